package com.norsalix.art.no.color.by.number.paint.draw;

import android.app.Application;
import android.content.Context;

import com.calvofen.lock.common.LockData;
import com.norsalix.art.no.color.by.number.paint.draw.bean.VipGiftReward;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.DailyGiftErrorDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.DailyGiftLoadDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.DailyGiftWatchDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.DailyResultDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LockConfig;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LockManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdManager3;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResourceDownloader;

import java.io.File;

/**
 * The application: holds the storage roots and the content server's address, and starts what no
 * screen starts.
 */
public class MyApp extends Application {
    private static MyApp instance;

    /** The catalogue and its picture files (level/, daily/). */
    public static String localFilePath;
    /** DIY pictures; the path contains "create", by which the database tells DIY artworks. */
    public static String createFilePath;
    /** Crop, camera and download temporary files. */
    public static String externalTempPath;
    /** The camera's folder, which must exist before the camera is opened. */
    public static String tempFilePath;
    /** The content server, from the setting release_url. */
    public static String releaseUrl;

    /** The daily gift, doubled by watching a rewarded ad. */
    private LockManager<VipGiftReward, LockData<VipGiftReward>> dailyGiftManager;

    public static Context getContext() {
        return instance;
    }

    public static MyApp getInstance2() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        File cache = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        localFilePath = new File(getFilesDir(), "local").getAbsolutePath();
        createFilePath = new File(getFilesDir(), "create").getAbsolutePath();
        externalTempPath = new File(cache, "temp").getAbsolutePath();
        tempFilePath = new File(cache, "camera").getAbsolutePath();
        releaseUrl = getString(R.string.release_url);
        ArtworkDatabase.initDatabase(this);
        // The billing front end is built once per process (the test host creates an application per test).
        if (AdManager3.instance == null) {
            AdManager3.builder()
                    .setAppId(getPackageName())
                    .setPrivacyUrl(getString(R.string.billing_public_key))
                    .setPlacements(getResources().getStringArray(R.array.billing_inapp_skus))
                    .setTestDevices(getResources().getStringArray(R.array.billing_subscription_skus))
                    .build(this);
        }
        initLockManagers();
        ResourceDownloader.initHttpClient(this);
    }

    public LockManager<VipGiftReward, LockData<VipGiftReward>> getDailyGiftManager() {
        return dailyGiftManager;
    }

    /** The watch-an-ad unlocks, each with its own dialogs and bus. */
    private void initLockManagers() {
        dailyGiftManager = new LockManager<>();
        dailyGiftManager.initialize(this, new LockConfig<VipGiftReward>("daily_gift", LockConfig.DailyGiftLockBus.class)
                .dialogs(DailyGiftWatchDialog.class, DailyGiftLoadDialog.class, DailyGiftErrorDialog.class, DailyResultDialog.class)
                .setEnabled(true));
    }
}
