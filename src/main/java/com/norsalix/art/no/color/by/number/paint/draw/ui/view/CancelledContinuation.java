/*
 * Holds a cancellation as an exceptional completion. When no cause is given, it uses a
 * CancellationException that names the continuation. A volatile flag, changed through an atomic
 * field updater, lets one caller claim the resume.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlinx.coroutines.CompletedExceptionally;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletedExceptionally;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancelledContinuation extends CompletedExceptionally {
    public static final AtomicIntegerFieldUpdater resumedUpdater;
    private volatile int _resumed = 0;

    static {
        resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation.class, "_resumed");
    }

    public CancelledContinuation(Continuation<?> continuation, Throwable cause, boolean handled) {
        super(cause == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : cause, handled);
    }


    /**
     * Returns true only for the first caller, which moves _resumed from 0 to 1. Every later call
     * sees 1 and gets false.
     */
    public final boolean tryResume() {
        return resumedUpdater.compareAndSet(this, 0, 1);
    }
}
