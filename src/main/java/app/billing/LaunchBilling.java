/*
 * Builds billing flow parameters for one product and starts the purchase flow on the given
 * activity, returning the BillingResult from client.billingClient.f. details may be a SkuDetails
 * or a ProductDetails, and in both cases accountId and profileId go to the builder's b and c. Any
 * other type ends at once with a BillingResult built from c(6) and a decoded string, without
 * calling parseProductDetails or f. Before the flow starts, the block suspends in
 * client.parseProductDetails with no offer token and stores the outcome as client.priceInfo.
 */
package app.billing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;

@DebugMetadata(c = "com.billing.pay.BillingPayClient$launchBilling$2", f = "BillingPayClient.kt", l = {448}, m = "invokeSuspend")
public final class LaunchBilling extends SuspendLambda implements Function2<Object, Object, Object> {

    // spilledParams and spilledClient keep the built params and the client across the suspension
    // in parseProductDetails, because locals of invokeSuspend are lost once it returns the
    // suspended marker.
    public Object spilledParams;
    public Object spilledClient;
    public int label;
    public final Object details;
    public final String accountId;
    public final String profileId;
    public final BillingPayClient client;
    public final Activity activity;

    public LaunchBilling(Object details, String accountId, String profileId, BillingPayClient client, Activity activity, Continuation<? super LaunchBilling> continuation) {
        super(2, (Continuation) continuation);
        this.details = details;
        this.accountId = accountId;
        this.profileId = profileId;
        this.client = client;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((LaunchBilling) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LaunchBilling(details, accountId, profileId, client, activity, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        BillingPayClient payClient;
        BillingFlowParams flowParams;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                if (details instanceof SkuDetails) {
                    flowParams = BillingFlowParams.a()
                            .b(accountId)
                            .c(profileId)
                            .setSkuDetails((SkuDetails) details)
                            .a();
                } else if (details instanceof ProductDetails) {
                    // For ProductDetails the product goes into a one-element list of
                    // ProductDetailsParams, and no offer token is set on this path.
                    BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.a()
                            .setProductDetails((ProductDetails) details)
                            .a();
                    Intrinsics.checkNotNullExpressionValue(productDetailsParams, StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                    flowParams = BillingFlowParams.a()
                            .b(accountId)
                            .c(profileId)
                            .setProductDetailsParamsList(CollectionsKt.listOf(productDetailsParams))
                            .a();
                } else {
                    // neither SkuDetails nor ProductDetails: report an error result
                    BillingResult billingResult = BillingResult.c()
                            .b(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}))
                            .c(6)
                            .a();
                    return billingResult;
                }
                // flowParams is non-null here, because the third branch has already returned.
                Intrinsics.checkNotNull(flowParams);
                payClient = client;
                Object product = details;
                this.spilledParams = flowParams;
                this.spilledClient = payClient;
                // label becomes 1 before the call so that a resume restores flowParams and
                // payClient from the spilled fields in case 1.
                label = 1;
                obj = payClient.parseProductDetails(product, null);
                if (obj == suspended) {
                    return suspended;
                }
                break;
            case 1:
                payClient = (BillingPayClient) spilledClient;
                flowParams = (BillingFlowParams) spilledParams;
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        }
        // The cast expects parseProductDetails to yield a ProductPrice. priceInfo is written just
        // before f, and the flow uses the params built before the suspension.
        payClient.priceInfo = (BillingPayClient.ProductPrice) obj;
        return client.billingClient.f(activity, flowParams);

    }

}
