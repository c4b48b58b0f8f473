package app.billing3;

import app.billing.StringDecoder;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Continuation2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineSingletons;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DebugMetadata;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Intrinsics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResultKt;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendFunction2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendLambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Unit;

@DebugMetadata(c = "com.billing.pay.repository.InternalBillingRepository$saveNonConsumePurchase$2", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveNonConsumePurchaseCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final Purchase purchase;
    public final String key;
    public final InternalBillingRepository repository;

    public SaveNonConsumePurchaseCoroutine(Purchase purchase, String str, InternalBillingRepository internalBillingProvider, Continuation2<? super SaveNonConsumePurchaseCoroutine> continuation) {
        super(2, (Continuation2) continuation);
        this.purchase = purchase;
        this.key = str;
        this.repository = internalBillingProvider;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation) {
        return (Continuation2<Unit>) (Continuation2) new SaveNonConsumePurchaseCoroutine(this.purchase, this.key, this.repository, (Continuation2) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new SaveNonConsumePurchaseCoroutine(this.purchase, this.key, this.repository, (Continuation2) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons.getCoroutineSuspended();
        ResultKt.throwOnFailure(obj);
        final Purchase purchase = this.purchase;
        final String key = this.key;
        ByteDecoder decoder = StringDecoder.decoder;
        String purchaseToken = purchase.a();
        String orderId = purchase.f();
        final String data = key + decoder.decode(new byte[]{}, new byte[]{}) + purchaseToken
                + decoder.decode(new byte[]{}, new byte[]{}) + orderId
                + decoder.decode(new byte[]{}, new byte[]{});
        Context context = this.repository.appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException(decoder.decode(new byte[]{}, new byte[]{}));
            context = null;
        }
        PrefsHelper2.putString(context, InternalBillingRepository.nonConsumeKey(this.repository, this.key), data);
        return Unit.INSTANCE;
    }
}
