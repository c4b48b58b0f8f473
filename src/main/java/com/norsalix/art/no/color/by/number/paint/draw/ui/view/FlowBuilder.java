package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public final class FlowBuilder<T> extends AbstractFlow<T> {
   public final SuspendFunction2<FlowCollector<? super T>, Continuation2<? super Unit>, Object> block;

   public FlowBuilder(SuspendFunction2<? super FlowCollector<? super T>, ? super Continuation2<? super Unit>, ? extends Object> block) {
      this.block = (SuspendFunction2<FlowCollector<? super T>, Continuation2<? super Unit>, Object>) (SuspendFunction2) block;
   }

   @Override
   public Object collect(FlowCollector<? super T> collector, Continuation2<? super Unit> continuation) {
      Object result = this.block.invoke(collector, continuation);
      return result == CoroutineSingletons.getCoroutineSuspended() ? result : Unit.INSTANCE;
   }
}
