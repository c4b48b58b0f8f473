/*
 * Cancellation handler that cancels a wrapped Future when it is invoked with a cause.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.Unit;

import java.util.concurrent.Future;

public final class FutureCancelHandler extends CancelHandler {
   public final Future<?> future;

   public FutureCancelHandler(Future<?> future) {
      this.future = future;
   }

   @Override
   public void onCancel(Throwable cause) {
      // A null cause does nothing; cancel(false) lets a task that is already running finish
      // instead of interrupting it.
      if (cause != null) {
         this.future.cancel(false);
      }

   }

   @Override
   public Object invoke(Object cause) {
      onCancel((Throwable) cause);
      return Unit.INSTANCE;
   }

   @Override
   public String toString() {
      return "CancelFutureOnCancel[" + this.future + ']';
   }
}
