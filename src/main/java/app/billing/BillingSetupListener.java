package app.billing;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.BillingResult;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingStateListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResumableContinuation;

import app.billing4.ProcessUtils;

public final class BillingSetupListener implements BillingStateListener {
    public final int attempt;
    public final ResumableContinuation<BillingResult> continuation;

    public BillingSetupListener(ResumableContinuation<? super BillingResult> continuation, int i) {
        this.continuation = (ResumableContinuation<BillingResult>) continuation;
        this.attempt = i;
    }

    @Override
    public void onBillingServiceDisconnected() {
        if (!this.continuation.isCompleted()) {
            ProcessUtils.getLogger().info(EncodedStrings.decoder.decode(new byte[]{}, new byte[]{}) + this.attempt);
            this.continuation.resume(null, new DisconnectErrorHandler(this.attempt));
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, EncodedStrings.decoder.decode(new byte[]{}, new byte[]{}));
        if (!this.continuation.isCompleted()) {
            ProcessUtils.getLogger().info(EncodedStrings.decoder.decode(new byte[]{}, new byte[]{}) + billingResult.b() + EncodedStrings.decoder.decode(new byte[]{}, new byte[]{}) + this.attempt);
            this.continuation.resume(billingResult, new SetupErrorHandler(this.attempt));
        }
    }
}
