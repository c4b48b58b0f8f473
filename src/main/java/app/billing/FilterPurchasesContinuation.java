/*
 * Suspending body that narrows a list of purchases to those that pass verification. Each purchase
 * whose d() equals 1 is wrapped into a PurchaseState with its first product id and passed to the
 * client's dispatcher through verifyPurchase. Accepted purchases are collected; rejected ones are
 * only logged. It never suspends, so the first invokeSuspend call returns the finished ArrayList.
 */
package app.billing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.Purchase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseSource;

import app.billing4.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

@DebugMetadata(c = "com.billing.pay.BillingPayClient$verifyPurchase$validResultDeffer$1", f = "BillingPayClient.kt", l = {}, m = "invokeSuspend")
public final class FilterPurchasesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BillingPayClient $client;
    // Purchases to check. This may be null, in which case an empty list comes back.
    public final List<Purchase> $result;

    public FilterPurchasesContinuation(List<? extends Purchase> list, BillingPayClient billingPayClient, Continuation<? super FilterPurchasesContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$result = (List<Purchase>) list;
        this.$client = billingPayClient;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FilterPurchasesContinuation(this.$result, this.$client, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return new FilterPurchasesContinuation(this.$result, this.$client, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean verifyPurchase;
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // Output keeps the input order, with rejected and skipped purchases left out.
        ArrayList arrayList = new ArrayList();
        Iterable<Purchase> iterable = this.$result;
        if (iterable != null) {
            BillingPayClient billingPayClient = this.$client;
            for (Purchase purchase : iterable) {
                ProcessUtils.getLogger().debug(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}) + purchase);
                // Purchases with any other d() value are neither verified nor added; they are only
                // logged after this block.
                if (purchase.d() == 1) {
                    PurchaseSource verifier = billingPayClient.dispatcher;
                    PurchaseState.Companion companion = PurchaseState.Companion;
                    ByteDecoder byteDecoder = StringDecoder.decoder;
                    Intrinsics.checkNotNullParameter(purchase, byteDecoder.decode(new byte[]{}, new byte[]{}));
                    List productIds = purchase.c();
                    Intrinsics.checkNotNullExpressionValue(productIds, byteDecoder.decode(new byte[]{}, new byte[]{}));
                    // A purchase with no product ids aborts the whole filtering with
                    // IllegalArgumentException rather than being skipped. One such purchase
                    // therefore discards every result gathered so far.
                    if (productIds.size() <= 0) {
                        throw new IllegalArgumentException(byteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    // Only the first product id is verified: for a purchase with ids [x, y], y is
                    // never checked.
                    String str = (String) productIds.get(0);
                    companion.getClass();
                    verifyPurchase = verifier.verifyPurchase(companion.of(purchase, str));
                    if (verifyPurchase) {
                        arrayList.add(purchase);
                        ProcessUtils.getLogger().debug(byteDecoder.decode(new byte[]{}, new byte[]{}) + purchase.a());
                    } else {
                        ProcessUtils.getLogger().debug(byteDecoder.decode(new byte[]{}, new byte[]{}) + purchase.a());
                    }
                }
                // This log runs for every purchase, whether it was skipped, accepted or rejected.
                ProcessUtils.getLogger().debug(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}) + purchase.a());
            }
        }
        return arrayList;
    }
}
