/*
 * Connects billing connection callbacks to one suspended coroutine. Whichever callback arrives
 * first resumes the stored continuation: setup completion resumes it with its BillingResult and a
 * disconnect resumes it with null. Callbacks that arrive after completion are ignored.
 */
package app.billing;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingStateListener;

import app.billing4.ProcessUtils;

public final class BillingSetupListener implements BillingStateListener {
    /**
     * Connection attempt number, used only in log messages and passed on to the cancellation
     * handlers.
     */
    public final int attempt;
    public final CancellableContinuation<BillingResult> continuation;

    public BillingSetupListener(CancellableContinuation<? super BillingResult> continuation, int i) {
        this.continuation = (CancellableContinuation<BillingResult>) continuation;
        this.attempt = i;
    }

    @Override
    public void onBillingServiceDisconnected() {
        // The completion check stops a second resume when the service reports a disconnect after
        // setup has already resumed the coroutine.
        if (!this.continuation.isCompleted()) {
            ProcessUtils.getLogger().info(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}) + this.attempt);
            // Resuming with null means the waiting coroutine gets no result. The handler runs only
            // if the continuation was already cancelled when this resume arrives.
            this.continuation.resume(null, new DisconnectErrorHandler(this.attempt));
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, StringDecoder.decoder.decode(new byte[]{}, new byte[]{}));
        if (!this.continuation.isCompleted()) {
            ProcessUtils.getLogger().info(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}) + billingResult.b() + StringDecoder.decoder.decode(new byte[]{}, new byte[]{}) + this.attempt);
            this.continuation.resume(billingResult, new SetupErrorHandler(this.attempt));
        }
    }
}
