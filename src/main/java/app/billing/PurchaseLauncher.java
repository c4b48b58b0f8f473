/*
 * Launches a billing purchase flow from a coroutine by forwarding an activity, a product id, an
 * offer token, an order id, an account id, a proration mode and a purchase listener to the shared
 * billing manager proxy. The constructor captures these values in final fields. create copies them
 * into a new instance bound to the given completion, and invoke runs that copy from its start. The
 * body makes one suspending call and returns Unit whether the call finishes at once or only after
 * resuming.
 */
package app.billing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.app.Activity;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseListener;

@DebugMetadata(
   c = "",
   f = "BillingPayBadge.kt",
   l = {56},
   m = "invokeSuspend"
)
public final class PurchaseLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final Activity activity;
   public final String productId;
   public final String offerToken;
   public final String orderId;
   public final String accountId;
   // Passed through unchanged as the sixth argument of launchBillingFlow. This class gives it no
   // meaning of its own.
   public final int prorationMode;
   // Stored under the name params but typed as the purchase listener. It is the last argument
   // before the continuation in the launch call.
   public final PurchaseListener params;

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((PurchaseLauncher)(Object)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         BillingPayManagerProxy manager = BillingPayManagerProxy.Holder.INSTANCE;
         Activity activity = this.activity;
         String productId = this.productId;
         String offerToken = this.offerToken;
         String orderId = this.orderId;
         String accountId = this.accountId;
         int prorationMode = this.prorationMode;
         PurchaseListener listener = this.params;
         // Set to 1 before the call, so a resumed body goes to case 1 and only rethrows a failure
         // instead of launching a second flow.
         this.label = 1;
         if (manager.launchBillingFlow(activity, productId, offerToken, orderId, accountId, prorationMode, listener, this) == suspended) {
            return suspended;
         }
         return Unit.INSTANCE;
      case 1:
         ResultKt.throwOnFailure(result);
         // No result value is used after resuming. Completion depends only on whether the launch
         // call failed.
         return Unit.INSTANCE;
      default:
         String message = StringDecoder.decoder.decode(new byte[]{}, new byte[]{});
         throw new IllegalStateException(message);
      }
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Continuation continuation = new PurchaseLauncher(activity, productId, offerToken, orderId, accountId, prorationMode, params, (Continuation) completion);
      return continuation;
   }

   public PurchaseLauncher(Activity activity, String productId, String offerToken, String orderId, String accountId, int prorationMode, PurchaseListener params, Continuation<? super PurchaseLauncher> continuation) {
      super(2, (Continuation) continuation);
      this.activity = activity;
      this.productId = productId;
      this.offerToken = offerToken;
      this.orderId = orderId;
      this.accountId = accountId;
      this.prorationMode = prorationMode;
      this.params = params;
   }
}
