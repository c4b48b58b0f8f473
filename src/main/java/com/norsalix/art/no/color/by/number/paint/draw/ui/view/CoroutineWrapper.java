/*
 * Lazily started coroutine that runs a suspend block with itself as both scope and completion; the
 * block's continuation is created up front and dispatched only when the coroutine starts.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.intrinsics.CancellableKt;

public final class CoroutineWrapper<T> extends AbstractCoroutine<T> {

  public final Continuation<Unit> continuation;

  public CoroutineWrapper(CoroutineContext coroutineContext,
                          Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block) {
    // Passing active as false keeps it in the new state until started, which is what triggers
    // onStart.
    super(coroutineContext, true, false);
    this.continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
  }

  @Override
  public void onStart() {
    CancellableKt.startCoroutineCancellable(continuation, this);
  }
}
