package app.billing3;

import app.billing.StringDecoder;

import android.content.Context;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Continuation2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineSingletons;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DebugMetadata;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Intrinsics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ReportData;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResultKt;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendFunction2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendLambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Unit;

@DebugMetadata(c = "com.billing.pay.repository.InternalBillingRepository$updateAugmentedSkuDetails$2", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class UpdateAugmentedSkuDetailsCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final ReportData reportData;
    public final InternalBillingRepository repository;

    public UpdateAugmentedSkuDetailsCoroutine(ReportData fVar, InternalBillingRepository internalBillingProvider, Continuation2<? super UpdateAugmentedSkuDetailsCoroutine> continuation) {
        super(2, (Continuation2) continuation);
        this.reportData = fVar;
        this.repository = internalBillingProvider;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation) {
        return (Continuation2<Unit>) (Continuation2) new UpdateAugmentedSkuDetailsCoroutine(this.reportData, this.repository, (Continuation2) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new UpdateAugmentedSkuDetailsCoroutine(this.reportData, this.repository, (Continuation2) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons.getCoroutineSuspended();
        ResultKt.throwOnFailure(obj);
        String data = this.reportData.describe();
        Context context = this.repository.appContext;
        Context storeContext = null;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
            context = null;
        }
        String name = this.reportData.getName();
        ByteDecoder decoder = StringDecoder.decoder;
        PrefsHelper2.putLong(context, name + decoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        final Context context2 = this.repository.appContext;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(decoder.decode(new byte[]{}, new byte[]{}));
        } else {
            storeContext = context2;
        }
        PrefsHelper2.putString(storeContext, this.reportData.getName(), data);
        return Unit.INSTANCE;
    }
}
