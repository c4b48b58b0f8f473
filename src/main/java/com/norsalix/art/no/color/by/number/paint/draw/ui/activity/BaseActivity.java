/*
 * Common base for the app's screens. onCreate sets the layout, binds the views, makes the window
 * transparent and applies full-screen and immersive modes before calling initPage, so subclasses
 * see bound views there. While resumed, it listens for close-system-dialogs broadcasts and reports
 * the user's level when Home or Recents is pressed. Background music resumes on resume when the
 * phone is idle and pauses on stop when another package is on top. From Android 12 on, reading the
 * call state needs READ_PHONE_STATE, and the first grant in the process registers the app
 * lifecycle callbacks.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.norsalix.art.no.color.by.number.paint.draw.bean.UserInfo;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ActivityHook;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ActivityUtil;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Analytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AppLifecycleCallbacks;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MusicPlayer;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PermissionListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PermissionManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ScreenUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UserManager;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements ActivityHook {

  /**
   * Static, so the lifecycle callbacks are registered once per process across all activities.
   */
  public static boolean phonePermissionGranted;
  /**
   * Per instance, so each activity prompts at most once.
   */
  public boolean permissionRequested;
  public BroadcastReceiver homeKeyReceiver;

  public boolean isImmersiveEnabled() {
    return true;
  }

  abstract void initPage(Bundle savedInstanceState);

  abstract int getLayoutId();

  public boolean skipPermissionCheck() {
    return false;
  }

  public void reportExitLevel() {
    UserInfo userInfo = UserManager.getUserInfo();
    if (userInfo != null) {
      // For example, level 7 gives the category "L7".
      String levelCategory = "L" + userInfo.smallLevelBean.level;
      // Defaults to true, so the first-time event is logged only on the first report and the flag
      // is then stored as false.
      if (PrefsHelper.getBoolean(this, "FIRST_TIME_PLAY_GAME", true)) {
        PrefsHelper.putBoolean(this, "FIRST_TIME_PLAY_GAME", false);
        Analytics.logEventWithValue(this, "first_time_exit_app_user_level", levelCategory);
      }
      Analytics.logEventWithValue(this, "exit_app_user_level", levelCategory);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    ButterKnife.bind(this);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    ScreenUtils.applyFullScreen(this);
    ScreenUtils.applyImmersive(this);
    initPage(savedInstanceState);
  }

  @Override
  public void onPause() {
    super.onPause();
    try {
      // If registration failed in onResume, unregisterReceiver throws; the exception is caught and
      // printed here.
      unregisterReceiver(homeKeyReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Passing false means the music resumes only when the permission is already held or not
    // needed.
    checkCallState(false);
    try {
      registerHomeKeyReceiver();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    onAppStopped();
  }

  public final void checkCallState(boolean forcePermission) {
    if (skipPermissionCheck()) {
      return;
    }
    // The forced path, used right after a grant, skips checkPhonePermission and its prompt. The S
    // branch below still checks the permission itself.
    if (!forcePermission && !checkPhonePermission()) {
      return;
    }
    final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    int state;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
          != PackageManager.PERMISSION_GRANTED) {
        return;
      } else {
        // Unknown state if the query fails.
        state = -1;
        try {
          // If the query throws, the state stays -1 and the music is not resumed.
          state = tm.getCallStateForSubscription();
        } catch (Exception ignored) {
        }
      }
    } else {
      state = tm.getCallState();
    }
    // Only an idle phone resumes the music; ringing or an active call leaves it as it is.
    if (state == TelephonyManager.CALL_STATE_IDLE) {
      MusicPlayer.getInstance().resume();
    }
  }

  public final void onAppStopped() {
    try {
      // Pauses when the top package is unknown or belongs to another app, so moving between the
      // app's own screens keeps the music playing.
      if (!ActivityUtil.hasTopPackage(this) ||
          !ActivityUtil.getTopPackageName(this).equals(getPackageName())) {
        MusicPlayer.getInstance().pause();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean checkPhonePermission() {
    // Before Android 12, the call state is read without this permission, so no prompt is needed.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
      return true;
    }
    if (PermissionManager.isGranted(this, Manifest.permission.READ_PHONE_STATE)) {
      // A grant seen for the first time triggers the registration once.
      if (!phonePermissionGranted) {
        phonePermissionGranted = true;
        onPhonePermissionGranted(this);
      }
      return true;
    } else if (!permissionRequested) {
      permissionRequested = true;
      PermissionManager
          .with(this)
          .permission(Manifest.permission.READ_PHONE_STATE)
          .request(new PermissionListener() {
            @Override
            public void onGranted(List<String> list, boolean isAllGranted) {
              if (isAllGranted && !phonePermissionGranted) {
                phonePermissionGranted = true;
                BaseActivity.onPhonePermissionGranted(BaseActivity.this);
              }
            }
          });
    }
    return false;
  }

  public final void registerLifecycleCallbacks() {
    Application application = getApplication();
    application.registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(application));
    // Each call adds a new callbacks object; only the static flag keeps it to once per process.
    checkCallState(true);
  }

  public final void registerHomeKeyReceiver() {
    // The receiver is created once and re-registered on every resume.
    if (null == homeKeyReceiver) {
      homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          String reason = intent.getStringExtra("reason");
          // Only these two reason values count as leaving the app.
          if (TextUtils.equals(reason, "homekey")
              || TextUtils.equals(reason, "recentapps")) {
            // Home or recent apps key pressed.
            reportExitLevel();
          }
        }
      };
    }
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    registerReceiver(homeKeyReceiver, intentFilter);
  }

  public static void onPhonePermissionGranted(BaseActivity activity) {
    activity.registerLifecycleCallbacks();
  }
}
