/*
 * Builds a PurchaseState from a Play Billing purchase and product id, stores its serialized form
 * under one fixed preferences key, and returns it. InternalBillingRepository.replaceActivePurchase
 * runs it on the IO dispatcher. Because the key is fixed, each call replaces the previously stored
 * active purchase. getConnectionState reads the value back.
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
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;

@DebugMetadata(c = "com.billing.pay.repository.InternalBillingRepository$saveVipStatus$2", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveVipStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Purchase purchase;
    public final String key;
    public final InternalBillingRepository repository;

    public SaveVipStatusCoroutine(Purchase purchase, String str, InternalBillingRepository internalBillingProvider, Continuation<? super SaveVipStatusCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.purchase = purchase;
        this.key = str;
        this.repository = internalBillingProvider;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SaveVipStatusCoroutine(this.purchase, this.key, this.repository, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new SaveVipStatusCoroutine(this.purchase, this.key, this.repository, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // The returned object is the same instance that gets serialized, so the caller and the
        // stored string describe the same state.
        final PurchaseState fromPurchase = PurchaseState.Companion.fromPurchase(this.purchase, this.key);
        final String data = fromPurchase.serialize();
        Context context = this.repository.appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
            context = null;
        }
        // Fixed key shared with getConnectionState and with the clearing coroutine in
        // clearActivePurchases.
        PrefsHelper2.putString(context, StringDecoder.decoder.decode(new byte[]{}, new byte[]{}), data);
        return fromPurchase;
    }
}
