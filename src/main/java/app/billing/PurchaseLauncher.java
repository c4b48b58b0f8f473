package app.billing;

import android.app.Activity;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineSingletons;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Continuation2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineScope;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DebugMetadata;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Function2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendLambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Unit;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResultKt;

@DebugMetadata(
   c = "",
   f = "BillingPayBadge.kt",
   l = {56},
   m = "invokeSuspend"
)
public final class PurchaseLauncher extends SuspendLambda implements Function2 {
   public int label;
   public final Activity activity;
   public final String productId;
   public final String offerToken;
   public final String orderId;
   public final String accountId;
   public final int prorationMode;
   public final PurchaseListener params;

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((PurchaseLauncher)this.create((CoroutineScope)scope, (Continuation2)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.getCoroutineSuspended();
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         BillingPayManagerProxy manager = BillingPayManagerProxy.Instances.instance;
         Activity activity = this.activity;
         String productId = this.productId;
         String offerToken = this.offerToken;
         String orderId = this.orderId;
         String accountId = this.accountId;
         int prorationMode = this.prorationMode;
         PurchaseListener listener = this.params;
         this.label = 1;
         if (manager.launchBillingFlow(activity, productId, offerToken, orderId, accountId, prorationMode, listener, this) == suspended) {
            return suspended;
         }
         return Unit.INSTANCE;
      case 1:
         ResultKt.throwOnFailure(result);
         return Unit.INSTANCE;
      default:
         String message = StringDecoder.decoder.decode(new byte[]{}, new byte[]{});
         throw new IllegalStateException(message);
      }
   }

   @Override
   public final Continuation2<Unit> create(Object value, Continuation2<?> completion) {
      Continuation2 continuation = new PurchaseLauncher(activity, productId, offerToken, orderId, accountId, prorationMode, params, (Continuation2) completion);
      return continuation;
   }

   public PurchaseLauncher(Activity activity, String productId, String offerToken, String orderId, String accountId, int prorationMode, PurchaseListener params, Continuation2<? super PurchaseLauncher> continuation) {
      super(2, (Continuation2) continuation);
      this.activity = activity;
      this.productId = productId;
      this.offerToken = offerToken;
      this.orderId = orderId;
      this.accountId = accountId;
      this.prorationMode = prorationMode;
      this.params = params;
   }
}
