/*
 * Continuation frame for BillingPayClient.processPurchases. Its fields keep that method's locals
 * across suspension points, and invokeSuspend re-enters the method with the resumed value.
 */
package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;


@DebugMetadata(c = "com.billing.pay.BillingPayClient", f = "BillingPayClient.kt", l = {553, 574, 591, 600, 606, 614, 627}, m = "queryInAppPurchase")
public final class QueryInAppPurchaseContinuation extends ContinuationImpl {
    public Object client;
    public Object purchasesResult;
    public Object pending;
    public Object current;
    public Object iterator;
    public Object result;
    public int label;
    public final BillingPayClient this$0;

    public QueryInAppPurchaseContinuation(BillingPayClient billingPayClient, Continuation<? super QueryInAppPurchaseContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = billingPayClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this frame as being resumed, so processPurchases can tell a
        // resumption apart from a fresh call and reuse the stored state.
        this.label |= Integer.MIN_VALUE;
        return BillingPayClient.processPurchases(this.this$0, this);
    }
}
