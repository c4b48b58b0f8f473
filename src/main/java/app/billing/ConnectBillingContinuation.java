/*
 * Suspending body that connects the billing client for one attempt number and yields the setup
 * outcome. If billingClient.e() returns true, it returns null at once. Otherwise it builds a
 * cancellable continuation, hands a BillingSetupListener wrapping it to billingClient.k, and
 * suspends until that listener resumes it. The label field runs a two-state machine: state 0 runs
 * the body, and state 1 returns the value the listener resumed with.
 */
package app.billing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CancellableContinuationImpl;


import app.billing4.ProcessUtils;

@DebugMetadata(c = "", f = "BillingPayClient.kt", l = 930, m = "invokeSuspend")
public final class ConnectBillingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $attempt;
    public final BillingPayClient $client;
    public int I$0;
    public Object L$1;
    public int label;

    public ConnectBillingContinuation(BillingPayClient billingPayClient, int i, Continuation<? super ConnectBillingContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$client = billingPayClient;
        this.$attempt = i;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ConnectBillingContinuation(this.$client, this.$attempt, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return new ConnectBillingContinuation(this.$client, this.$attempt, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int i2 = this.label;
        if (i2 != 0) {
            if (i2 != 1) {
                // Any label other than 0 or 1 means the state machine was resumed in a state it
                // never sets.
                throw new IllegalStateException(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
            }
            BillingPayClient billingPayClient = (BillingPayClient) this.L$1;
            // On resumption, obj holds the BillingResult or null delivered by the listener, or a
            // failure that is rethrown here.
            ResultKt.throwOnFailure(obj);
            return obj;
        }
        ResultKt.throwOnFailure(obj);
        // When e() is true, no listener is registered and the caller receives null, the same value
        // a disconnect produces.
        if (this.$client.billingClient.e()) {
            return null;
        }
        int i3 = this.$attempt;
        BillingPayClient billingPayClient2 = this.$client;
        this.L$1 = billingPayClient2;
        this.I$0 = i3;
        // The label is set before suspending so that the next invokeSuspend call takes the
        // resumption branch.
        this.label = 1;
        // Resume mode 1 makes the continuation cancellable. initCancellability must run before the
        // continuation is handed to the listener.
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(this), 1);
        cancellableContinuation.initCancellability();
        ProcessUtils.getLogger().info(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}) + i3);
        billingPayClient2.billingClient.k(new BillingSetupListener(cancellableContinuation, i3));
        obj = cancellableContinuation.getResult();
        if (obj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(this);
        }
        // If the listener already resumed during k, getResult returns that value directly and
        // nothing suspends.
        if (obj == coroutineSuspended) {
            return coroutineSuspended;
        }
        return obj;
    }
}
