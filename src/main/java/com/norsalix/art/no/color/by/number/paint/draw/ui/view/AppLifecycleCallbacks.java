package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses the background music when a phone call rings or is taken while the app is in front.
 * Created once the phone-state permission is granted, while one of the app's activities is
 * started; it listens to the call state only while some activity of the app is started (the music
 * comes back with the next resume, see BaseActivity).
 */
@SuppressWarnings("deprecation")
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final TelephonyManager telephony;
    private final PhoneStateListener callListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                MusicPlayer.getInstance().pause();
            }
        }
    };
    private int startedActivities = 1;

    public AppLifecycleCallbacks(Application application) {
        telephony = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        listen(true);
    }

    private void listen(boolean on) {
        if (telephony != null) {
            telephony.listen(callListener, on ? PhoneStateListener.LISTEN_CALL_STATE : PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++startedActivities == 1) {
            listen(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            listen(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
