/*
 * Starts the purchase flow much like LaunchBilling, but with an offer token and an optional
 * subscription replacement, returning the BillingResult from client.billingClient.f. For
 * ProductDetails the offerToken goes to ProductDetailsParams through b. For SkuDetails it is left
 * out of the params, though both paths pass it to parseProductDetails. When oldPurchaseToken is
 * non-empty, SubscriptionUpdateParams holding that token and replaceMode are added. The builder
 * itself is kept across the suspension, and it is finished with a() only when f is called, after
 * client.priceInfo has been set.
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
import android.text.TextUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;

@DebugMetadata(c = "com.billing.pay.BillingPayClient$launchBilling$4", f = "BillingPayClient.kt", l = {706}, m = "invokeSuspend")
public final class LaunchBillingWithOffer extends SuspendLambda implements Function2<Object, Object, Object> {

    // spilledBuilder holds the unfinished builder, with any update params already set, while
    // parseProductDetails is suspended.
    public Object spilledBuilder;
    public Object spilledClient;
    public int label;
    public final Object details;
    public final String accountId;
    public final String profileId;
    public final String offerToken;
    public final String oldPurchaseToken;
    // replaceMode goes unchanged to f of the update builder and has no effect when
    // oldPurchaseToken is empty.
    public final int replaceMode;
    public final BillingPayClient client;
    public final Activity activity;

    public LaunchBillingWithOffer(Object details, String accountId, String profileId, String offerToken, String oldPurchaseToken, int replaceMode, BillingPayClient client, Activity activity, Continuation<? super LaunchBillingWithOffer> continuation) {
        super(2, (Continuation) continuation);
        this.details = details;
        this.accountId = accountId;
        this.profileId = profileId;
        this.offerToken = offerToken;
        this.oldPurchaseToken = oldPurchaseToken;
        this.replaceMode = replaceMode;
        this.client = client;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((LaunchBillingWithOffer) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LaunchBillingWithOffer(details, accountId, profileId, offerToken, oldPurchaseToken, replaceMode, client, activity, (Continuation) continuation);
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        BillingPayClient payClient;
        BillingFlowParams.Builder flowBuilder;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                if (details instanceof SkuDetails) {
                    flowBuilder = BillingFlowParams.a()
                            .b(accountId)
                            .c(profileId)
                            .setSkuDetails((SkuDetails) details);
                } else if (details instanceof ProductDetails) {
                    flowBuilder = BillingFlowParams.a()
                            .b(accountId)
                            .c(profileId)
                            .setProductDetailsParamsList(CollectionsKt.listOf(BillingFlowParams.ProductDetailsParams.a()
                                    .b(offerToken)
                                    .setProductDetails((ProductDetails) details)
                                    .a()));
                } else {
                    // neither SkuDetails nor ProductDetails: report an error result
                    BillingResult billingResult = BillingResult.c()
                            .b(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}))
                            .c(6)
                            .a();
                    // This error result is returned before label changes, so no suspension happens
                    // for an unknown details type.
                    return billingResult;
                }
                Intrinsics.checkNotNull(flowBuilder);
                String str = oldPurchaseToken;
                // an old purchase token means this purchase replaces an existing subscription
                if (!TextUtils.isEmpty(str)) {
                    BillingFlowParams.SubscriptionUpdateParams.Builder updateBuilder = BillingFlowParams.SubscriptionUpdateParams.a();
                    Intrinsics.checkNotNull(str);
                    flowBuilder.setSubscriptionUpdateParams(updateBuilder.b(str).f(replaceMode).a());
                }
                payClient = client;
                Object product = details;
                this.spilledBuilder = flowBuilder;
                this.spilledClient = payClient;
                // Example: with a ProductDetails and offerToken "o1", the token is set on the
                // product params and also passed below. label is 1 first so that the resume
                // restores the builder.
                this.label = 1;
                obj = payClient.parseProductDetails(product, offerToken);
                if (obj == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // On resume, the builder and client come back from the spilled fields, and
                // throwOnFailure rethrows if parseProductDetails failed.
                payClient = (BillingPayClient) spilledClient;
                flowBuilder = (BillingFlowParams.Builder) spilledBuilder;
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        }
        payClient.priceInfo = (BillingPayClient.ProductPrice) obj;
        // flowBuilder.a() builds the params only now, so whatever was set before the suspension,
        // including update params, is part of the launch.
        return client.billingClient.f(activity, flowBuilder.a());
    }

}
