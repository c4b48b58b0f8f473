package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The app's remote settings (feature switches, the update and cross-promotion entries), read
 * through Firebase Remote Config.
 */
public final class AdConfigStore {
    private static final AdConfigStore INSTANCE = new AdConfigStore();

    private final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    public static AdConfigStore getInstance() {
        return INSTANCE;
    }

    /** Fetches the settings, taking cached ones younger than the given seconds. */
    public Task<Void> fetch(long minimumFetchIntervalSeconds) {
        return remoteConfig.fetch(minimumFetchIntervalSeconds);
    }

    /** Makes the last fetched settings the ones read. */
    public Task<Boolean> complete() {
        return remoteConfig.activate();
    }

    public String getString(String key) {
        return remoteConfig.getString(key);
    }

    public boolean isEnabled(String key) {
        return remoteConfig.getBoolean(key);
    }
}
