/*
 * Cancel handler that disposes its handle when invoked and ignores the Throwable passed in. The
 * untyped invoke casts its argument and returns Unit.INSTANCE, so it can run as a Kotlin function.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.Unit;

public final class DisposeOnCancel extends CancelHandler {

  public final Disposable2 handle;

  @Override
  public void invoke(Throwable sc) {
    handle.dispose();
  }

  @Override
  public Object invoke(Object obj) {
    // A non-Throwable argument fails this cast; null passes through.
    invoke((Throwable) obj);
    return Unit.INSTANCE;
  }

  public DisposeOnCancel(Disposable2 handle) {
    this.handle = handle;
  }

  @Override
  public String toString() {
    return "DisposeOnCancel[" + handle + ']';
  }
}
