package app.billing3;

import app.billing.StringDecoder;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Continuation2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineSingletons;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DebugMetadata;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Intrinsics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResultKt;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendFunction2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendLambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Unit;

@DebugMetadata(c = "com.billing.pay.repository.InternalBillingRepository$saveVipStatus$2", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class SaveVipStatusCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final Purchase purchase;
    public final String key;
    public final InternalBillingRepository repository;

    public SaveVipStatusCoroutine(Purchase purchase, String str, InternalBillingRepository internalBillingProvider, Continuation2<? super SaveVipStatusCoroutine> continuation) {
        super(2, (Continuation2) continuation);
        this.purchase = purchase;
        this.key = str;
        this.repository = internalBillingProvider;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation) {
        return (Continuation2<Unit>) (Continuation2) new SaveVipStatusCoroutine(this.purchase, this.key, this.repository, (Continuation2) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new SaveVipStatusCoroutine(this.purchase, this.key, this.repository, (Continuation2) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons.getCoroutineSuspended();
        ResultKt.throwOnFailure(obj);
        final PurchaseState fromPurchase = PurchaseState.Companion.fromPurchase(this.purchase, this.key);
        final String data = fromPurchase.serialize();
        Context context = this.repository.appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
            context = null;
        }
        PrefsHelper2.putString(context, StringDecoder.decoder.decode(new byte[]{}, new byte[]{}), data);
        return fromPurchase;
    }
}
