/*
 * Checks, without suspending, whether the VIP holder's current purchase still verifies, by passing
 * it to the proxy's polling callback. A missing purchase, a missing callback or any Exception
 * thrown during the check yields false. Callers therefore get a boxed Boolean instead of such an
 * exception.
 */
package app.billing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.vip.VipStatusHolder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseSource;

@DebugMetadata(c = "com.billing.pay.BillingPayManagerProxy$init$7$1$1$3$1", f = "BillingPayManagerProxy.kt", l = {}, m = "invokeSuspend")
public final class VerifyPurchaseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // The holder whose purchase is checked and the proxy that supplies the callback, both fixed
   // when the coroutine is created.
   public final VipStatusHolder $holder;
   public final BillingPayManagerProxy this$0;

   @Override
   public Object invoke(Object scopeValue, Object continuationValue) {
      CoroutineScope coroutineScope = (CoroutineScope) scopeValue;
      Continuation continuation = (Continuation) continuationValue;
      // The scope argument is unused; the new instance runs immediately and returns its Boolean
      // directly.
      return new VerifyPurchaseCoroutine($holder, this$0, continuation).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      ResultKt.throwOnFailure(result);
      boolean verified;
      try {
         PurchaseState purchase = $holder.purchase;
         if (purchase != null) {
            PurchaseSource verifier = BillingPayManagerProxy.access$getPollingCallback$p(this$0);
            Boolean boxed;
            if (verifier != null) {
               // Boxing lets a missing callback be told apart as null, and that case becomes false
               // below.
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

   public VerifyPurchaseCoroutine(VipStatusHolder holder, BillingPayManagerProxy owner, Continuation<? super VerifyPurchaseCoroutine> continuation) {
      super(2, (Continuation) continuation);
      $holder = holder;
      this$0 = owner;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      // Builds a new instance with the same holder and proxy for the coroutine machinery; the
      // value argument is ignored.
      return (Continuation<Unit>) (Continuation) new VerifyPurchaseCoroutine($holder, this$0, (Continuation) continuation);
   }
}
