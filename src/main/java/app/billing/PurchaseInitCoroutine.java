/*
 * Starts the billing connection, passes the in-app SKUs and then all SKUs to
 * findSkuFromGooglePlayAndUpdate, and only after both calls launches PurchaseFlowCoroutine in the
 * same scope on the default dispatcher. invokeSuspend resumes at one of four labels. Label 0
 * starts the connection, 1 logs and runs the in-app query, 2 runs the all-SKU query and 3 launches
 * the collector. The scope field carries the CoroutineScope across each suspension, because the
 * final launch needs it.
 */
package app.billing;

import kotlinx.coroutines.CoroutineStart;

import app.billing4.PurchaseHandler;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import app.billing4.ProcessUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Logger2;

import java.util.List;

@DebugMetadata(c = "com.billing.pay.BillingPayManagerProxy$init$7", f = "BillingPayManagerProxy.kt", l = {174, 179, 183}, m = "invokeSuspend")
public final class PurchaseInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   // Restored into currentScope on every resume, so it must be written before each suspending
   // call.
   public Object scope;
   public final BillingPayManagerProxy billingProxy;

   @Override
   public Object invoke(Object scopeValue, Object continuationValue) {
      CoroutineScope coroutineScope = (CoroutineScope) scopeValue;
      Continuation continuation = (Continuation) continuationValue;
      PurchaseInitCoroutine coroutine = new PurchaseInitCoroutine(billingProxy, continuation);
      // The scope is stored before the first run so that label 0 can read it.
      coroutine.scope = coroutineScope;
      return coroutine.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      int label = this.label;
      CoroutineScope currentScope;
      // Each labeled block ends where the matching suspension point resumes.
      afterSecondQuery: {
         afterFirstQuery: {
            // Any label outside 0 to 3 throws IllegalStateException; label 3 jumps to the launch,
            // label 2 to the all-SKU query and label 1 falls through to the logging after the
            // connection.
            if (label != 0) {
               if (label != 1) {
                  if (label != 2) {
                     if (label != 3) {
                        byte[] data = {};
                        String message = StringDecoder.decoder.decode(data, new byte[] {});
                        throw new IllegalStateException(message);
                     }
                     currentScope = (CoroutineScope) scope;
                     ResultKt.throwOnFailure(result);
                     break afterSecondQuery;
                  }
                  currentScope = (CoroutineScope) scope;
                  ResultKt.throwOnFailure(result);
                  break afterFirstQuery;
               }
               currentScope = (CoroutineScope) scope;
               ResultKt.throwOnFailure(result);
            } else {
               ResultKt.throwOnFailure(result);
               currentScope = (CoroutineScope) scope;
               BillingPayClient helper = BillingPayManagerProxy.access$getBillingHelper$p(this.billingProxy);
               if (helper == null) {
                  byte[] data = {};
                  Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(data, new byte[] {}));
                  helper = null;
               }
               // The scope is written back before every suspension, as at each later label, so a
               // resume can restore it.
               scope = currentScope;
               this.label = 1;
               // The trailing 7 is Kotlin's default-argument mask with its low three bits set, so
               // the three numeric arguments are ignored and their declared defaults apply.
               if (BillingPayClient.startConnection$default(helper, 0L, 0L, 0.0D, this, 7) == suspended) {
                  return suspended;
               }
            }
            // Reached only after the connection call returns, whether directly or through label 1.
            Logger2 logger = ProcessUtils.getLogger();
            byte[] data = {};
            ByteDecoder decoder = StringDecoder.decoder;
            logger.log(decoder.decode(data, new byte[] {}));
            BillingPayManagerProxy proxy = this.billingProxy;
            PurchaseHandler cache = BillingPayManagerProxy.access$getCache$p(proxy);
            if (cache == null) {
               Intrinsics.throwUninitializedPropertyAccessException(decoder.decode(new byte[] {}, new byte[] {}));
               cache = null;
            }
            // The first query covers only the cache's in-app SKUs; the combined list follows at
            // label 2.
            List<String> skus = cache.inAppSkus;
            String queryArgument = decoder.decode(new byte[] {}, new byte[] {});
            scope = currentScope;
            this.label = 2;
            if (BillingPayManagerProxy.access$findSkuFromGooglePlayAndUpdate(proxy, skus, queryArgument, this) == suspended) {
               return suspended;
            }
         }
         BillingPayManagerProxy proxy = this.billingProxy;
         PurchaseHandler cache = BillingPayManagerProxy.access$getCache$p(proxy);
         if (cache == null) {
            byte[] data = {};
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(data, new byte[] {}));
            cache = null;
         }
         // getAllSkus builds the second, combined SKU list from the same cache.
         List<String> allSkus = ProcessUtils.getAllSkus(cache);
         byte[] data = {};
         String queryArgument = StringDecoder.decoder.decode(data, new byte[] {});
         scope = currentScope;
         this.label = 3;
         if (BillingPayManagerProxy.access$findSkuFromGooglePlayAndUpdate(proxy, allSkus, queryArgument, this) == suspended) {
            return suspended;
         }
      }
      // Reached only after both queries have returned, so purchase events are collected only once
      // SKU data has been requested.
      CoroutineContext dispatcher = Dispatchers.getDefault();
      BillingPayManagerProxy proxy = this.billingProxy;
      // The instance is built with a null completion; launch obtains the running copy through its
      // create method.
      BuildersKt.launch(currentScope, dispatcher, CoroutineStart.DEFAULT, new PurchaseFlowCoroutine(proxy, null));
      return Unit.INSTANCE;
   }

   public PurchaseInitCoroutine(BillingPayManagerProxy proxy, Continuation<? super PurchaseInitCoroutine> continuation) {
      super(2, (Continuation) continuation);
      billingProxy = proxy;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      PurchaseInitCoroutine coroutine = new PurchaseInitCoroutine(billingProxy, (Continuation) continuation);
      // The receiver scope is copied onto the new instance so that invokeSuspend can read it at
      // label 0.
      coroutine.scope = value;
      return (Continuation<Unit>) (Continuation) coroutine;
   }
}
