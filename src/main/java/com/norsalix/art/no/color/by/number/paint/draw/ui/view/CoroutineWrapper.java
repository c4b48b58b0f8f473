package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineWrapper<T> extends AbstractCoroutine<T> {

  public final Continuation<Unit> continuation;

  public CoroutineWrapper(CoroutineContext coroutineContext,
                          Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block) {
    super(coroutineContext, false);
    this.continuation = CoroutineStarter.start(block, this, this);
  }

  @Override
  public void onStart() {
    ContinuationUtils.cancelFuture(continuation, this);
  }
}
