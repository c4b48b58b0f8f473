/*
 * Runs a suspending block in a child scope that shares the caller's coroutine context, starting it
 * undispatched on the current thread.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

public final class CoroutineUtilsKt {
    public static final <R> Object runCoroutineScope(Function2<? super CoroutineScope, ? super Continuation<? super R>, ? extends Object> block, Continuation<? super R> continuation) {
        ScopeCoroutine coroutine = new ScopeCoroutine(continuation.getContext(), continuation);
        // The result is either the block's value, when it finishes without suspending, or the
        // COROUTINE_SUSPENDED marker. In that case the caller's continuation is resumed later, and
        // the debug probes are told it suspended.
        Object result = UndispatchedKt.startUndispatchedOrReturn(coroutine, coroutine, block);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }
}
