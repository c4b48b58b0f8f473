package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * A screen that runs the start-up work and hears when the ad SDK is ready.
 */
public interface BaseScreen {
    void initAndLoad();

    default void onAdSdkReady() {
    }

    default void onAdSdkInit() {
    }
}
