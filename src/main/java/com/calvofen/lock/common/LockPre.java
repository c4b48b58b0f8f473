package com.calvofen.lock.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the user has asked for a rewarded ad before: the first time the watch dialog
 * is shown, later the ad directly.
 */
public final class LockPre {

    public static final Companion Companion = new Companion();
    private static final LockPre INSTANCE = new LockPre();
    private static final String KEY_CLICKED_WATCH = "has_click_watch_ad";

    private SharedPreferences prefs;

    public static LockPre getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("lock_pre", Context.MODE_PRIVATE);
        }
    }

    /** True once the user has asked to watch an ad. */
    public boolean isFirstWatchAd() {
        return prefs != null && prefs.getBoolean(KEY_CLICKED_WATCH, false);
    }

    public void setHasClickWatchAd() {
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_CLICKED_WATCH, true).apply();
        }
    }

    public static final class Companion {
        public LockPre getInstance() {
            return INSTANCE;
        }
    }
}
