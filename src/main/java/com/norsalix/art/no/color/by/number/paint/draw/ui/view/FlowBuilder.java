/*
 * A Flow that runs the stored suspend block against each collector that collects it.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.AbstractFlow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowBuilder<T> extends AbstractFlow<T> {
   public final Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object> block;

   public FlowBuilder(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
      this.block = (Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object>) (Function2) block;
   }

   @Override
   public Object collectSafely(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
      // The suspension marker is returned unchanged so the caller suspends; any other result means
      // the block finished and is mapped to Unit.
      Object result = this.block.invoke(collector, continuation);
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
