/*
 * Fetches purchase data from the shared billing manager proxy inside a coroutine and hands the
 * outcome to a callback. With a non-empty id list it queries those ids. With an empty list it
 * calls the defaulted query variant with a null list. Both paths share one result step: the value
 * is cast to a list, its size is taken (null counts as 0), and the callback receives whether
 * anything came back, together with the list itself.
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
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ProductListCallback;

import java.util.List;

@DebugMetadata(
   c = "com.billing.pay.BillingPayBadge$getInAppData$1",
   f = "BillingPayBadge.kt",
   l = {34, 36},
   m = "invokeSuspend"
)
public final class InAppDataFetch extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final List<String> productIds;
   public final ProductListCallback callback;

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Continuation continuation = new InAppDataFetch(productIds, callback, (Continuation) completion);
      return continuation;
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((InAppDataFetch)(Object)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      List list;
      // Label 1 marks the default-list query and 2 the explicit-ids query. On resume, both rethrow
      // a failed result and then treat the value as the list.
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         if (!this.productIds.isEmpty()) {
            BillingPayManagerProxy manager = BillingPayManagerProxy.Holder.INSTANCE;
            List<String> ids = this.productIds;
            this.label = 2;
            result = manager.queryPurchases(ids, this);
            if (result == suspended) {
               return suspended;
            }
         } else {
            BillingPayManagerProxy manager = BillingPayManagerProxy.Holder.INSTANCE;
            this.label = 1;
            // The mask 1 tells the Kotlin default-argument method that the first parameter is
            // omitted, so the null passed here is replaced by its declared default.
            result = BillingPayManagerProxy.queryPurchases$default(manager, (List)null, this, 1, (Object)null);
            if (result == suspended) {
               return suspended;
            }
         }

         list = (List)result;
         break;
      case 1:
         ResultKt.throwOnFailure(result);
         list = (List)result;
         break;
      case 2:
         ResultKt.throwOnFailure(result);
         list = (List)result;
         break;
      default:
         String message = StringDecoder.decoder.decode(new byte[]{}, new byte[]{});
         throw new IllegalStateException(message);
      }

      // For example, an empty list gives false and a three-item list gives true. The list,
      // possibly null, is passed on unchanged.
      int size = list != null ? list.size() : 0;
      this.callback.onProducts(size > 0, list);
      return Unit.INSTANCE;
   }

   public InAppDataFetch(List<String> productIds, ProductListCallback callback, Continuation<? super InAppDataFetch> continuation) {
      super(2, (Continuation) continuation);
      this.productIds = productIds;
      this.callback = callback;
   }
}
