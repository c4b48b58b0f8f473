/*
 * Wraps one BillingClient for an Application: it connects with a growing retry delay, queries
 * product details and purchases, starts purchase flows on the main thread, and acknowledges or
 * consumes purchases. Callbacks from the client's listener are launched into scope on the main
 * dispatcher. processPurchases and processPurchaseHistory walk the queried purchases, report the
 * qualifying ones through purchaseState, and pass the rest to checkPurchases before acknowledging
 * or consuming them. Every report goes through clientSendPurchase, which suspends until an element
 * arrives on retryChannel, so each report holds up its pass until something sends on that channel.
 * The mutex keeps startConnection and queryPurchasesAsync from overlapping, and three synchronized
 * token lists let repeated passes skip purchases already acknowledged or consumed.
 */
package app.billing;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.sync.MutexKt;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseSource;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Logger2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.sync.Mutex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import app.billing2.PurchaseRecord;
import app.billing2.PurchaseType;
import app.billing4.ProcessUtils;
import app.billing4.PurchaseHandler;
import com.android.billingclient.api.BillingClient;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ProductType;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchasesResult;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseResultListener;
import com.android.billingclient.api.SkuDetailsResult;
import com.android.billingclient.api.BillingClientExt;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ByteDecoder;
import com.android.billingclient.api.ProductDetailsResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class BillingPayClient {
    public ProductPrice priceInfo;
    public final Application application;
    /**
     * Supplies the two id sets that drive processPurchases: ids in getProductIds are acknowledged
     * and ids in getInAppSkus are consumed. processPurchaseHistory does not consult it.
     */
    public PurchaseHandler skuConfig;
    /**
     * Parent scope for the coroutine launched by onPurchasesUpdated and for the async work in
     * checkPurchases, so cancelling it cancels both.
     */
    public CoroutineScope scope;
    /**
     * Only its runtime type is read here: checkPurchases runs on Dispatchers.Default when it is a
     * PurchaseVerifier and on Dispatchers.IO otherwise.
     */
    public final PurchaseSource dispatcher;
    /**
     * Created unlocked and not reentrant. startConnection holds it across its whole retry loop and
     * queryPurchasesAsync holds it across its query, so each waits for the other. A coroutine that
     * already holds it would suspend forever if it called either method again.
     */
    public final Mutex mutex;
    /**
     * Holds the purchase record currently being reported, or null when none is; only
     * clientSendPurchase writes it.
     */
    public final MutableStateFlow<PurchaseRecord> purchaseState;
    /**
     * Capacity 1 with SUSPEND: one signal can wait in the buffer, and a second sender suspends
     * until clientSendPurchase takes the first. Each reported record consumes exactly one element.
     */
    public final Channel<Unit> retryChannel;
    /**
     * The same flow object typed as a read-only StateFlow, so readers cannot emit into it through
     * this reference.
     */
    public final StateFlow<PurchaseRecord> purchaseStateView;
    /**
     * Tokens from a() of purchases consumed successfully in processPurchases. They are checked
     * before consuming, so later passes skip these purchases.
     */
    public final List<String> consumedTokens;
    /**
     * Tokens of in-app purchases acknowledged successfully in processPurchases. In a later pass, a
     * purchase whose token is here is neither acknowledged again nor consumed.
     */
    public final List<String> acknowledgedTokens;
    /**
     * Tokens of purchases acknowledged successfully in processPurchaseHistory. The list is
     * separate from acknowledgedTokens, so a token recorded by one pass does not make the other
     * pass skip it.
     */
    public final List<String> handledTokens;
    /**
     * Registered on the BillingClient in the constructor; each callback is forwarded to
     * onPurchasesUpdated together with this instance.
     */
    public final PurchaseResultListener purchaseListener;
    /**
     * Built once in the constructor and never replaced; e() on it decides whether ensureConnected
     * and the two product queries go ahead.
     */
    public final BillingClient billingClient;

    /**
     * Requires all four arguments to be non-null; a null one throws from the checks before any
     * field is set. The listener field is assigned before the builder chain so that the client is
     * created with it.
     */
    public BillingPayClient(Application paramApplication, PurchaseHandler skuConfig, CoroutineScope scope, PurchaseSource dispatcher) {
        Intrinsics.checkNotNullParameter(paramApplication,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(skuConfig, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(scope, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(dispatcher,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        this.application = paramApplication;
        this.skuConfig = skuConfig;
        this.scope = scope;
        this.dispatcher = dispatcher;
        // false means the mutex starts unlocked.
        this.mutex = MutexKt.Mutex(false);
        // Starts at null, the same value clientSendPurchase restores after each report.
        this.purchaseState = StateFlowKt.MutableStateFlow(null);
        this.retryChannel = ChannelKt.Channel(1, BufferOverflow.SUSPEND, null);
        this.purchaseStateView = this.purchaseState;
        // Synchronized wrappers: each single add or contains call locks the list, but a contains
        // followed by an add is two separate calls.
        this.consumedTokens = Collections.synchronizedList(new ArrayList<>());
        this.acknowledgedTokens = Collections.synchronizedList(new ArrayList<>());
        this.handledTokens = Collections.synchronizedList(new ArrayList<>());
        // The lambda captures this, so the BillingClient's reference to the listener keeps this
        // client reachable.
        this.purchaseListener = (result, purchases) -> onPurchasesUpdated(this, result, purchases);
        // The builder chain is given the application and the listener before a() produces the
        // client, and the result is then checked for null.
        BillingClient clientBuilder = BillingClient.g(paramApplication).c(this.purchaseListener).b().a();
        Intrinsics.checkNotNullExpressionValue(clientBuilder,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        this.billingClient = clientBuilder;
    }

    // Queries the in-app purchases, reports them and acknowledges or consumes them as configured.
    public static final Object processPurchases(BillingPayClient client, Continuation continuation) {
        // Any Throwable, checked or not, leaves through rethrow unchanged.
        try {
            BillingPayClient payClient = client;
            // Dereferences client so that a null argument fails with NullPointerException at once.
            client.getClass();
            QueryInAppPurchaseContinuation state;
            // A continuation of this method's own type with the sign bit set in its label is a
            // resume of this call: the bit is cleared and the saved fields are reused. Any other
            // continuation belongs to the caller and is wrapped in a fresh state object starting
            // at label 0.
            resume: {
                if (continuation instanceof QueryInAppPurchaseContinuation) {
                    state = (QueryInAppPurchaseContinuation) continuation;
                    int label = state.label;
                    if ((label & 0x80000000) != 0) {
                        // Subtracting Integer.MIN_VALUE clears the sign bit; for example,
                        // 0x80000005 becomes 5.
                        state.label = label - Integer.MIN_VALUE;
                        break resume;
                    }
                }
                state = new QueryInAppPurchaseContinuation(client, continuation);
            }
            // On a resume this holds what the suspended call completed with, whether a value or a
            // failure.
            Object result = state.result;
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            Purchase current = null;
            Iterator iterator;
            PurchasesResult purchasesResult;
            int step;
            // Each resume case jumps out of the labeled block that ends just before the code it
            // must continue, so the nesting of iterate, filtered, checked and loaded follows the
            // order of the steps.
            iterate: {
                filtered: {
                    List pending;
                    checked: {
                        Iterator purchaseIterator;
                        List acknowledged;
                        loaded: {
                            // label names the suspension point: 0 is the start, 1 the purchase
                            // query, 2 a report inside the first loop, 3 the EMPTY report, 4
                            // checkPurchases, 5 an acknowledgement, 6 the report after an
                            // acknowledgement and 7 a consumption.
                            switch (state.label) {
                                case 0:
                                    {
                                        // Rethrows if the coroutine was resumed with a failure;
                                        // every case does the same before using result.
                                        ResultKt.throwOnFailure(result);
                                        BillingClient billing = client.billingClient;
                                        ProductType params = ProductType.newBuilder()
                                                .setProductType(StringDecoder.decode(new byte[]{},
                                                new byte[]{})).build();
                                        Intrinsics.checkNotNullExpressionValue(params,
                                                StringDecoder.decode(new byte[]{},
                                                new byte[]{}));
                                        // Only client has to survive the first suspension; case 1
                                        // restores it.
                                        state.client = client;
                                        state.label = 1;
                                        // When the query finishes without suspending, its result
                                        // is used directly below and the method does not return.
                                        result = BillingClientExt.queryPurchasesAsync(billing, params, state);
                                        if (result == suspended) {
                                            return suspended;
                                        }
                                        break;
                                    }
                                case 1:
                                    payClient = (BillingPayClient) state.client;
                                    ResultKt.throwOnFailure(result);
                                    break;
                                // Restores the first loop's iterator and both lists, so the loop
                                // continues with the purchase after the one just reported.
                                case 2:
                                    purchaseIterator = (Iterator) state.iterator;
                                    acknowledged = (List) state.current;
                                    pending = (List) state.pending;
                                    purchasesResult = (PurchasesResult) state.purchasesResult;
                                    payClient = (BillingPayClient) state.client;
                                    ResultKt.throwOnFailure(result);
                                    break loaded;
                                case 3:
                                    pending = (List) state.pending;
                                    purchasesResult = (PurchasesResult) state.purchasesResult;
                                    payClient = (BillingPayClient) state.client;
                                    ResultKt.throwOnFailure(result);
                                    break checked;
                                case 4:
                                    purchasesResult = (PurchasesResult) state.purchasesResult;
                                    payClient = (BillingPayClient) state.client;
                                    ResultKt.throwOnFailure(result);
                                    break filtered;
                                // Cases 5, 6 and 7 resume the second loop, and step picks the
                                // handler that runs first: 1 for an acknowledgement result, 0 to
                                // fetch the next purchase, 2 for a consumption result.
                                case 5:
                                    current = (Purchase) state.current;
                                    iterator = (Iterator) state.pending;
                                    purchasesResult = (PurchasesResult) state.purchasesResult;
                                    payClient = (BillingPayClient) state.client;
                                    ResultKt.throwOnFailure(result);
                                    step = 1;
                                    break iterate;
                                case 6:
                                    iterator = (Iterator) state.pending;
                                    purchasesResult = (PurchasesResult) state.purchasesResult;
                                    payClient = (BillingPayClient) state.client;
                                    ResultKt.throwOnFailure(result);
                                    step = 0;
                                    break iterate;
                                case 7:
                                    current = (Purchase) state.current;
                                    iterator = (Iterator) state.pending;
                                    purchasesResult = (PurchasesResult) state.purchasesResult;
                                    payClient = (BillingPayClient) state.client;
                                    ResultKt.throwOnFailure(result);
                                    step = 2;
                                    break iterate;
                                // Any other label means the state object was resumed in a way this
                                // method never sets up.
                                default:
                                    throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            purchasesResult = (PurchasesResult) result;
                            // When b() is not 0, the pass logs b() and a() and returns the queried
                            // list at once, without reporting, checking, acknowledging or
                            // consuming anything.
                            if (purchasesResult.getBillingResult().b() != 0) {
                                ProcessUtils.getLogger()
                                        .e(StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + purchasesResult.getBillingResult().b()
                                        + StringDecoder.decode(new byte[]{},
                                        new byte[]{}) + purchasesResult.getBillingResult().a());
                                Object purchases = purchasesResult.getPurchasesList();
                                return purchases;
                            }
                            // pending gathers the purchases whose h() is false, for
                            // checkPurchases; acknowledged collects the purchases reported in this
                            // loop.
                            pending = new ArrayList<>();
                            acknowledged = new ArrayList<>();
                            purchaseIterator = purchasesResult.getPurchasesList().iterator();
                        }
                        // Only purchases that have at least one product id and a d() of 1 take
                        // part; all others are skipped without being reported or checked.
                        while (purchaseIterator.hasNext()) {
                            Purchase purchase = (Purchase) purchaseIterator.next();
                            ProcessUtils.getLogger()
                                    .d(StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + purchase);
                            List<String> products = purchase.c();
                            Intrinsics.checkNotNullExpressionValue(products,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // getOrNull yields null for an empty list, and the next check treats
                            // that as not eligible.
                            String productId = CollectionsKt.getOrNull(products, 0);
                            if (productId != null && purchase.d() == 1) {
                                if (purchase.h()) {
                                    // A purchase with h() true whose first id is not in
                                    // getProductIds is neither reported nor added to pending, so
                                    // it drops out of the pass.
                                    if (payClient.skuConfig.getProductIds().contains(productId)) {
                                        acknowledged.add(purchase);
                                        PurchaseRecord record = new PurchaseRecord(PurchaseType.PURCHASE, purchase, productId);
                                        state.client = payClient;
                                        state.purchasesResult = purchasesResult;
                                        state.pending = pending;
                                        // current is reused here to hold the acknowledged list;
                                        // case 2 reads it back as a List, not as a Purchase.
                                        state.current = acknowledged;
                                        // The iterator itself is saved, so case 2 continues
                                        // exactly where the loop stopped.
                                        state.iterator = purchaseIterator;
                                        state.label = 2;
                                        // Qualifying purchases are reported one at a time, and the
                                        // loop does not advance until clientSendPurchase returns.
                                        if (payClient.clientSendPurchase(record, state) == suspended) {
                                            return suspended;
                                        }
                                    }
                                } else {
                                    pending.add(purchase);
                                }
                            }
                        }
                        // When nothing was reported, one EMPTY record with a placeholder Purchase
                        // and an empty id is published, so the state flow changes even when no
                        // purchase qualified.
                        if (acknowledged.size() == 0) {
                            PurchaseRecord record = new PurchaseRecord(PurchaseType.EMPTY,
                                    new Purchase(StringDecoder.decode(new byte[]{},
                                    new byte[]{}), ""), "");
                            state.client = payClient;
                            state.purchasesResult = purchasesResult;
                            state.pending = pending;
                            // current and iterator are cleared because case 3 needs only pending
                            // and the query result.
                            state.current = null;
                            state.iterator = null;
                            state.label = 3;
                            if (payClient.clientSendPurchase(record, state) == suspended) {
                                return suspended;
                            }
                        }
                    }
                    // pending is passed straight to checkPurchases and cleared from state, since
                    // case 4 reads only the checked result.
                    state.client = payClient;
                    state.purchasesResult = purchasesResult;
                    state.pending = null;
                    state.current = null;
                    state.iterator = null;
                    state.label = 4;
                    // The list returned by checkPurchases, not the original query, drives the
                    // acknowledge-or-consume loop below.
                    result = payClient.checkPurchases(pending, state);
                    if (result == suspended) {
                        return suspended;
                    }
                }
                iterator = ((List) result).iterator();
                step = 0;
            }
            // step 0 fetches the next purchase, 1 handles an acknowledgement result and 2 handles
            // a consumption result; every path continues this loop or returns.
            while (true) {
                switch (step) {
                    case 0:
                        {
                            if (iterator.hasNext()) {
                                current = (Purchase) iterator.next();
                                List<String> products = current.c();
                                Intrinsics.checkNotNullExpressionValue(products,
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                                String productId = CollectionsKt.getOrNull(products, 0);
                                if (productId != null) {
                                    // Ids in getProductIds are only ever acknowledged, never
                                    // consumed, even when their token is already in
                                    // acknowledgedTokens. Only ids outside that set are tried
                                    // against getInAppSkus.
                                    if (payClient.skuConfig.getProductIds().contains(productId)) {
                                        // Purchases whose token an earlier pass already
                                        // acknowledged are skipped.
                                        if (!payClient.acknowledgedTokens.contains(current.a())) {
                                            state.client = payClient;
                                            state.purchasesResult = purchasesResult;
                                            state.pending = iterator;
                                            state.current = current;
                                            state.label = 5;
                                            result = payClient.acknowledgePurchase(current, state);
                                            if (result == suspended) {
                                                return suspended;
                                            }
                                            step = 1;
                                            continue;
                                        }
                                        step = 0;
                                        continue;
                                    }
                                    // Consumption applies only when the id is in getInAppSkus and
                                    // the token has not been consumed before.
                                    if (payClient.skuConfig.getInAppSkus().contains(productId) && !payClient.consumedTokens.contains(current.a())) {
                                        state.client = payClient;
                                        state.purchasesResult = purchasesResult;
                                        state.pending = iterator;
                                        state.current = current;
                                        state.label = 7;
                                        result = payClient.consumePurchase(current, state);
                                        if (result == suspended) {
                                            return suspended;
                                        }
                                        step = 2;
                                        continue;
                                    }
                                    step = 0;
                                    continue;
                                }
                                step = 0;
                                continue;
                            }
                            // When the checked list runs out, the method returns the full queried
                            // list, including purchases that were skipped or filtered out.
                            Object purchases = purchasesResult.getPurchasesList();
                            return purchases;
                        }
                    case 1:
                        {
                            // Unboxes the result of acknowledgePurchase. Only true records the
                            // token; false leaves the purchase eligible in the next pass.
                            Boolean success = (Boolean) result;
                            if (success) {
                                payClient.acknowledgedTokens.add(current.a());
                            }
                            boolean booleanValue = success;
                            ProcessUtils.getLogger()
                                    .d(current.a() + StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + booleanValue);
                            // Only a successful acknowledgement is reported, as a PURCHASE record
                            // for the first product id.
                            if (booleanValue) {
                                PurchaseType type = PurchaseType.PURCHASE;
                                List<String> products = current.c();
                                Intrinsics.checkNotNullExpressionValue(products,
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                                String productId = CollectionsKt.getOrNull(products, 0);
                                // Falls back to a fixed string when c() is empty, so the record
                                // always has a non-null id.
                                if (productId == null) {
                                    productId = StringDecoder.decode(new byte[]{},
                                            new byte[]{});
                                }
                                PurchaseRecord record = new PurchaseRecord(type, current, productId);
                                state.client = payClient;
                                state.purchasesResult = purchasesResult;
                                state.pending = iterator;
                                state.current = null;
                                state.label = 6;
                                // Resumes at case 6, which goes straight back to fetching the next
                                // purchase.
                                if (payClient.clientSendPurchase(record, state) == suspended) {
                                    return suspended;
                                }
                                step = 0;
                                continue;
                            }
                            step = 0;
                            continue;
                        }
                    default:
                        {
                            // A consumption result only updates consumedTokens and the log;
                            // consumed purchases are never reported.
                            Boolean success = (Boolean) result;
                            if (success) {
                                payClient.consumedTokens.add(current.a());
                            }
                            boolean booleanValue = success;
                            ProcessUtils.getLogger()
                                    .d(current.a() + StringDecoder.decode(new byte[]{}, new byte[]{}) + booleanValue);
                            step = 0;
                            continue;
                        }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Queries the subscription purchases, reports them and acknowledges the unacknowledged ones.
    public static final Object processPurchaseHistory(BillingPayClient client, Continuation continuation) {
        try {
            BillingPayClient payClient = client;
            // A null client fails here with NullPointerException before any state is built.
            client.getClass();
            QuerySubPurchaseContinuation state;
            resume: {
                if (continuation instanceof QuerySubPurchaseContinuation) {
                    state = (QuerySubPurchaseContinuation) continuation;
                    int label = state.label;
                    if ((label & 0x80000000) != 0) {
                        state.label = label - Integer.MIN_VALUE;
                        break resume;
                    }
                }
                state = new QuerySubPurchaseContinuation(client, continuation);
            }
            Object result = state.result;
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            Purchase current;
            Iterator iterator;
            PurchasesResult purchasesResult;
            // case 5 jumps to the result handler after these blocks, and case 6 jumps to the
            // search for the next unhandled purchase.
            acknowledging: {
                searching: {
                    filtered: {
                        List pending;
                        checked: {
                            Iterator purchaseIterator;
                            List acknowledged;
                            loaded: {
                                // Labels 1 to 4 mean the same steps as in processPurchases, 5 is
                                // an acknowledgement and 6 is the report that follows it; there is
                                // no consumption step.
                                switch (state.label) {
                                    case 0:
                                        {
                                            ResultKt.throwOnFailure(result);
                                            BillingClient billing = client.billingClient;
                                            ProductType.Builder builder = ProductType.newBuilder();
                                            byte[] encoded = {};
                                            ByteDecoder decoder = StringDecoder.decoder;
                                            // The query uses its own product-type string, separate
                                            // from the one in processPurchases.
                                            ProductType params = builder.setProductType(decoder.decode(encoded, new byte[]{})).build();
                                            Intrinsics.checkNotNullExpressionValue(params,
                                                    decoder.decode(new byte[]{},
                                                    new byte[]{}));
                                            state.client = client;
                                            state.label = 1;
                                            result = BillingClientExt.queryPurchasesAsync(billing, params, state);
                                            if (result == suspended) {
                                                return suspended;
                                            }
                                            break;
                                        }
                                    case 1:
                                        payClient = (BillingPayClient) state.client;
                                        ResultKt.throwOnFailure(result);
                                        break;
                                    case 2:
                                        purchaseIterator = (Iterator) state.iterator;
                                        acknowledged = (List) state.current;
                                        pending = (List) state.pending;
                                        purchasesResult = (PurchasesResult) state.purchasesResult;
                                        payClient = (BillingPayClient) state.client;
                                        ResultKt.throwOnFailure(result);
                                        break loaded;
                                    case 3:
                                        pending = (List) state.pending;
                                        purchasesResult = (PurchasesResult) state.purchasesResult;
                                        payClient = (BillingPayClient) state.client;
                                        ResultKt.throwOnFailure(result);
                                        break checked;
                                    case 4:
                                        purchasesResult = (PurchasesResult) state.purchasesResult;
                                        payClient = (BillingPayClient) state.client;
                                        ResultKt.throwOnFailure(result);
                                        break filtered;
                                    case 5:
                                        current = (Purchase) state.current;
                                        iterator = (Iterator) state.pending;
                                        purchasesResult = (PurchasesResult) state.purchasesResult;
                                        payClient = (BillingPayClient) state.client;
                                        ResultKt.throwOnFailure(result);
                                        break acknowledging;
                                    case 6:
                                        iterator = (Iterator) state.pending;
                                        purchasesResult = (PurchasesResult) state.purchasesResult;
                                        payClient = (BillingPayClient) state.client;
                                        ResultKt.throwOnFailure(result);
                                        break searching;
                                    default:
                                        {
                                            byte[] encoded = {};
                                            String message = StringDecoder.decoder.decode(encoded, new byte[]{});
                                            throw new IllegalStateException(message);
                                        }
                                }
                                purchasesResult = (PurchasesResult) result;
                                // A non-zero b() is logged, and the queried list is returned
                                // without reporting or acknowledging anything.
                                if (purchasesResult.getBillingResult().b() != 0) {
                                    Logger2 logger = ProcessUtils.getLogger();
                                    byte[] encoded = {};
                                    ByteDecoder decoder = StringDecoder.decoder;
                                    logger.e(decoder.decode(encoded, new byte[]{}) + purchasesResult.getBillingResult().b()
                                            + decoder.decode(new byte[]{},
                                            new byte[]{}) + purchasesResult.getBillingResult().a());
                                    Object purchases = purchasesResult.getPurchasesList();
                                    return purchases;
                                }
                                pending = new ArrayList<>();
                                acknowledged = new ArrayList<>();
                                purchaseIterator = purchasesResult.getPurchasesList().iterator();
                            }
                            while (purchaseIterator.hasNext()) {
                                Purchase purchase = (Purchase) purchaseIterator.next();
                                Logger2 logger = ProcessUtils.getLogger();
                                byte[] encoded = {};
                                ByteDecoder decoder = StringDecoder.decoder;
                                logger.d(decoder.decode(encoded, new byte[]{}) + purchase);
                                List<String> products = purchase.c();
                                Intrinsics.checkNotNullExpressionValue(products,
                                        decoder.decode(new byte[]{}, new byte[]{}));
                                String productId = CollectionsKt.getOrNull(products, 0);
                                // Unlike processPurchases, skuConfig is not consulted: every
                                // purchase with a product id, a d() of 1 and h() true is reported
                                // as SUBSCRIPTION_PURCHASE.
                                if (productId != null && purchase.d() == 1) {
                                    if (purchase.h()) {
                                        acknowledged.add(purchase);
                                        PurchaseType type = PurchaseType.SUBSCRIPTION_PURCHASE;
                                        PurchaseRecord record = new PurchaseRecord(type, purchase, productId);
                                        state.client = payClient;
                                        state.purchasesResult = purchasesResult;
                                        state.pending = pending;
                                        state.current = acknowledged;
                                        state.iterator = purchaseIterator;
                                        state.label = 2;
                                        if (payClient.clientSendPurchase(record, state) == suspended) {
                                            return suspended;
                                        }
                                    } else {
                                        // Purchases with h() false go to checkPurchases instead of
                                        // being reported.
                                        pending.add(purchase);
                                    }
                                }
                            }
                            // When nothing was reported, a SUBSCRIPTION_EMPTY record with a
                            // placeholder Purchase and an empty id is published.
                            if (acknowledged.size() == 0) {
                                PurchaseType type = PurchaseType.SUBSCRIPTION_EMPTY;
                                byte[] encoded = {123, 120};
                                String json = StringDecoder.decoder.decode(encoded, new byte[]{});
                                Purchase purchase = new Purchase(json, "");
                                PurchaseRecord record = new PurchaseRecord(type, purchase, "");
                                state.client = payClient;
                                state.purchasesResult = purchasesResult;
                                state.pending = pending;
                                state.current = null;
                                state.iterator = null;
                                state.label = 3;
                                if (payClient.clientSendPurchase(record, state) == suspended) {
                                    return suspended;
                                }
                            }
                        }
                        state.client = payClient;
                        state.purchasesResult = purchasesResult;
                        state.pending = null;
                        state.current = null;
                        state.iterator = null;
                        state.label = 4;
                        result = payClient.checkPurchases(pending, state);
                        if (result == suspended) {
                            return suspended;
                        }
                    }
                    // For the acknowledgement step, the checked list replaces the queried list.
                    iterator = ((List) result).iterator();
                }
                // Scans for the next purchase whose token is not in handledTokens and acknowledges
                // it; when none remain, the full queried list is returned.
                while (true) {
                    if (!iterator.hasNext()) {
                        Object purchases = purchasesResult.getPurchasesList();
                        return purchases;
                    }
                    current = (Purchase) iterator.next();
                    if (!payClient.handledTokens.contains(current.a())) {
                        state.client = payClient;
                        state.purchasesResult = purchasesResult;
                        state.pending = iterator;
                        state.current = current;
                        state.label = 5;
                        result = payClient.acknowledgePurchase(current, state);
                        if (result == suspended) {
                            return suspended;
                        }
                        // An acknowledgement that completes without suspending falls through to
                        // the result handler below.
                        break;
                    }
                }
            }
            // Handles one acknowledgement result, finds the next unhandled purchase and
            // acknowledges it. The loop repeats as long as each acknowledgement completes without
            // suspending.
            do {
                Boolean success = (Boolean) result;
                if (success) {
                    // Only success records the token, so a failed acknowledgement is tried again
                    // in a later pass.
                    payClient.handledTokens.add(current.a());
                }
                boolean booleanValue = success;
                Logger2 logger = ProcessUtils.getLogger();
                String token = current.a();
                byte[] encoded = {};
                ByteDecoder decoder = StringDecoder.decoder;
                logger.d(token + decoder.decode(encoded, new byte[]{}) + booleanValue);
                // A successful acknowledgement is reported again as SUBSCRIPTION_PURCHASE, with a
                // fixed fallback id when c() is empty.
                if (booleanValue) {
                    PurchaseType type = PurchaseType.SUBSCRIPTION_PURCHASE;
                    List<String> products = current.c();
                    Intrinsics.checkNotNullExpressionValue(products,
                            decoder.decode(new byte[]{}, new byte[]{}));
                    String productId = CollectionsKt.getOrNull(products, 0);
                    if (productId == null) {
                        productId = decoder.decode(new byte[]{},
                                new byte[]{});
                    }
                    PurchaseRecord record = new PurchaseRecord(type, current, productId);
                    state.client = payClient;
                    state.purchasesResult = purchasesResult;
                    state.pending = iterator;
                    state.current = null;
                    state.label = 6;
                    if (payClient.clientSendPurchase(record, state) == suspended) {
                        return suspended;
                    }
                }
                // Skips purchases acknowledged in this pass or an earlier one; when the iterator
                // is exhausted, the queried list is returned.
                do {
                    if (!iterator.hasNext()) {
                        Object purchases = purchasesResult.getPurchasesList();
                        return purchases;
                    }
                    current = (Purchase) iterator.next();
                } while (payClient.handledTokens.contains(current.a()));
                state.client = payClient;
                state.purchasesResult = purchasesResult;
                state.pending = iterator;
                state.current = current;
                state.label = 5;
                // If the acknowledgement suspends, the loop ends and the method returns the
                // suspension marker; the result comes back through case 5.
                result = payClient.acknowledgePurchase(current, state);
            } while (result != suspended);
            return suspended;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Called from the BillingClient's listener. It only checks client and result and then launches
     * processing, so the callback returns at once; purchases may be null and is passed on
     * unchanged.
     */
    public static final void onPurchasesUpdated(BillingPayClient client, BillingResult result, List purchases) {
        byte[] encoded = {};
        ByteDecoder decoder = StringDecoder.decoder;
        Intrinsics.checkNotNullParameter(client, decoder.decode(encoded, new byte[]{}));
        Intrinsics.checkNotNullParameter(result, decoder.decode(new byte[]{}, new byte[]{}));
        // Runs on Dispatchers.Main as a child of scope. If scope is already cancelled, the
        // launched coroutine is cancelled before its body runs.
        BuildersKt.launch(client.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new BillingPayClient$PurchaseProcessingContinuation(client, result, purchases, null));
    }

    /**
     * context must be non-null even when price is null. A null price does nothing; otherwise
     * LogPurchaseContinuation is started with price, this client and context.
     */
    public final void fetchPrices(Context context, ProductPrice price) {
        byte[] encoded = {};
        Intrinsics.checkNotNullParameter(context, StringDecoder.decoder.decode(encoded, new byte[]{}));
        if (price != null) {
            // A new scope on Dispatchers.Default is created for this launch, so the work is not
            // tied to scope and is not cancelled with it.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogPurchaseContinuation(price, this, context, null));
        }
    }

    /**
     * Forwards to the instance method so that code holding an explicit client can call it; the
     * other access$ methods and static getters below work the same way.
     */
    public static final Object access$acknowledgePurchase(BillingPayClient client, Purchase purchase, Continuation continuation) {
        return client.acknowledgePurchase(purchase, continuation);
    }

    public static final Object access$clientSendPurchase(BillingPayClient client, PurchaseRecord record, Continuation continuation) {
        return client.clientSendPurchase(record, continuation);
    }

    public static final ProductPrice getPriceInfo(BillingPayClient client) {
        return client.priceInfo;
    }

    public static final Object access$checkPurchases(BillingPayClient client, List purchaseList, Continuation continuation) {
        return client.checkPurchases(purchaseList, continuation);
    }

    /**
     * Returns the live list, not a copy, so additions made through it change what processPurchases
     * skips.
     */
    public static final List getAcknowledgedTokens(BillingPayClient client) {
        return client.acknowledgedTokens;
    }

    public final Application getApplication() {
        return application;
    }

    /**
     * Runs FilterPurchasesContinuation over purchaseList as an async child of scope and suspends
     * until it returns its list. Cancelling the caller stops the wait but not the async work,
     * which belongs to scope.
     */
    public final Object checkPurchases(List<? extends Purchase> purchaseList, Continuation<? super List<Purchase>> continuation) {
        // A PurchaseVerifier dispatcher gets Dispatchers.Default; any other kind gets
        // Dispatchers.IO.
        CoroutineContext context = dispatcher instanceof app.billing2.PurchaseVerifier ? Dispatchers.getDefault() : Dispatchers.getIO();
        return BuildersKt.async(scope, context, CoroutineStart.DEFAULT, new FilterPurchasesContinuation(purchaseList, this, null)).await((Continuation) continuation);
    }

    /**
     * Asks the client for SkuDetails of the given ids and type on Dispatchers.IO. It returns null
     * without querying when e() is false or list is empty, and otherwise returns the library's
     * list, even after a non-zero b().
     */
    public final Object querySkuDetails(List<String> list, String productType, Continuation<? super List<? extends SkuDetails>> continuation) {
        @DebugMetadata(c = "com.billing.pay.BillingPayClient$querySkuDetails$2", f = "BillingPayClient.kt", l = 397, m = "invokeSuspend")
        final class QuerySkuDetailsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            @Override
            public Object invoke(Object value, Object completion) {
                CoroutineScope coroutineScope = (CoroutineScope) value;
                Continuation nextContinuation = (Continuation) completion;
                return new QuerySkuDetailsLambda(nextContinuation).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object outcome) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int label = this.label;
                Object response;
                if (label != 0) {
                    if (label != 1) {
                        byte[] encoded = {};
                        String message = StringDecoder.decoder.decode(encoded, new byte[]{});
                        throw new IllegalStateException(message);
                    }
                    ResultKt.throwOnFailure(outcome);
                    response = outcome;
                } else {
                    ResultKt.throwOnFailure(outcome);
                    // A null result here differs from an empty list: it means no query was made.
                    if (!BillingPayClient.this.billingClient.e() || list.isEmpty()) {
                        return null;
                    }
                    SkuDetailsParams params = SkuDetailsParams.c().b(list).c(productType).a();
                    byte[] encoded = {};
                    ByteDecoder decoder = StringDecoder.decoder;
                    Intrinsics.checkNotNullExpressionValue(params, decoder.decode(encoded, new byte[]{}));
                    // joinToString with limit -1 joins every id without truncating.
                    ProcessUtils.getLogger()
                            .d(decoder.decode(new byte[]{}, new byte[]{})
                            + productType + decoder.decode(new byte[]{},
                            new byte[]{}) + CollectionsKt.joinToString(list, decoder.decode(new byte[]{}, new byte[]{}), "", "", -1, "...", null));
                    BillingClient billing = BillingPayClient.this.billingClient;
                    this.label = 1;
                    response = BillingClientExt.querySkuDetails(billing, params, this);
                    if (response == suspended) {
                        return suspended;
                    }
                }
                // A non-zero b() is only logged at debug level, and the details list is still
                // returned.
                SkuDetailsResult detailsResult = (SkuDetailsResult) response;
                if (detailsResult.getBillingResult().b() != 0) {
                    Logger2 logger = ProcessUtils.getLogger();
                    byte[] encoded = {};
                    ByteDecoder decoder = StringDecoder.decoder;
                    logger.d(decoder.decode(encoded, new byte[]{}) + detailsResult.getBillingResult().b() + decoder.decode(new byte[]{}, new byte[]{}) + detailsResult.getBillingResult().a());
                }
                return detailsResult.getSkuDetailsList();
            }

            public QuerySkuDetailsLambda(Continuation<? super QuerySkuDetailsLambda> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new QuerySkuDetailsLambda((Continuation) completion);
            }
        }
        return BuildersKt.withContext(Dispatchers.getIO(), new QuerySkuDetailsLambda(null), continuation);
    }

    /**
     * Takes the mutex, logs, runs BillingPayClient$QueryPurchasesContinuation on Dispatchers.IO
     * and returns its result. The mutex is released on success and on failure.
     */
    public final Object queryPurchasesAsync(Continuation<? super List<? extends Purchase>> continuation) {
        try {
            @DebugMetadata(c = "com.billing.pay.BillingPayClient", f = "BillingPayClient.kt", l = {935, 456}, m = "queryPurchasesAsync")
            final class QueryPurchasesAsyncContinuation extends ContinuationImpl {
                // saved holds this client after label 1 and the mutex after label 2; lock holds
                // the mutex only after label 1.
                public Object saved;
                public Object lock;
                public Object result;
                public int label;

                public QueryPurchasesAsyncContinuation(Continuation completion) {
                    super(completion);
                }

                @Override
                public final Object invokeSuspend(Object outcome) {
                    result = outcome;
                    // Marks the next call as a resume, so the method reuses this object instead of
                    // wrapping it.
                    label |= 0x80000000;
                    return BillingPayClient.this.queryPurchasesAsync(this);
                }
            }
            QueryPurchasesAsyncContinuation state;
            resume: {
                if ((Object) continuation instanceof QueryPurchasesAsyncContinuation) {
                    state = (QueryPurchasesAsyncContinuation) (Object) continuation;
                    int label = state.label;
                    if ((label & 0x80000000) != 0) {
                        state.label = label - Integer.MIN_VALUE;
                        break resume;
                    }
                }
                state = new QueryPurchasesAsyncContinuation(continuation);
            }
            Object result = state.result;
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            int label = state.label;
            Mutex lock;
            completed: {
                Throwable failure;
                BillingPayClient payClient;
                // Label 1 resumes after the mutex was acquired, and label 2 after the IO work
                // finished.
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            byte[] encoded = {};
                            String message = StringDecoder.decoder.decode(encoded, new byte[]{});
                            throw new IllegalStateException(message);
                        }
                        // At label 2 the mutex is held, so a failure result unlocks it before
                        // rethrowing.
                        lock = (Mutex) state.saved;
                        try {
                            ResultKt.throwOnFailure(result);
                            break completed;
                        } catch (Throwable throwable) {
                            failure = throwable;
                            lock.unlock(null);
                            throw failure;
                        }
                    }
                    lock = (Mutex) state.lock;
                    payClient = (BillingPayClient) state.saved;
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    // Suspends here while startConnection or another query holds the mutex.
                    lock = mutex;
                    state.saved = this;
                    state.lock = lock;
                    state.label = 1;
                    if (lock.lock(null, state) == suspended) {
                        return suspended;
                    }
                    payClient = this;
                }
                // From here until the unlock the mutex is held, and any exception releases it in
                // the catch.
                try {
                    Logger2 logger = ProcessUtils.getLogger();
                    byte[] encoded = {};
                    byte[] key = {};
                    logger.e(StringDecoder.decoder.decode(encoded, key));
                    CoroutineContext context = Dispatchers.getIO();
                    BillingPayClient$QueryPurchasesContinuation task = new BillingPayClient$QueryPurchasesContinuation(payClient, null);
                    // The client is no longer needed, so lock is cleared and the mutex moves to
                    // saved for label 2.
                    state.saved = lock;
                    state.lock = null;
                    state.label = 2;
                    result = BuildersKt.withContext(context, task, state);
                } catch (Throwable throwable) {
                    failure = throwable;
                    lock.unlock(null);
                    throw failure;
                }
                if (result == suspended) {
                    return suspended;
                }
            }
            // Reached both when the IO work completes at once and on a resume at label 2.
            lock.unlock(null);
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Connects the billing client, retrying with a growing delay while the service is unavailable.
    public final Object startConnection(long delay, long maxDelay, double factor, Continuation<? super Unit> continuation) {
        // Holds the mutex for the whole connection sequence, including every retry delay. Each
        // attempt runs ConnectBillingContinuation on Dispatchers.IO with a new id from
        // ProcessUtils.randomRequestId. A null result, or any b() other than 0, 2 or 12, ends the
        // sequence without throwing.
        try {
            // firstLong and secondLong swap roles: at label 1 firstLong is delay and secondLong is
            // maxDelay, while at labels 2 and 3 firstLong is maxDelay and secondLong is delay.
            // Each restore branch reads them in its own label's order, so both sides must change
            // together.
            @DebugMetadata(c = "com.billing.pay.BillingPayClient", f = "BillingPayClient.kt", l = {935, 287, 298}, m = "startConnection")
            final class StartConnectionContinuation extends ContinuationImpl {
                public Object client;
                public Object lock;
                public long firstLong;
                public long secondLong;
                public double factor;
                public Object result;
                public int label;

                public StartConnectionContinuation(Continuation completion) {
                    super(completion);
                }

                @Override
                public final Object invokeSuspend(Object outcome) {
                    result = outcome;
                    label |= 0x80000000;
                    // The zero arguments are ignored on a resume, because the restore branches
                    // overwrite delay, maxDelay and factor from the saved fields.
                    return BillingPayClient.this.startConnection(0L, 0L, 0.0, this);
                }
            }
            StartConnectionContinuation state;
            resume: {
                if ((Object) continuation instanceof StartConnectionContinuation) {
                    state = (StartConnectionContinuation) (Object) continuation;
                    int label = state.label;
                    if ((0x80000000 & label) != 0) {
                        state.label = label - Integer.MIN_VALUE;
                        break resume;
                    }
                }
                state = new StartConnectionContinuation(continuation);
            }
            Object result = state.result;
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            int label = state.label;
            Mutex lock;
            Throwable failure;
            // failed unlocks and rethrows; connectSuspended and delaySuspended return the
            // suspension marker; connected logs success; notRetryable logs the final code;
            // finished unlocks and returns Unit.
            failed: {
                connectSuspended: {
                    finished: {
                        connected: {
                            BillingResult billingResult;
                            Integer responseCode;
                            notRetryable: {
                                delaySuspended: {
                                    BillingPayClient payClient;
                                    waited: {
                                        attempted: {
                                            // Label 1 resumes after the mutex was taken, 2 after a
                                            // connection attempt and 3 after a retry delay.
                                            if (label != 0) {
                                                if (label != 1) {
                                                    if (label != 2) {
                                                        if (label != 3) {
                                                            byte[] encoded = {};
                                                            String message = StringDecoder.decoder.decode(encoded,
                                                                    new byte[]{});
                                                            throw new IllegalStateException(message);
                                                        }
                                                        // After a delay, control goes to the waited block,
                                                        // where delay is grown before the next attempt.
                                                        delay = state.secondLong;
                                                        factor = state.factor;
                                                        maxDelay = state.firstLong;
                                                        lock = (Mutex) state.lock;
                                                        payClient = (BillingPayClient) state.client;
                                                        try {
                                                            ResultKt.throwOnFailure(result);
                                                            break waited;
                                                        } catch (Throwable throwable) {
                                                            failure = throwable;
                                                            break failed;
                                                        }
                                                    }
                                                    // After an attempt, control goes to the attempted
                                                    // block, where its result is judged.
                                                    delay = state.secondLong;
                                                    factor = state.factor;
                                                    maxDelay = state.firstLong;
                                                    lock = (Mutex) state.lock;
                                                    payClient = (BillingPayClient) state.client;
                                                    try {
                                                        ResultKt.throwOnFailure(result);
                                                        break attempted;
                                                    } catch (Throwable throwable) {
                                                        failure = throwable;
                                                        break failed;
                                                    }
                                                }
                                                factor = state.factor;
                                                maxDelay = state.secondLong;
                                                delay = state.firstLong;
                                                lock = (Mutex) state.lock;
                                                payClient = (BillingPayClient) state.client;
                                                ResultKt.throwOnFailure(result);
                                            } else {
                                                ResultKt.throwOnFailure(result);
                                                // Waits here while another connection or a purchase
                                                // query holds the mutex.
                                                lock = mutex;
                                                state.client = this;
                                                state.lock = lock;
                                                state.firstLong = delay;
                                                state.secondLong = maxDelay;
                                                state.factor = factor;
                                                state.label = 1;
                                                if (lock.lock(null, state) == suspended) {
                                                    return suspended;
                                                }
                                                payClient = this;
                                            }
                                            try {
                                                // Each attempt gets a fresh random request id.
                                                int requestId = ProcessUtils.randomRequestId();
                                                state.client = payClient;
                                                state.lock = lock;
                                                state.firstLong = maxDelay;
                                                state.factor = factor;
                                                state.secondLong = delay;
                                                state.label = 2;
                                                payClient.getClass();
                                                result = BuildersKt.withContext(Dispatchers.getIO(), new ConnectBillingContinuation(payClient, requestId, null), state);
                                                if (result == suspended) {
                                                    break connectSuspended;
                                                }
                                            } catch (Throwable throwable) {
                                                failure = throwable;
                                                break failed;
                                            }
                                        }
                                        try {
                                            billingResult = (BillingResult) result;
                                            if (billingResult != null) {
                                                responseCode = Boxing.boxInt(billingResult.b());
                                            } else {
                                                responseCode = null;
                                            }
                                            // A b() of 0 ends the sequence as connected.
                                            if (responseCode != null && responseCode.intValue() == 0) {
                                                break connected;
                                            }
                                            // Only 2 and 12 are retried. A null result or any
                                            // other value stops the sequence and is logged
                                            // together with the text from a().
                                            if ((responseCode == null || responseCode.intValue() != 2)
                                                    && (responseCode == null || responseCode.intValue() != 12)) {
                                                break notRetryable;
                                            }
                                            state.client = payClient;
                                            state.lock = lock;
                                            state.firstLong = maxDelay;
                                            state.factor = factor;
                                            state.secondLong = delay;
                                            state.label = 3;
                                            // Waits the current delay before growing it, so the
                                            // first wait uses the delay argument unchanged.
                                            if (DelayKt.delay(delay, state) == suspended) {
                                                break delaySuspended;
                                            }
                                        } catch (Throwable throwable) {
                                            failure = throwable;
                                            break failed;
                                        }
                                    }
                                    try {
                                        do {
                                            // Multiplies, truncates to a long and caps. With delay
                                            // 1000, factor 2.0 and maxDelay 8000, the waits run
                                            // 1000, 2000, 4000, 8000, 8000 and so on; with factor
                                            // 1.5, a delay of 1001 becomes 1501. There is no
                                            // attempt limit, so retryable codes keep retrying at
                                            // maxDelay.
                                            delay = RangesKt.coerceAtMost((long) (delay * factor), maxDelay);
                                            Logger2 logger = ProcessUtils.getLogger();
                                            byte[] encoded = {};
                                            byte[] key = {};
                                            logger.e(StringDecoder.decoder.decode(encoded, key) + delay);
                                            int requestId = ProcessUtils.randomRequestId();
                                            state.client = payClient;
                                            state.lock = lock;
                                            state.firstLong = maxDelay;
                                            state.factor = factor;
                                            state.secondLong = delay;
                                            state.label = 2;
                                            payClient.getClass();
                                            Object connectResult = BuildersKt.withContext(Dispatchers.getIO(), new ConnectBillingContinuation(payClient, requestId, null), state);
                                            // A suspended attempt resumes at label 2 and re-enters
                                            // through the attempted block rather than this loop.
                                            if (connectResult == suspended) {
                                                break connectSuspended;
                                            }
                                            billingResult = (BillingResult) connectResult;
                                            if (billingResult != null) {
                                                responseCode = Boxing.boxInt(billingResult.b());
                                            } else {
                                                responseCode = null;
                                            }
                                            if (responseCode != null && responseCode.intValue() == 0) {
                                                break connected;
                                            }
                                            if ((responseCode == null || responseCode.intValue() != 2)
                                                    && (responseCode == null || responseCode.intValue() != 12)) {
                                                break notRetryable;
                                            }
                                            state.client = payClient;
                                            state.lock = lock;
                                            state.firstLong = maxDelay;
                                            state.factor = factor;
                                            state.secondLong = delay;
                                            state.label = 3;
                                        } while (DelayKt.delay(delay, state) != suspended);
                                    } catch (Throwable throwable) {
                                        failure = throwable;
                                        break failed;
                                    }
                                }
                                // Reached from delaySuspended: the method returns with the mutex
                                // still held, and the sequence continues at label 3.
                                try {
                                    return suspended;
                                } catch (Throwable throwable) {
                                    failure = throwable;
                                    break failed;
                                }
                            }
                            // Non-retryable outcome: logs the code and text, then unlocks and
                            // returns Unit, so the return value does not tell this case apart from
                            // success.
                            try {
                                Logger2 logger = ProcessUtils.getLogger();
                                StringBuilder builder = new StringBuilder();
                                byte[] encoded = {};
                                byte[] key = {};
                                ByteDecoder decoder = StringDecoder.decoder;
                                logger.d(builder.append(decoder.decode(encoded, key)).append(responseCode)
                                        .append(decoder.decode(new byte[]{},
                                        new byte[]{}))
                                        .append(billingResult != null ? billingResult.a() : null).toString());
                                break finished;
                            } catch (Throwable throwable) {
                                failure = throwable;
                                break failed;
                            }
                        }
                        // Connected: logs success before the shared unlock.
                        try {
                            Logger2 logger = ProcessUtils.getLogger();
                            byte[] encoded = {};
                            byte[] key = {};
                            logger.d(StringDecoder.decoder.decode(encoded, key));
                        } catch (Throwable throwable) {
                            failure = throwable;
                            break failed;
                        }
                    }
                    lock.unlock(null);
                    return Unit.INSTANCE;
                }
                // Reached from connectSuspended: the method returns with the mutex still held, and
                // label 2 continues the sequence.
                try {
                    return suspended;
                } catch (Throwable throwable) {
                    failure = throwable;
                }
            }
            // Every failure path releases the mutex before rethrowing.
            lock.unlock(null);
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs ConsumePurchase on Dispatchers.IO and returns its Boolean; processPurchases records the
     * token only when it is true.
     */
    public final Object consumePurchase(Purchase paramPurchase, Continuation<? super Boolean> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new ConsumePurchase(paramPurchase, this, null), continuation);
    }

    public static Object startConnection$default(BillingPayClient client, long delay, long maxDelay, double factor, Continuation continuation, int mask) {
        // Each set bit in mask selects a default: 1 sets delay to 1000 ms, 2 sets maxDelay to
        // 120000 ms and 4 sets factor to 2.0. Mask 5 from ensureConnected keeps the caller's
        // maxDelay of 8000.
        return client.startConnection((mask & 1) != 0 ? 1000L : delay, (mask & 2) != 0 ? 120000L : maxDelay, (mask & 4) != 0 ? 2.0 : factor, continuation);
    }

    /**
     * Same contract as querySkuDetails but for ProductDetails: null without a query when e() is
     * false or list is empty, otherwise the library's list, even after a non-zero b().
     */
    public final Object querySkuDetailsAsync(List<String> list, String productType, Continuation<? super List<ProductDetails>> continuation) {
        @DebugMetadata(c = "", f = "BillingPayClient.kt", l = 372, m = "invokeSuspend")
        final class QueryProductDetailsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            @Override
            public Object invoke(Object value, Object completion) {
                CoroutineScope coroutineScope = (CoroutineScope) value;
                Continuation nextContinuation = (Continuation) completion;
                return new QueryProductDetailsLambda(nextContinuation).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object outcome) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int label = this.label;
                Object response;
                if (label != 0) {
                    if (label != 1) {
                        byte[] encoded = {};
                        String message = StringDecoder.decoder.decode(encoded, new byte[]{});
                        throw new IllegalStateException(message);
                    }
                    ResultKt.throwOnFailure(outcome);
                    response = outcome;
                } else {
                    ResultKt.throwOnFailure(outcome);
                    if (!BillingPayClient.this.billingClient.e() || list.isEmpty()) {
                        return null;
                    }
                    Iterable iterable = list;
                    String type = productType;
                    // Presizes the product list to the id count; 10 is used only when the Iterable
                    // is not a Collection.
                    int capacity = CollectionsKt.collectionSizeOrDefault(iterable, 10);
                    ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>(capacity);
                    for (String productId : (Iterable<String>) iterable) {
                        // Every id gets the same productType, so one call cannot mix types.
                        products.add(QueryProductDetailsParams.Product.a().b(productId).c(type).a());
                    }
                    QueryProductDetailsParams params = QueryProductDetailsParams.a().b(products).a();
                    byte[] encoded = {};
                    ByteDecoder decoder = StringDecoder.decoder;
                    Intrinsics.checkNotNullExpressionValue(params, decoder.decode(encoded, new byte[]{}));
                    ProcessUtils.getLogger()
                            .d(decoder.decode(new byte[]{},
                            new byte[]{}) + productType + decoder.decode(new byte[]{}, new byte[]{}) + CollectionsKt.joinToString(list, decoder.decode(new byte[]{}, new byte[]{}), "", "", -1, "...", null));
                    BillingClient billing = BillingPayClient.this.billingClient;
                    this.label = 1;
                    response = BillingClientExt.queryProductDetails(billing, params, this);
                    if (response == suspended) {
                        return suspended;
                    }
                }
                ProductDetailsResult detailsResult = (ProductDetailsResult) response;
                // As in querySkuDetails, a non-zero b() is only logged, and the list is still
                // returned.
                if (detailsResult.getBillingResult().b() != 0) {
                    Logger2 logger = ProcessUtils.getLogger();
                    byte[] encoded = {};
                    ByteDecoder decoder = StringDecoder.decoder;
                    logger.d(decoder.decode(encoded, new byte[]{}) + detailsResult.getBillingResult().b() + decoder.decode(new byte[]{}, new byte[]{}) + detailsResult.getBillingResult().a());
                }
                return detailsResult.getProductDetailsList();
            }

            public QueryProductDetailsLambda(Continuation<? super QueryProductDetailsLambda> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new QueryProductDetailsLambda((Continuation) completion);
            }
        }
        return BuildersKt.withContext(Dispatchers.getIO(), new QueryProductDetailsLambda(null), continuation);
    }

    /**
     * Makes sure the client is connected, then runs LaunchBilling on the main thread with the
     * activity, the ids and the Object argument, and returns its non-null BillingResult. It goes
     * ahead even when ensureConnected could not connect.
     */
    public final Object launchBilling(Activity paramActivity, String productId, String productType, Object activity, Continuation<? super BillingResult> continuation) {
        @DebugMetadata(c = "com.billing.pay.BillingPayClient", f = "BillingPayClient.kt", l = {415, 416}, m = "launchBilling")
        final class LaunchBillingContinuation extends ContinuationImpl {
            public Object client;
            public Object paramActivity;
            public Object productId;
            public Object productType;
            public Object activity;
            public Object result;
            public int label;

            public LaunchBillingContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object outcome) {
                result = outcome;
                label |= 0x80000000;
                return BillingPayClient.this.launchBilling(null, null, null, null, this);
            }
        }
        LaunchBillingContinuation state;
        resume: {
            if ((Object) continuation instanceof LaunchBillingContinuation) {
                state = (LaunchBillingContinuation) (Object) continuation;
                int label = state.label;
                if ((label & 0x80000000) != 0) {
                    state.label = label - Integer.MIN_VALUE;
                    break resume;
                }
            }
            state = new LaunchBillingContinuation(continuation);
        }
        Object result = state.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = state.label;
        String savedProductType;
        Activity savedActivity;
        BillingPayClient payClient;
        Object savedDetails;
        String savedProductId;
        // Label 1 resumes after ensureConnected and label 2 after the main-thread task.
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    byte[] encoded = {};
                    String message = StringDecoder.decoder.decode(encoded, new byte[]{});
                    throw new IllegalStateException(message);
                }
                // Label 2: the task's result must be non-null, or the check throws.
                ResultKt.throwOnFailure(result);
                byte[] encoded = {};
                Intrinsics.checkNotNullExpressionValue(result, StringDecoder.decoder.decode(encoded, new byte[]{}));
                return result;
            }
            savedDetails = state.activity;
            savedProductType = (String) state.productType;
            savedProductId = (String) state.productId;
            savedActivity = (Activity) state.paramActivity;
            payClient = (BillingPayClient) state.client;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            state.client = this;
            savedActivity = paramActivity;
            state.paramActivity = paramActivity;
            savedProductId = productId;
            state.productId = productId;
            savedProductType = productType;
            state.productType = productType;
            savedDetails = activity;
            state.activity = activity;
            state.label = 1;
            // May suspend for the whole connection sequence, including the wait for the mutex.
            if (ensureConnected(state) == suspended) {
                return suspended;
            }
            payClient = this;
        }
        // The immediate dispatcher runs the task without redispatching when the caller is already
        // on the main thread.
        MainCoroutineDispatcher main = Dispatchers.getMain().getImmediate();
        LaunchBilling task = new LaunchBilling(savedDetails, savedProductId, savedProductType, payClient, savedActivity, null);
        // The saved references, including the Activity, are dropped before the second suspension,
        // so the state object no longer holds them.
        state.client = null;
        state.paramActivity = null;
        state.productId = null;
        state.productType = null;
        state.activity = null;
        state.label = 2;
        result = BuildersKt.withContext(main, task, state);
        if (result == suspended) {
            return suspended;
        }
        byte[] encoded = {};
        Intrinsics.checkNotNullExpressionValue(result, StringDecoder.decoder.decode(encoded, new byte[]{}));
        return result;
    }

    /**
     * Same sequence as launchBilling, with the base plan, the offer and replaceProductId passed on
     * to LaunchBillingWithOffer.
     */
    public final Object launchBillingFlow(Activity paramActivity, Object activity, String productId, String productType, String basePlanId, String offerId, int replaceProductId,
            Continuation<? super BillingResult> continuation) {
        @DebugMetadata(c = "com.billing.pay.BillingPayClient", f = "BillingPayClient.kt", l = {659, 660}, m = "launchBilling")
        final class LaunchBillingFlowContinuation extends ContinuationImpl {
            public Object client;
            public Object paramActivity;
            public Object activity;
            public Object productId;
            public Object productType;
            public Object basePlanId;
            public Object offerId;
            public int replaceProductId;
            public Object result;
            public int label;

            public LaunchBillingFlowContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object outcome) {
                result = outcome;
                label |= 0x80000000;
                return BillingPayClient.this.launchBillingFlow(null, null, null, null, null, null, 0, this);
            }
        }
        LaunchBillingFlowContinuation state;
        resume: {
            if ((Object) continuation instanceof LaunchBillingFlowContinuation) {
                state = (LaunchBillingFlowContinuation) (Object) continuation;
                int label = state.label;
                if ((label & 0x80000000) != 0) {
                    state.label = label - Integer.MIN_VALUE;
                    break resume;
                }
            }
            state = new LaunchBillingFlowContinuation(continuation);
        }
        Object result = state.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = state.label;
        String savedProductId;
        Activity savedActivity;
        BillingPayClient payClient;
        String savedOfferId;
        String savedBasePlanId;
        String savedProductType;
        Object savedDetails;
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    byte[] encoded = {};
                    String message = StringDecoder.decoder.decode(encoded, new byte[]{});
                    throw new IllegalStateException(message);
                }
                ResultKt.throwOnFailure(result);
                byte[] encoded = {};
                Intrinsics.checkNotNullExpressionValue(result, StringDecoder.decoder.decode(encoded, new byte[]{}));
                return result;
            }
            replaceProductId = state.replaceProductId;
            savedOfferId = (String) state.offerId;
            savedBasePlanId = (String) state.basePlanId;
            savedProductType = (String) state.productType;
            savedProductId = (String) state.productId;
            savedDetails = state.activity;
            savedActivity = (Activity) state.paramActivity;
            payClient = (BillingPayClient) state.client;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            state.client = this;
            savedActivity = paramActivity;
            state.paramActivity = paramActivity;
            savedDetails = activity;
            state.activity = activity;
            savedProductId = productId;
            state.productId = productId;
            savedProductType = productType;
            state.productType = productType;
            savedBasePlanId = basePlanId;
            state.basePlanId = basePlanId;
            savedOfferId = offerId;
            state.offerId = offerId;
            // replaceProductId is a primitive, so it is saved and restored but not cleared before
            // the second suspension.
            state.replaceProductId = replaceProductId;
            state.label = 1;
            if (ensureConnected(state) == suspended) {
                return suspended;
            }
            payClient = this;
        }
        MainCoroutineDispatcher main = Dispatchers.getMain().getImmediate();
        LaunchBillingWithOffer task = new LaunchBillingWithOffer(savedDetails, savedProductId, savedProductType, savedBasePlanId, savedOfferId, replaceProductId, payClient, savedActivity, null);
        state.client = null;
        state.paramActivity = null;
        state.activity = null;
        state.productId = null;
        state.productType = null;
        state.basePlanId = null;
        state.offerId = null;
        state.label = 2;
        result = BuildersKt.withContext(main, task, state);
        if (result == suspended) {
            return suspended;
        }
        byte[] encoded = {};
        Intrinsics.checkNotNullExpressionValue(result, StringDecoder.decoder.decode(encoded, new byte[]{}));
        return result;
    }

    // Publishes the purchase, waits for the retry channel, then clears the published state.
    public final Object clientSendPurchase(PurchaseRecord record, Continuation<? super Unit> continuation) {
        // Keeps only client. Label 1 follows the first emit, 2 the channel receive and 3 the reset
        // to null.
        @DebugMetadata(c = "com.billing.pay.BillingPayClient", f = "BillingPayClient.kt", l = {712, 713, 714}, m = "clientSendPurchase")
        final class ClientSendPurchaseContinuation extends ContinuationImpl {
            public Object client;
            public Object result;
            public int label;

            @Override
            public final Object invokeSuspend(Object outcome) {
                result = outcome;
                label |= 0x80000000;
                // The null record is ignored on a resume, since record is read only at label 0.
                return BillingPayClient.this.clientSendPurchase((PurchaseRecord) null, (Continuation) this);
            }

            public ClientSendPurchaseContinuation(Continuation completion) {
                super(completion);
            }
        }
        ClientSendPurchaseContinuation state;
        resume: {
            if ((Object) continuation instanceof ClientSendPurchaseContinuation) {
                state = (ClientSendPurchaseContinuation) (Object) continuation;
                int label = state.label;
                if ((label & 0x80000000) != 0) {
                    state.label = label - Integer.MIN_VALUE;
                    break resume;
                }
            }
            state = new ClientSendPurchaseContinuation(continuation);
        }
        Object result = state.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = state.label;
        BillingPayClient payClient;
        received: {
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        if (label != 3) {
                            byte[] encoded = {};
                            String message = StringDecoder.decoder.decode(encoded, new byte[]{});
                            throw new IllegalStateException(message);
                        }
                        // Label 3: the reset has finished and nothing is left to do.
                        ResultKt.throwOnFailure(result);
                        return Unit.INSTANCE;
                    }
                    payClient = (BillingPayClient) state.client;
                    ResultKt.throwOnFailure(result);
                    break received;
                }
                payClient = (BillingPayClient) state.client;
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                // Publishes record. Emitting on a MutableStateFlow does not suspend, and a record
                // equal to the current value would not be seen as a new value.
                MutableStateFlow flow = purchaseState;
                state.client = this;
                state.label = 1;
                if (flow.emit(record, state) == suspended) {
                    return suspended;
                }
                payClient = this;
            }
            ReceiveChannel channel = payClient.retryChannel;
            state.client = payClient;
            state.label = 2;
            // Suspends until one element is taken from retryChannel. If this wait is cancelled,
            // the failure is rethrown on resume and record stays in purchaseState.
            if (channel.receive(state) == suspended) {
                return suspended;
            }
        }
        // Resetting to null between records lets the next record appear even when it equals the
        // previous one.
        MutableStateFlow flow = payClient.purchaseState;
        state.client = null;
        state.label = 3;
        if (flow.emit(null, state) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }

    /**
     * Calls startConnection only when e() is false, with maxDelay 8000 ms and the default delay
     * and factor. It returns Unit whatever the outcome of the connection.
     */
    public final Object ensureConnected(Continuation<? super Unit> continuation) {
        if (!billingClient.e()) {
            Object outcome = startConnection$default(this, 0L, 8000L, 0.0, continuation, 5);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return outcome;
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs HandlePurchase on Dispatchers.IO and returns its Boolean; both processing passes add
     * the token to their list only on true.
     */
    public final Object acknowledgePurchase(Purchase paramPurchase, Continuation<? super Boolean> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new HandlePurchase(paramPurchase, this, null), continuation);
    }

    /**
     * Builds a ProductPrice from a SkuDetails or a ProductDetails, taking the price of offerId
     * when one is given. Any other type yields price 0.0 and null texts. A caught Exception is
     * printed, and whatever was read before it is returned.
     */
    public final ProductPrice parseProductDetails(Object details, String offerId) {
        // 0.0 stays the price whenever no price source is found.
        Double price = Boxing.boxDouble(0.0);
        String formattedPrice = null;
        String title;
        String description;
        parsed: {
            Exception failure;
            failed: {
                skuDetails: {
                    try {
                        if (details instanceof SkuDetails) {
                            // Divides the long from e() by 1,000,000, so 4990000 gives 4.99.
                            price = Boxing.boxDouble((double) ((SkuDetails) details).e() / 1000000);
                            formattedPrice = ((SkuDetails) details).f();
                            description = null;
                            break skuDetails;
                        }
                        // Objects of neither type skip all parsing.
                        if (!(details instanceof ProductDetails)) {
                            title = null;
                            description = null;
                            break parsed;
                        }
                        title = ((ProductDetails) details).e();
                        description = null;
                    } catch (Exception exception) {
                        failure = exception;
                        title = null;
                        description = null;
                        break failed;
                    }
                    try {
                        description = ((ProductDetails) details).d();
                        // With an offerId, only subscription offers whose d() equals it are read;
                        // if none matches, the price stays 0.0.
                        if (offerId != null) {
                            Iterable offers = ((ProductDetails) details).f();
                            // A null offer list from f() also leaves the price at 0.0.
                            if (offers != null) {
                                offerLoop: for (ProductDetails.SubscriptionOfferDetails offer : (Iterable<ProductDetails.SubscriptionOfferDetails>) offers) {
                                    // Several matching offers overwrite one another, so the last
                                    // one read wins.
                                    if (Intrinsics.areEqual(offer.d(), offerId)) {
                                        List<ProductDetails.PricingPhase> phases = offer.e().a();
                                        byte[] encoded = {};
                                        byte[] key = {};
                                        Intrinsics.checkNotNullExpressionValue(phases, StringDecoder.decoder.decode(encoded, key));
                                        // With more than one phase, the first phase whose
                                        // recurrenceMode is 2 supplies the price, and the title is
                                        // replaced with a fixed string. If no phase has
                                        // recurrenceMode 2, the offer adds nothing.
                                        if (phases.size() > 1) {
                                            Iterator<ProductDetails.PricingPhase> iterator = phases.iterator();
                                            ProductDetails.PricingPhase phase;
                                            int recurrenceMode;
                                            do {
                                                if (!iterator.hasNext()) {
                                                    continue offerLoop;
                                                }
                                                phase = iterator.next();
                                                recurrenceMode = phase.f();
                                            } while (recurrenceMode != 2);
                                            price = Boxing.boxDouble((double) phase.d() / 1000000);
                                            formattedPrice = phase.e();
                                            byte[] encodedTitle = {};
                                            byte[] titleKey = {};
                                            title = StringDecoder.decoder.decode(encodedTitle, titleKey);
                                            // This continue advances offerLoop, because the for
                                            // loop is the innermost loop enclosing it.
                                            continue;
                                        }
                                        // With one phase or none, the first phase, if present,
                                        // supplies the price and the formatted text.
                                        ProductDetails.PricingPhase phase = CollectionsKt.firstOrNull(phases);
                                        if (phase != null) {
                                            price = Boxing.boxDouble((double) phase.d() / 1000000);
                                            formattedPrice = phase.e();
                                        }
                                    }
                                }
                            }
                            break parsed;
                        }
                        // Without an offerId, the one-time offer from c() supplies the price; if
                        // it is null, the price stays 0.0.
                        ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = ((ProductDetails) details).c();
                        if (oneTimeOffer != null) {
                            price = Boxing.boxDouble((double) oneTimeOffer.b() / 1000000);
                            formattedPrice = oneTimeOffer.c();
                        }
                        break parsed;
                    } catch (Exception exception) {
                        failure = exception;
                        break failed;
                    }
                }
                // Reads the two SkuDetails texts. A failure on the first leaves both texts null,
                // and a failure on the second keeps the title.
                skuTexts: {
                    try {
                        title = ((SkuDetails) details).i();
                        description = null;
                    } catch (Exception exception) {
                        failure = exception;
                        title = null;
                        break skuTexts;
                    }
                    try {
                        description = ((SkuDetails) details).g();
                        break parsed;
                    } catch (Exception exception) {
                        failure = exception;
                    }
                }
            }
            // Reached only after an exception: the stack trace is printed, and the values gathered
            // so far are still returned.
            failure.printStackTrace();
        }
        // Every path ends here, so a caught Exception never escapes the method.
        return new ProductPrice(price, formattedPrice, title, description);
    }

    public static final List getConsumedTokens(BillingPayClient client) {
        return client.consumedTokens;
    }

    public static final List getHandledTokens(BillingPayClient client) {
        return client.handledTokens;
    }

    public static final PurchaseHandler getSkuConfig(BillingPayClient client) {
        return client.skuConfig;
    }

    /**
     * Returns the same mutex, so locking it from outside also blocks startConnection and
     * queryPurchasesAsync.
     */
    public static final Mutex getMutex(BillingPayClient client) {
        return client.mutex;
    }

    /**
     * Throws thrown unchanged. The unchecked cast to T is erased, so a checked Throwable passes
     * without a throws clause. The RuntimeException return type only lets callers write throw
     * rethrow(...); the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Value holder for one parsed price: price is 0.0 when nothing was found, and the three texts
     * may be null.
     */
    public static final class ProductPrice {
        public final Double price;
        public final String formattedPrice;
        public final String title;
        public final String description;

        public ProductPrice(Double price, String formattedPrice, String title, String description) {
            this.price = price;
            this.formattedPrice = formattedPrice;
            this.title = title;
            this.description = description;
        }

        /**
         * Concatenates all four fields; null fields print as null.
         */
        @Override
        public String toString() {
            byte[] encoded = {};
            ByteDecoder decoder = StringDecoder.decoder;
            return decoder.decode(encoded, new byte[]{}) + this.price + decoder.decode(new byte[]{}, new byte[]{}) + this.formattedPrice
                    + decoder.decode(new byte[]{},
                    new byte[]{}) + this.title + decoder.decode(new byte[]{}, new byte[]{}) + this.description + ")";
        }

        /**
         * Two instances are equal when all four fields are equal, with two nulls counting as
         * equal.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ProductPrice)) return false;
            ProductPrice that = (ProductPrice) other;
            if (!Intrinsics.areEqual(price, that.price)) return false;
            if (!Intrinsics.areEqual(formattedPrice, that.formattedPrice)) return false;
            if (!Intrinsics.areEqual(title, that.title)) return false;
            return Intrinsics.areEqual(description, that.description);
        }

        @Override
        public int hashCode() {
            // Combines the field hashes with factor 31, counting null as 0, so all four fields
            // null give a hash of 0.
            int result = price == null ? 0 : price.hashCode();
            result = 31 * result + (formattedPrice == null ? 0 : formattedPrice.hashCode());
            result = 31 * result + (title == null ? 0 : title.hashCode());
            result = 31 * result + (description == null ? 0 : description.hashCode());
            return result;
        }
    }
}
