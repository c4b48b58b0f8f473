package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The phases of the whole app the host application reports (created, in front, gone to the
 * background, closed). Leaving the app (stopped or destroyed) is a change of state.
 */
public interface AdLifecycleListener {
    default void onAppCreated() {
    }

    default void onAppStarted() {
    }

    default void onAppResumed() {
    }

    default void onAppPaused() {
    }

    default void onAppStopped() {
        onAppStateChanged();
    }

    default void onAppDestroyed() {
        onAppStateChanged();
    }

    default void onAppStateChanged() {
    }
}
