/*
 * Acknowledges one purchase through the billing client held by a BillingPayClient, and the result
 * is a boxed Boolean. Before any billing call it returns false if purchase.d() is not 1, true if
 * purchase.h() is true, and false if client.billingClient.e() is false. Otherwise it reads the
 * cached status on the IO dispatcher through HandlePurchaseLocal. A status of 2 leads to
 * BillingClientExtensions.acknowledgePurchase with the purchase token, and any other status
 * records the purchase and returns false. The acknowledge result counts as success only when its
 * b() is 0; failures are logged, and the purchase is recorded either way.
 */
package app.billing;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientExtensions;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import app.billing4.ProcessUtils;

@DebugMetadata(c = "", f = "BillingPayClient.kt", l = {736, 751}, m = "invokeSuspend")
public final class HandlePurchase extends SuspendLambda implements Function2<Object, Object, Object> {

    // label is 0 on the first run, 1 while waiting for the status lookup and 2 while waiting for
    // the acknowledge call.
    public int label;
    public final Purchase purchase;
    public final BillingPayClient client;

    public HandlePurchase(Purchase purchase, BillingPayClient client, Continuation<? super HandlePurchase> continuation) {
        super(2, (Continuation) continuation);
        this.purchase = purchase;
        this.client = client;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((HandlePurchase) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new HandlePurchase(purchase, client, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean success = false;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // coroutine state machine: label tells which suspension point is being resumed
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                if (purchase.d() != 1) {
                    return Boxing.boxBoolean(false);
                }
                // The h() check comes before the client check, so true can be returned even when
                // e() is false. Nothing is recorded in the cache on any of these early returns.
                if (purchase.h()) {
                    return Boxing.boxBoolean(true);
                }

                if (!client.billingClient.e()) {
                    return Boxing.boxBoolean(false);
                }

                CoroutineDispatcher context = Dispatchers.getIO();
                HandlePurchaseLocal localCheck = new HandlePurchaseLocal(purchase, null);
                // label is set to 1 first, so a suspended lookup resumes in case 1 with the
                // Integer status.
                label = 1;
                obj = BuildersKt.withContext(context, localCheck, this);
                if (obj == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            case 2:
                // case 2 resumes with the BillingResult of the acknowledge call; throwOnFailure
                // rethrows if that call failed, and nothing is then recorded.
                ResultKt.throwOnFailure(obj);
                BillingResult billingResult = (BillingResult) obj;
                if (billingResult.b() == 0) {
                    success = true;
                }
                if (!success) {
                    ProcessUtils.getLogger().log(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}) + billingResult.b() + StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}) + billingResult.a());
                }
                BillingPayManagerProxy.Companion.getClass();
                BillingPayManagerProxy.Holder.INSTANCE.getCache().record(purchase);
                return Boxing.boxBoolean(success);
            default:
                throw new IllegalStateException(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        }

        // Example: a cached status of 2 goes on to acknowledge, while a status of 0 records the
        // purchase and returns false without a billing call.
        if (((Number) obj).intValue() == 2) {
            PurchaseParams params = PurchaseParams.newBuilder().setPurchaseToken(purchase.f()).build();
            Intrinsics.checkNotNullExpressionValue(params, StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
            BillingClient billingClient = client.billingClient;
            // label becomes 2 before the call so that a suspended acknowledge resumes in case 2.
            label = 2;
            obj = BillingClientExtensions.acknowledgePurchase(billingClient, params, this);
            if (obj == suspended) {
                return suspended;
            }
        } else {
            BillingPayManagerProxy.Companion.getClass();
            BillingPayManagerProxy.Holder.INSTANCE.getCache().record(purchase);
            return Boxing.boxBoolean(false);
        }

        // This is reached when acknowledgePurchase returned without suspending, and it repeats the
        // handling in case 2.
        BillingResult billingResult = (BillingResult) obj;
        if (billingResult.b() == 0) {
            success = true;
        }
        if (!success) {
            ProcessUtils.getLogger().log(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}) + billingResult.b() + StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}) + billingResult.a());
        }
        BillingPayManagerProxy.Companion.getClass();
        BillingPayManagerProxy.Holder.INSTANCE.getCache().record(purchase);
        return Boxing.boxBoolean(success);
    }

}
