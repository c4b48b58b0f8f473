/*
 * Records one non-consumable purchase in preferences under keyPrefix plus the product id, as a
 * delimited string holding the product id, purchase token and order id.
 * InternalBillingRepository.savePurchase runs it on the IO dispatcher. fetchProduct later reads
 * the record back, and ClearNonConsumePurchaseCoroutine blanks it.
 */
package app.billing3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.billing.StringDecoder;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper2;

@DebugMetadata(c = "com.billing.pay.repository.InternalBillingRepository$saveNonConsumePurchase$2", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveNonConsumePurchaseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Purchase purchase;
    public final String key;
    public final InternalBillingRepository repository;

    public SaveNonConsumePurchaseCoroutine(Purchase purchase, String str, InternalBillingRepository internalBillingProvider, Continuation<? super SaveNonConsumePurchaseCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.purchase = purchase;
        this.key = str;
        this.repository = internalBillingProvider;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SaveNonConsumePurchaseCoroutine(this.purchase, this.key, this.repository, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new SaveNonConsumePurchaseCoroutine(this.purchase, this.key, this.repository, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        final Purchase purchase = this.purchase;
        final String key = this.key;
        ByteDecoder decoder = StringDecoder.decoder;
        // The values of purchase.a() and purchase.f() go in as token and order id, in that order,
        // after the product id.
        String purchaseToken = purchase.a();
        String orderId = purchase.f();
        // Each value is followed by a delimiter, including the last one. fetchProduct splits on
        // delimiters and reads indexes 0 to 2, so this order must match that reader.
        final String data = key + decoder.decode(new byte[]{}, new byte[]{}) + purchaseToken
                + decoder.decode(new byte[]{}, new byte[]{}) + orderId
                + decoder.decode(new byte[]{}, new byte[]{});
        Context context = this.repository.appContext;
        if (context == null) {
            // As in the other coroutines, a missing appContext (before initialize) raises here and
            // nothing is written.
            Intrinsics.throwUninitializedPropertyAccessException(decoder.decode(new byte[]{}, new byte[]{}));
            context = null;
        }
        // Writing under the same key replaces any earlier record for this product id.
        PrefsHelper2.putString(context, InternalBillingRepository.nonConsumeKey(this.repository, this.key), data);
        return Unit.INSTANCE;
    }
}
