package app.billing;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineSingletons;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Continuation2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineScope;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DebugMetadata;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Function2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendLambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Unit;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResultKt;

@DebugMetadata(
   c = "",
   f = "BillingPayBadge.kt",
   l = {70},
   m = "invokeSuspend"
)
public final class BillingPayBadgeSuspend extends SuspendLambda implements Function2 {
   public int label;

   public BillingPayBadgeSuspend(Continuation2<? super BillingPayBadgeSuspend> continuation) {
      super(2, (Continuation2) continuation);
   }

   @Override
   public final Continuation2<Unit> create(Object value, Continuation2<?> completion) {
      Continuation2 continuation = new BillingPayBadgeSuspend((Continuation2) completion);
      return continuation;
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((BillingPayBadgeSuspend)this.create((CoroutineScope)scope, (Continuation2)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.getCoroutineSuspended();
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         BillingPayManagerProxy manager = BillingPayManagerProxy.Instances.instance;
         this.label = 1;
         if (manager.debugConsumeNonPurchase(this) == suspended) {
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

      return Unit.INSTANCE;
   }
}
