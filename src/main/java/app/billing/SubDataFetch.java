package app.billing;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineSingletons;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Continuation2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineScope;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DebugMetadata;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Function2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SubscriptionCallback;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendLambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Unit;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResultKt;

import java.util.List;

@DebugMetadata(
   c = "com.billing.pay.BillingPayBadge$getSubData$1",
   f = "BillingPayBadge.kt",
   l = {22},
   m = "invokeSuspend"
)
public final class SubDataFetch extends SuspendLambda implements Function2 {
   public int label;
   public final SubscriptionCallback callback;

   @Override
   public final Continuation2<Unit> create(Object value, Continuation2<?> completion) {
      Continuation2 continuation = new SubDataFetch(callback, (Continuation2) completion);
      return continuation;
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((SubDataFetch)this.create((CoroutineScope)scope, (Continuation2)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.getCoroutineSuspended();
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         BillingPayManagerProxy manager = BillingPayManagerProxy.Instances.instance;
         this.label = 1;
         result = BillingPayManagerProxy.queryProductsOrDefault$default(manager, (List)null, this, 1, (Object)null);
         if (result == suspended) {
            return suspended;
         }
         break;
      case 1:
         ResultKt.throwOnFailure(result);
         break;
      default:
         String message = StringDecoder.decoder.decode(new byte[]{}, new byte[]{});
         throw new IllegalStateException(message);
      }

      List list = (List)result;
      int size = list != null ? list.size() : 0;
      callback.onSubscriptions(size > 0, list);
      return Unit.INSTANCE;
   }

   public SubDataFetch(SubscriptionCallback callback, Continuation2<? super SubDataFetch> continuation) {
      super(2, (Continuation2) continuation);
      this.callback = callback;
   }
}
