/*
 * Wraps two Kotlin runtime helpers for Java callers: running a DeepRecursiveFunction on one
 * argument, and exposing the coroutine-suspended marker object captured once at class load.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.DeepRecursiveFunction;
import kotlin.DeepRecursiveKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BlockingRunnerKt {
    public static final Object SUSPENDED_RESULT;

    static {
        SUSPENDED_RESULT = IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    /**
     * The receiver is checked by Kotlin's parameter check before delegating, so a null function
     * fails at that check rather than inside invoke.
     */
    public static final <T, R> R runBlocking(DeepRecursiveFunction<T, R> $this$runBlocking, T arg) {
        Intrinsics.checkNotNullParameter($this$runBlocking, "<this>");
        return DeepRecursiveKt.invoke($this$runBlocking, arg);
    }

    public static final Object getSuspended() {
        return SUSPENDED_RESULT;
    }
}
