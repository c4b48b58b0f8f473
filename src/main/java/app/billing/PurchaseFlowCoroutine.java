/*
 * Collects the billing client's purchaseStateView with nulls filtered out and hands each value to
 * a PurchaseEventCollector bound to the same proxy. invokeSuspend has two states: label 0 starts
 * the collection, and label 1 is reached only if collect suspended and later returns, after which
 * the coroutine ends with Unit.
 */
package app.billing;

import app.billing4.PurchaseHandler;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;

@DebugMetadata(c = "com.billing.pay.BillingPayManagerProxy$init$7$1", f = "BillingPayManagerProxy.kt", l = {189}, m = "invokeSuspend")
public final class PurchaseFlowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final BillingPayManagerProxy proxy;

   @Override
   public Object invoke(Object scopeValue, Object continuationValue) {
      CoroutineScope coroutineScope = (CoroutineScope) scopeValue;
      Continuation continuation = (Continuation) continuationValue;
      // The scope argument is not used; a fresh instance bound to the given continuation starts
      // from label 0.
      return new PurchaseFlowCoroutine(proxy, continuation).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      int label = this.label;
      // Any label other than 0 or 1 throws IllegalStateException.
      if (label != 0) {
         if (label != 1) {
            byte[] data = {};
            String message = StringDecoder.decoder.decode(data, new byte[] {});
            throw new IllegalStateException(message);
         }
         ResultKt.throwOnFailure(result);
      } else {
         ResultKt.throwOnFailure(result);
         BillingPayClient helper = BillingPayManagerProxy.access$getBillingHelper$p(proxy);
         if (helper == null) {
            byte[] data = {};
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(data, new byte[] {}));
            helper = null;
         }
         Flow flow = FlowKt.filterNotNull(helper.purchaseStateView);
         BillingPayManagerProxy owner = proxy;
         PurchaseEventCollector collector = new PurchaseEventCollector<>(owner);
         // The label is set before collect so that a resume after the flow ends lands in the label
         // 1 branch.
         this.label = 1;
         if (flow.collect(collector, this) == suspended) {
            return suspended;
         }
      }
      return Unit.INSTANCE;
   }

   public PurchaseFlowCoroutine(BillingPayManagerProxy owner, Continuation<? super PurchaseFlowCoroutine> continuation) {
      super(2, (Continuation) continuation);
      proxy = owner;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      // Builds a new instance with the same proxy for the coroutine machinery; the value argument
      // is ignored.
      return (Continuation<Unit>) (Continuation) new PurchaseFlowCoroutine(proxy, (Continuation) continuation);
   }
}
