package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public final class CoroutineWrapper<T> extends AbstractCoroutine<T> {

  public final Continuation2<Unit> continuation;

  public CoroutineWrapper(CoroutineContext coroutineContext,
                          Function2<? super CoroutineScope, ? super Continuation2<? super T>, ?> block) {
    super(coroutineContext, false);
    this.continuation = CoroutineStarter.start(block, this, this);
  }

  @Override
  public void onStart() {
    ContinuationUtils.cancelFuture(continuation, this);
  }
}
