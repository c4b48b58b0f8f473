package app.billing;

import android.content.Context;
import android.os.Bundle;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Continuation2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineBuilders;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineDispatchers;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineIntrinsics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DebugMetadata;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Function2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MainDispatcher;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResultKt;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendLambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Unit;

@DebugMetadata(c = "", f = "BillingPayClient.kt", l = {822}, m = "invokeSuspend")
public final class LogPurchaseContinuation extends SuspendLambda implements Function2 {
    public final BillingPayClient $client;
    public final Context $this_logPurchase;
    public final BillingPayClient.ProductPrice $this_logPurchase$1;
    public int label;

    public LogPurchaseContinuation(BillingPayClient.ProductPrice productPrice, BillingPayClient billingPayClient, Context context, Continuation2<? super LogPurchaseContinuation> continuation) {
        super(2, (Continuation2) continuation);
        this.$this_logPurchase$1 = productPrice;
        this.$client = billingPayClient;
        this.$this_logPurchase = context;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation) {
        return (Continuation2<Unit>) (Continuation2) new LogPurchaseContinuation(this.$this_logPurchase$1, this.$client, this.$this_logPurchase, (Continuation2) continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return new LogPurchaseContinuation(this.$this_logPurchase$1, this.$client, this.$this_logPurchase, (Continuation2) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineIntrinsics.getCoroutineSuspended();
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(EncodedStrings.decoder.decode(new byte[]{}, new byte[]{}));
            }
            ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
        }
        ResultKt.throwOnFailure(obj);
        Double price = this.$this_logPurchase$1.price;
        String formattedPriceWithCurrencySymbol = this.$this_logPurchase$1.formattedPriceWithCurrencySymbol;
        String currencyCode = this.$this_logPurchase$1.currencyCode;
        String type = this.$this_logPurchase$1.type;
        Context context = this.$this_logPurchase;
        ByteDecoder byteDecoder = EncodedStrings.decoder;
        Bundle bundle = new Bundle();
        bundle.putDouble(byteDecoder.decode(new byte[]{}, new byte[]{}), price != null ? price.doubleValue() : 0.0);
        bundle.putString(byteDecoder.decode(new byte[]{}, new byte[]{}), formattedPriceWithCurrencySymbol);
        bundle.putString(byteDecoder.decode(new byte[]{}, new byte[]{}), currencyCode);
        MainDispatcher mainDispatcher = CoroutineDispatchers.getMain();
        LogEventContinuation logEventContinuation = new LogEventContinuation(currencyCode, type, bundle, context, null);
        this.label = 1;
        if (CoroutineBuilders.withContext(mainDispatcher, logEventContinuation, this) == coroutineSuspended) {
            return coroutineSuspended;
        }
        return Unit.INSTANCE;
    }
}
