/*
 * Shows the splash screen, runs startup work on a background AsyncTask, and then opens either the
 * policy screen or the main screen. initPage calls initAndLoad. For non-premium users, initAndLoad
 * first registers an empty progress callback with AppSdkDelegate, then starts InitTask. InitTask
 * times its own work and hands the elapsed milliseconds to onPostExecute. onPostExecute waits out
 * whatever remains of delayMillis before calling navigateNext, so the splash stays up for at least
 * that long.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AppSdkDelegate;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseScreen;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PremiumChecker;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ProgressTask;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResourceDownloader;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.StorageInitializer;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UserManager;

import java.io.File;
import java.io.IOException;

public class SplashActivity extends BaseActivity implements BaseScreen {

    /**
     * Minimum time in milliseconds that the splash stays on screen; onPostExecute subtracts the
     * measured init time from it.
     */
    public final int delayMillis = 3000;// 闪屏的时长

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean skipPermissionCheck() {
        return true;
    }

    @Override
    public void initAndLoad() {
        if(!PremiumChecker.isPremium()) {
            AppSdkDelegate.getInstance().withCallback(new ProgressTask() {
                @Override
                public void start() {

                }

                @Override
                public void stop() {
                }

                @Override
                public void cancel() {
                }
            });
        }
        // Navigation is triggered only from this task's onPostExecute, so the screen stays until
        // the background work has finished.
        new InitTask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // System bars are hidden on every resume and again on each window focus change, so they
        // are re-hidden whenever focus moves away and back.
        DisplayUtils.hideSystemBars(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DisplayUtils.hideSystemBars(this);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        initAndLoad();
    }

    /**
     * Back presses are swallowed, so the user cannot leave before navigateNext runs.
     */
    @Override
    public void onBackPressed() {
        // Do nothing.
    }

    public class InitTask extends AsyncTask<Void, Void, Long> {

        @Override
        public Long doInBackground(Void... params) {
            long startTime = System.currentTimeMillis();
            // Read-then-increment on the launch counter: a missing key reads as 0, so the first
            // launch stores 1.
            PrefsHelper.putInt(SplashActivity.this, "launch_count", PrefsHelper.getInt(SplashActivity.this, "launch_count", 0) + 1);
            // An IOException from any step in this block skips the steps after it, but the elapsed
            // time is still returned and navigation still happens.
            try {
                AdController.getInstance().init();

                File localFilePath = new File(MyApp.localFilePath);

                StorageInitializer.init(SplashActivity.this);

                UserManager.init();
                UserManager.load();

                ArtworkDatabase.loadRewardState();

                // An empty .nomedia file in the local directory tells the Android media scanner to
                // skip that directory; it is created only if absent.
                File file = new File(localFilePath, ".nomedia");
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            long endTime = System.currentTimeMillis();
            return endTime - startTime;
        }

        @Override
        public void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
            // Remaining wait is delayMillis minus the init time, floored at zero; for example,
            // 1200 ms of work waits 1800 ms more, while 3500 ms of work gives -500, which clamps
            // to 0.
            long delta = delayMillis - aLong;
            delta = Math.max(delta, 0);
            // onPostExecute runs on the main thread, so this Handler posts navigateNext back onto
            // that thread.
            new Handler().postDelayed(() -> {
                goNext(SplashActivity.this);
            }, delta);
            // The festival download starts right away and does not wait for the delayed
            // navigation.
            ResourceDownloader.downloadFestival();
        }

    }

    public static void goNext(SplashActivity activity) {
        activity.navigateNext();
    }

    public final void navigateNext() {
        //第一次进入同意隐私权政策
        boolean accepted = PrefsHelper.getBoolean(this, "POLICY_ACCEPTED", false);
        // Until POLICY_ACCEPTED has been stored as true, every launch goes to PolicyActivity
        // instead of MainActivity.
        Class<?> class2open = accepted ? MainActivity.class : PolicyActivity.class;
        Intent intent = new Intent(SplashActivity.this, class2open);
        startActivity(intent);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

}
