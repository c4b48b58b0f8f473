/*
 * Re-saves one ReportData to preferences under its name and refreshes its save time, so
 * fetchPurchase treats it as fresh again. InternalBillingRepository.setAcknowledged runs it on the
 * IO dispatcher after changing the enabled flag on the object. The flag change is therefore part
 * of the string written here.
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

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ReportData;

@DebugMetadata(c = "com.billing.pay.repository.InternalBillingRepository$updateAugmentedSkuDetails$2", f = "BillingRepository.kt", l = {}, m = "invokeSuspend")
public final class UpdateAugmentedSkuDetailsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReportData reportData;
    public final InternalBillingRepository repository;

    public UpdateAugmentedSkuDetailsCoroutine(ReportData fVar, InternalBillingRepository internalBillingProvider, Continuation<? super UpdateAugmentedSkuDetailsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.reportData = fVar;
        this.repository = internalBillingProvider;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateAugmentedSkuDetailsCoroutine(this.reportData, this.repository, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new UpdateAugmentedSkuDetailsCoroutine(this.reportData, this.repository, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // The record is serialized before any write, so the stored string shows the object's state
        // at this point.
        String data = this.reportData.describe();
        Context context = this.repository.appContext;
        Context storeContext = null;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
            context = null;
        }
        String name = this.reportData.getName();
        ByteDecoder decoder = StringDecoder.decoder;
        // A new save time restarts the cache age, so an entry re-saved here passes the
        // cacheMaxAgeMillis check for another full period.
        PrefsHelper2.putLong(context, name + decoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        final Context context2 = this.repository.appContext;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(decoder.decode(new byte[]{}, new byte[]{}));
        } else {
            storeContext = context2;
        }
        // The save time is written before the record, the same order the save coroutines use. If
        // both writes run, key and timestamp stay paired.
        PrefsHelper2.putString(storeContext, this.reportData.getName(), data);
        return Unit.INSTANCE;
    }
}
