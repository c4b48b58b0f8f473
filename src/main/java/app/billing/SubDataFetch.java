/*
 * Loads product data through the shared billing manager proxy in a coroutine and reports it to a
 * subscription callback. It calls the defaulted product query with no explicit list. It then casts
 * the result to a list, whether the result came back directly or on resume, and tells the callback
 * whether the list holds at least one entry.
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
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SubscriptionCallback;

import java.util.List;

@DebugMetadata(
   c = "com.billing.pay.BillingPayBadge$getSubData$1",
   f = "BillingPayBadge.kt",
   l = {22},
   m = "invokeSuspend"
)
public final class SubDataFetch extends SuspendLambda implements Function2<Object, Object, Object> {
   // 0 before the query and 1 while waiting for it to resume. Other values fall to the default
   // branch.
   public int label;
   public final SubscriptionCallback callback;

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Continuation continuation = new SubDataFetch(callback, (Continuation) completion);
      return continuation;
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((SubDataFetch)(Object)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         BillingPayManagerProxy manager = BillingPayManagerProxy.Holder.INSTANCE;
         this.label = 1;
         // Mask 1 marks the list argument as omitted, so the proxy's default list is used rather
         // than the null given here.
         result = BillingPayManagerProxy.queryProducts$default(manager, (List)null, this, 1, (Object)null);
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
      // A null result counts as size 0, so the callback gets false together with null.
      int size = list != null ? list.size() : 0;
      callback.onSubscriptions(size > 0, list);
      return Unit.INSTANCE;
   }

   public SubDataFetch(SubscriptionCallback callback, Continuation<? super SubDataFetch> continuation) {
      super(2, (Continuation) continuation);
      this.callback = callback;
   }
}
