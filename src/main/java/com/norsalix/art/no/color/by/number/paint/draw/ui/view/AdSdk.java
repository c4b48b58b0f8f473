package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;

/**
 * An ad SDK controller: started with the host application, it gives the app its ad API and runs
 * the start-up progress of the splash screen.
 */
public interface AdSdk {
    AdSdkRegistry getRegistry();

    AdSdk initialize(HostActivity config, AdSdkListener listener);

    int getStatus();

    AdSdkSettings getSettings();

    AdSdkEnvironment getEnvironment();

    AdApi getAdApi();

    AdSdkPrivacy getPrivacy();

    AdSdk withCallback(ProgressTask callback);

    AdSdkListener getListener();

    HostActivity getConfig();

    AdSdkVersion getSdkVersion();

    void setAppId(String appId);

    boolean isInitialized();

    Context getContext();
}
