/*
 * Suspending body that turns a ProductPrice into an analytics event. It copies price,
 * formattedPrice and title into a Bundle, then switches to the main dispatcher and runs
 * LogEventContinuation there. Label 0 builds the bundle and dispatches it; label 1 is the
 * resumption after withContext completes and only returns Unit.
 */
package app.billing;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;
import android.os.Bundle;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;

@DebugMetadata(c = "", f = "BillingPayClient.kt", l = {822}, m = "invokeSuspend")
public final class LogPurchaseContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BillingPayClient $client;
    public final Context $this_logPurchase;
    public final BillingPayClient.ProductPrice $this_logPurchase$1;
    public int label;

    public LogPurchaseContinuation(BillingPayClient.ProductPrice productPrice, BillingPayClient billingPayClient, Context context, Continuation<? super LogPurchaseContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$this_logPurchase$1 = productPrice;
        this.$client = billingPayClient;
        this.$this_logPurchase = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LogPurchaseContinuation(this.$this_logPurchase$1, this.$client, this.$this_logPurchase, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return new LogPurchaseContinuation(this.$this_logPurchase$1, this.$client, this.$this_logPurchase, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
            }
            ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
        }
        ResultKt.throwOnFailure(obj);
        Double price = this.$this_logPurchase$1.price;
        String formattedPriceWithCurrencySymbol = this.$this_logPurchase$1.formattedPrice;
        // Go by the fields, not the local names: title becomes both the event prefix and a bundle
        // value, and description becomes the event suffix.
        String currencyCode = this.$this_logPurchase$1.title;
        String type = this.$this_logPurchase$1.description;
        Context context = this.$this_logPurchase;
        ByteDecoder byteDecoder = StringDecoder.decoder;
        Bundle bundle = new Bundle();
        // A null price is stored as 0.0 rather than left out, so every event carries the numeric
        // price key.
        bundle.putDouble(byteDecoder.decode(new byte[]{}, new byte[]{}), price != null ? price.doubleValue() : 0.0);
        bundle.putString(byteDecoder.decode(new byte[]{}, new byte[]{}), formattedPriceWithCurrencySymbol);
        bundle.putString(byteDecoder.decode(new byte[]{}, new byte[]{}), currencyCode);
        // On Android the main dispatcher is the UI thread, so the Firebase call runs there.
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // Passing a null continuation is accepted here because withContext creates its own copy of
        // the body through create, with a real continuation.
        LogEventContinuation logEventContinuation = new LogEventContinuation(currencyCode, type, bundle, context, null);
        // The label must be set before withContext so that a resumption after suspension takes the
        // label-1 branch instead of logging the event again.
        this.label = 1;
        if (BuildersKt.withContext(mainDispatcher, logEventContinuation, this) == coroutineSuspended) {
            return coroutineSuspended;
        }
        return Unit.INSTANCE;
    }
}
