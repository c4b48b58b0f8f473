package app.billing;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Continuation2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineScope;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineSingletons;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DebugMetadata;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Function2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Intrinsics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ListUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResultKt;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SuspendLambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Unit;

@DebugMetadata(c = "com.billing.pay.BillingPayClient$launchBilling$4", f = "BillingPayClient.kt", l = {706}, m = "invokeSuspend")
public final class LaunchBillingWithOffer extends SuspendLambda implements Function2 {

    public Object spilledBuilder;
    public Object spilledClient;
    public int label;
    public final Object details;
    public final String accountId;
    public final String profileId;
    public final String offerToken;
    public final String oldPurchaseToken;
    public final int replaceMode;
    public final BillingPayClient client;
    public final Activity activity;

    public LaunchBillingWithOffer(Object details, String accountId, String profileId, String offerToken, String oldPurchaseToken, int replaceMode, BillingPayClient client, Activity activity, Continuation2<? super LaunchBillingWithOffer> continuation) {
        super(2, continuation);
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
        return ((LaunchBillingWithOffer) (Object) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation) {
        return (Continuation2<Unit>) (Continuation2) new LaunchBillingWithOffer(details, accountId, profileId, offerToken, oldPurchaseToken, replaceMode, client, activity, (Continuation2) continuation);
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        BillingPayClient payClient;
        BillingFlowParams.Builder flowBuilder;
        Object suspended = CoroutineSingletons.getCoroutineSuspended();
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
                            .setProductDetailsParamsList(ListUtils.listOf(BillingFlowParams.ProductDetailsParams.a()
                                    .b(offerToken)
                                    .setProductDetails((ProductDetails) details)
                                    .a()));
                } else {
                    // neither SkuDetails nor ProductDetails: report an error result
                    BillingResult billingResult = BillingResult.c()
                            .b(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}))
                            .c(6)
                            .a();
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
                this.label = 1;
                obj = payClient.parseProductDetails(product, offerToken);
                if (obj == suspended) {
                    return suspended;
                }
                break;
            case 1:
                payClient = (BillingPayClient) spilledClient;
                flowBuilder = (BillingFlowParams.Builder) spilledBuilder;
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        }
        payClient.priceInfo = (BillingPayClient.ProductPrice) obj;
        return client.billingClient.f(activity, flowBuilder.a());
    }

}
