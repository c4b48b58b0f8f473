package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.view.View;

/**
 * What an AdResponseInfo gives for the parts its layout has no view for: no id, nothing to do.
 */
public final class NativeAdFieldHelper {
    private NativeAdFieldHelper() {
    }

    public static Object getMediaViewId(AdResponseInfo<?> info) {
        return null;
    }

    public static Object getAdChoicesViewId(AdResponseInfo<?> info) {
        return null;
    }

    public static Object getRatingViewId(AdResponseInfo<?> info) {
        return null;
    }

    public static Object getPriceViewId(AdResponseInfo<?> info) {
        return null;
    }

    public static void onViewCreated(AdResponseInfo<?> info, View nativeContainer) {
    }
}
