/*
 * Runs one suspending call as a coroutine body: it asks the shared billing manager proxy to
 * consume a non-purchase item, then completes with Unit. The coroutine machinery calls invoke,
 * which builds a fresh instance through create and starts invokeSuspend. The label field records
 * how far the body has run, so a resumed call skips straight to the result check.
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

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;

@DebugMetadata(
   c = "",
   f = "BillingPayBadge.kt",
   l = {70},
   m = "invokeSuspend"
)
public final class BillingPayBadgeSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
   // Resume point: 0 before the consume call and 1 once it has been issued. Any other value
   // reaches the default branch and throws.
   public int label;

   public BillingPayBadgeSuspend(Continuation<? super BillingPayBadgeSuspend> continuation) {
      super(2, (Continuation) continuation);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Continuation continuation = new BillingPayBadgeSuspend((Continuation) completion);
      return continuation;
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((BillingPayBadgeSuspend)(Object)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         BillingPayManagerProxy manager = BillingPayManagerProxy.Holder.INSTANCE;
         // Set before the call so that, if it suspends, the later resume enters case 1 instead of
         // repeating the consume.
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
