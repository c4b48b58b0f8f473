/*
 * Static default bodies for each DefaultLifecycleObserver callback. Each one only checks that the
 * owner is non-null and then does nothing, so an observer that overrides none of them reacts to no
 * lifecycle event. The receiver parameter is accepted but never used.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverHelpersKt {
    /**
     * A null owner makes checkNotNullParameter throw. A non-null owner is a no-op, and the other
     * five callbacks behave the same way.
     */
    public static void onCreate(DefaultLifecycleObserver $this, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void onStart(DefaultLifecycleObserver $this, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void onResume(DefaultLifecycleObserver $this, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void onPause(DefaultLifecycleObserver $this, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void onStop(DefaultLifecycleObserver $this, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void onDestroy(DefaultLifecycleObserver $this, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }
}
