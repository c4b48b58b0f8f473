/*
 * Pairs a throwable with a coroutine context and forwards all four CoroutineContext operations
 * (fold, get, minusKey, plus) to the wrapped context, so element lookups and combinations behave
 * exactly as on that context. The throwable is only held in a public field, and no overridden
 * method reads it. Because plus and minusKey return whatever the inner context returns, the result
 * does not carry this wrapper or its cause.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Keeps a throwable together with a context and delegates every operation to that context.
 */
public final class ExceptionCoroutineContext implements CoroutineContext {


  public final Throwable cause;


  public final CoroutineContext context;

  @Override
  public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return this.context.fold(initial, operation);
    }

  @Override
  public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return this.context.get(key);
    }

  @Override
  public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return this.context.minusKey(key);
    }

  @Override
  public CoroutineContext plus(CoroutineContext context) {
        return this.context.plus(context);
    }

  public ExceptionCoroutineContext(Throwable cause, CoroutineContext context) {
    this.cause = cause;
    this.context = context;
  }
}
