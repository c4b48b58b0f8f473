package app.billing;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CancellableContinuationImpl;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Continuation2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ContinuationIntrinsics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineIntercepts;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineIntrinsics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DebugMetadata;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Function2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResultKt;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendLambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Unit;

import app.billing4.ProcessUtils;

@DebugMetadata(c = "", f = "BillingPayClient.kt", l = 930, m = "invokeSuspend")
public final class ConnectBillingContinuation extends SuspendLambda implements Function2 {
    public final int $attempt;
    public final BillingPayClient $client;
    public int I$0;
    public Object L$1;
    public int label;

    public ConnectBillingContinuation(BillingPayClient billingPayClient, int i, Continuation2<? super ConnectBillingContinuation> continuation) {
        super(2, (Continuation2) continuation);
        this.$client = billingPayClient;
        this.$attempt = i;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation) {
        return (Continuation2<Unit>) (Continuation2) new ConnectBillingContinuation(this.$client, this.$attempt, (Continuation2) continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return new ConnectBillingContinuation(this.$client, this.$attempt, (Continuation2) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineIntrinsics.getCoroutineSuspended();
        int i2 = this.label;
        if (i2 != 0) {
            if (i2 != 1) {
                throw new IllegalStateException(EncodedStrings.decoder.decode(new byte[]{}, new byte[]{}));
            }
            BillingPayClient billingPayClient = (BillingPayClient) this.L$1;
            ResultKt.throwOnFailure(obj);
            return obj;
        }
        ResultKt.throwOnFailure(obj);
        if (this.$client.billingClient.e()) {
            return null;
        }
        int i3 = this.$attempt;
        BillingPayClient billingPayClient2 = this.$client;
        this.L$1 = billingPayClient2;
        this.I$0 = i3;
        this.label = 1;
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(ContinuationIntrinsics.intercepted(this), 1);
        cancellableContinuation.initCancellability();
        ProcessUtils.getLogger().info(EncodedStrings.decoder.decode(new byte[]{}, new byte[]{}) + i3);
        billingPayClient2.billingClient.k(new BillingSetupListener(cancellableContinuation, i3));
        obj = cancellableContinuation.getResult();
        if (obj == CoroutineIntrinsics.getCoroutineSuspended()) {
            CoroutineIntercepts.probeCoroutineSuspended(this);
        }
        if (obj == coroutineSuspended) {
            return coroutineSuspended;
        }
        return obj;
    }
}
