package app.billing;

import app.vip.VipStatusHolder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Boxing;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Continuation2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineScope;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineSingletons;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DebugMetadata;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Function2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseVerifier;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResultKt;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendLambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Unit;

@DebugMetadata(c = "com.billing.pay.BillingPayManagerProxy$init$7$1$1$3$1", f = "BillingPayManagerProxy.kt", l = {}, m = "invokeSuspend")
public final class VerifyPurchaseCoroutine extends SuspendLambda implements Function2 {
   public final VipStatusHolder $holder;
   public final BillingPayManagerProxy this$0;

   @Override
   public Object invoke(Object scopeValue, Object continuationValue) {
      CoroutineScope coroutineScope = (CoroutineScope) scopeValue;
      Continuation2 continuation = (Continuation2) continuationValue;
      return new VerifyPurchaseCoroutine($holder, this$0, continuation).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons.getCoroutineSuspended();
      ResultKt.throwOnFailure(result);
      boolean verified;
      try {
         PurchaseState purchase = $holder.purchase;
         if (purchase != null) {
            PurchaseVerifier verifier = BillingPayManagerProxy.access$getPollingCallbackOf$p(this$0);
            Boolean boxed;
            if (verifier != null) {
               boxed = Boxing.boxBoolean(verifier.verifyPurchase(purchase));
            } else {
               boxed = null;
            }
            if (boxed != null) {
               verified = boxed;
            } else {
               verified = false;
            }
         } else {
            verified = false;
         }
      } catch (Exception e) {
         verified = false;
      }
      return Boxing.boxBoolean(verified);
   }

   public VerifyPurchaseCoroutine(VipStatusHolder holder, BillingPayManagerProxy owner, Continuation2<? super VerifyPurchaseCoroutine> continuation) {
      super(2, (Continuation2) continuation);
      $holder = holder;
      this$0 = owner;
   }

   @Override
   public final Continuation2<Unit> create(Object value, Continuation2<?> continuation) {
      return (Continuation2<Unit>) (Continuation2) new VerifyPurchaseCoroutine($holder, this$0, (Continuation2) continuation);
   }
}
