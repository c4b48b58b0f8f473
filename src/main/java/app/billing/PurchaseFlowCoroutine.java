package app.billing;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Continuation2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineScope;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineSingletons;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DebugMetadata;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Flow;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.FlowBuilders;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Function2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Intrinsics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResultKt;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendLambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Unit;

@DebugMetadata(c = "com.billing.pay.BillingPayManagerProxy$init$7$1", f = "BillingPayManagerProxy.kt", l = {189}, m = "invokeSuspend")
public final class PurchaseFlowCoroutine extends SuspendLambda implements Function2 {
   public int label;
   public final BillingPayManagerProxy proxy;

   @Override
   public Object invoke(Object scopeValue, Object continuationValue) {
      CoroutineScope coroutineScope = (CoroutineScope) scopeValue;
      Continuation2 continuation = (Continuation2) continuationValue;
      return new PurchaseFlowCoroutine(proxy, continuation).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.getCoroutineSuspended();
      int label = this.label;
      if (label != 0) {
         if (label != 1) {
            byte[] data = {};
            String message = StringDecoder.decoder.decode(data, new byte[] {});
            throw new IllegalStateException(message);
         }
         ResultKt.throwOnFailure(result);
      } else {
         ResultKt.throwOnFailure(result);
         BillingHelper helper = BillingPayManagerProxy.access$getBillingHelperOf$p(proxy);
         if (helper == null) {
            byte[] data = {};
            Intrinsics.throwUninitialized(StringDecoder.decoder.decode(data, new byte[] {}));
            helper = null;
         }
         Flow flow = FlowBuilders.asFlow(helper.purchaseStateView);
         BillingPayManagerProxy owner = proxy;
         PurchaseEventCollector collector = new PurchaseEventCollector<>(owner);
         this.label = 1;
         if (flow.collect(collector, this) == suspended) {
            return suspended;
         }
      }
      return Unit.INSTANCE;
   }

   public PurchaseFlowCoroutine(BillingPayManagerProxy owner, Continuation2<? super PurchaseFlowCoroutine> continuation) {
      super(2, (Continuation2) continuation);
      proxy = owner;
   }

   @Override
   public final Continuation2<Unit> create(Object value, Continuation2<?> continuation) {
      return (Continuation2<Unit>) (Continuation2) new PurchaseFlowCoroutine(proxy, (Continuation2) continuation);
   }
}
