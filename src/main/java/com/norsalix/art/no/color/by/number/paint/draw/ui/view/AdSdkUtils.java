package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * What an AdSdk gives for the parts it does not hold itself: no registry, environment, ad API or
 * privacy settings of its own, nothing to start, no app id to keep.
 */
public final class AdSdkUtils {
    private AdSdkUtils() {
    }

    public static AdSdkRegistry getRegistry(AdSdk sdk) {
        return null;
    }

    public static AdSdk initialize(AdSdk sdk, HostActivity config, AdSdkListener listener) {
        return sdk;
    }

    public static AdSdkEnvironment getEnvironment(AdSdk sdk) {
        return null;
    }

    public static AdApi getAdApi(AdSdk sdk) {
        return null;
    }

    public static AdSdkPrivacy getPrivacy(AdSdk sdk) {
        return null;
    }

    public static void setAppId(AdSdk sdk, String appId) {
    }
}
