/*
 * Handles a purchases-updated callback from the billing library as a Kotlin suspend lambda. It
 * returns early when a stored pid is set and this is not the main process. Otherwise it locks the
 * client's mutex and, if the result code b() is nonzero, reports a launch error and stops. If the
 * code is zero, it filters the purchases through checkPurchases and sorts each purchased sku into
 * an other, subscription or in-app group. The groups are then walked in that order. Each pair is
 * acknowledged or consumed, in-app and subscription pairs are also sent as a PurchaseRecord, and
 * every handled pair ends with onPurchasesUpdatedEnd.
 */
package app.billing;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

import app.billing2.PurchaseRecord;
import app.billing2.PurchaseType;
import app.billing4.ProcessUtils;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Handles updated purchases while holding the client's mutex.
@DebugMetadata(c = "", f = "BillingPayClient.kt", l = {935, 106, 140,
        170, 181, 208, 218}, m = "invokeSuspend")
public final class BillingPayClient$PurchaseProcessingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Carries values across suspensions; the slot meanings change with state. mutex always holds
    // the client's mutex. billingResult holds the source result in state 1 and the
    // BillingPayClient in states 2 through 7. owner, purchases, iterator and current hold
    // whichever lists, iterators and pairs the resumed step needs. For example, in state 4
    // purchases holds the subscription iterator and iterator holds the current pair.
    public Object mutex;
    public Object billingResult;
    public Object owner;
    public Object purchases;
    public Object iterator;
    public Object current;
    // 0 means not started. 1 resumes after the lock and 2 after checkPurchases. 3 resumes after
    // acknowledgePurchase for an other pair. 4 and 5 resume after consumePurchase and
    // clientSendPurchase for a subscription pair, and 6 and 7 after the same two calls for an
    // in-app pair.
    public int state;
    public final BillingPayClient client;
    // Only a b() of 0 lets processing continue past the lock; any other code is reported and ends
    // the run.
    public final com.android.billingclient.api.c sourceResult;
    public final List<Purchase> input;

    // Arity 2 matches Function2; the three captured values are copied into every new instance by
    // create and invoke.
    public BillingPayClient$PurchaseProcessingContinuation(BillingPayClient client, com.android.billingclient.api.c sourceResult, List<? extends Purchase> input, Continuation<? super BillingPayClient$PurchaseProcessingContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.client = client;
        this.sourceResult = sourceResult;
        this.input = (List<Purchase>) input;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new BillingPayClient$PurchaseProcessingContinuation(this.client, this.sourceResult, this.input, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        return new BillingPayClient$PurchaseProcessingContinuation(this.client, this.sourceResult, this.input, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            // currentMutex is released on the normal exit and lockedMutex on the error exit; both
            // end up referring to the client's mutex once the lock is held.
            Mutex currentMutex = null;
            unlock: {
                Throwable error;
                Mutex lockedMutex = null;
                failure: {
                    complete: {
                        Pair inAppPair = null;
                        Iterator inAppIteratorCopy = null;
                        BillingPayClient inAppPayClient = null;
                        Iterator inAppIterator = null;
                        BillingPayClient payClient = null;
                        Object inAppResult = null;
                        // Each loop's step means 0 to fetch the next pair, 1 to apply the Boolean
                        // just returned by acknowledge or consume, and 2 to finish a pair after
                        // clientSendPurchase.
                        int inAppStep;
                        beforeInAppLoop: {
                            Pair subsPair = null;
                            Iterator subsIteratorCopy = null;
                            Iterable inAppListCopy = null;
                            BillingPayClient subsPayClient = null;
                            Mutex subsMutex = null;
                            Iterator subsIterator = null;
                            Iterable inAppPurchases = null;
                            Object subsResult = null;
                            int subsStep;
                            beforeSubsLoop: {
                                Iterator otherIterator;
                                Iterable subsPurchases;
                                Mutex otherMutex = null;
                                Object otherResult = null;
                                Pair otherPair = null;
                                int otherStep;
                                beforeOtherLoop: {
                                    Object filteredResult;
                                    beforeFilter: {
                                        com.android.billingclient.api.c billingResponse;
                                        List updatedPurchases;
                                        // Each case resumes after the matching suspension point.
                                        switch (this.state) {
                                            case 0:
                                                ResultKt.throwOnFailure(result);
                                                // The process check runs before locking, so this
                                                // early return needs no unlock and makes no
                                                // callbacks at all.
                                                if (ProcessUtils.getStoredPid(this.client.getApplication()) != -1 && !ProcessUtils.isMainProcess(this.client.getApplication())) {
                                                    return Unit.INSTANCE;
                                                }
                                                currentMutex = BillingPayClient.getMutex(this.client);
                                                billingResponse = this.sourceResult;
                                                payClient = this.client;
                                                updatedPurchases = this.input;
                                                // Values are saved before the lock call because, if
                                                // it suspends, case 1 can only restore them from
                                                // these fields.
                                                this.mutex = currentMutex;
                                                this.billingResult = billingResponse;
                                                this.owner = payClient;
                                                this.purchases = updatedPurchases;
                                                // state is set before calling lock so a suspended
                                                // lock resumes in case 1.
                                                this.state = 1;
                                                // A null owner is passed; if the mutex is free the
                                                // call returns at once and falls through to the same
                                                // code that case 1 reaches.
                                                if (currentMutex.lock(null, this) == suspended) {
                                                    return suspended;
                                                }
                                                break;
                                            case 1:
                                                updatedPurchases = (List) this.purchases;
                                                payClient = (BillingPayClient) this.owner;
                                                billingResponse = (com.android.billingclient.api.c) this.billingResult;
                                                currentMutex = (Mutex) this.mutex;
                                                ResultKt.throwOnFailure(result);
                                                break;
                                            case 2:
                                                // From state 2 onward billingResult holds the
                                                // client, not the billing result.
                                                payClient = (BillingPayClient) this.billingResult;
                                                lockedMutex = (Mutex) this.mutex;
                                                try {
                                                    ResultKt.throwOnFailure(result);
                                                    filteredResult = result;
                                                    currentMutex = lockedMutex;
                                                    break beforeFilter;
                                                } catch (Throwable t) {
                                                    error = t;
                                                    break failure;
                                                }
                                            case 3:
                                                // Restores the other-group loop and jumps in with
                                                // otherStep 1, so the acknowledgePurchase Boolean in
                                                // result is applied to the saved pair.
                                                otherPair = (Pair) this.current;
                                                otherIterator = (Iterator) this.iterator;
                                                inAppPurchases = (List) this.purchases;
                                                subsPurchases = (List) this.owner;
                                                payClient = (BillingPayClient) this.billingResult;
                                                otherMutex = (Mutex) this.mutex;
                                                try {
                                                    lockedMutex = otherMutex;
                                                    ResultKt.throwOnFailure(result);
                                                    otherResult = result;
                                                    otherStep = 1;
                                                    break beforeOtherLoop;
                                                } catch (Throwable t) {
                                                    error = t;
                                                    break failure;
                                                }
                                            case 4:
                                                // In states 4 and 5 the iterator slot holds the
                                                // current pair and purchases holds the subscription
                                                // iterator, the reverse of what their names suggest.
                                                subsPair = (Pair) this.iterator;
                                                subsIterator = (Iterator) this.purchases;
                                                inAppPurchases = (List) this.owner;
                                                payClient = (BillingPayClient) this.billingResult;
                                                currentMutex = (Mutex) this.mutex;
                                                try {
                                                    lockedMutex = currentMutex;
                                                    ResultKt.throwOnFailure(result);
                                                    subsResult = result;
                                                    subsStep = 1;
                                                    break beforeSubsLoop;
                                                } catch (Throwable t) {
                                                    error = t;
                                                    break failure;
                                                }
                                            case 5:
                                                // Resuming after clientSendPurchase uses step 2,
                                                // whose branch reads the copy variables restored
                                                // here rather than payClient and subsIterator.
                                                subsPair = (Pair) this.iterator;
                                                subsIteratorCopy = (Iterator) this.purchases;
                                                inAppListCopy = (List) this.owner;
                                                subsPayClient = (BillingPayClient) this.billingResult;
                                                subsMutex = (Mutex) this.mutex;
                                                try {
                                                    lockedMutex = subsMutex;
                                                    ResultKt.throwOnFailure(result);
                                                    subsStep = 2;
                                                    break beforeSubsLoop;
                                                } catch (Throwable t) {
                                                    error = t;
                                                    break failure;
                                                }
                                            case 6:
                                                // Restores the in-app loop; purchases holds the pair
                                                // and owner the iterator.
                                                inAppPair = (Pair) this.purchases;
                                                inAppIterator = (Iterator) this.owner;
                                                payClient = (BillingPayClient) this.billingResult;
                                                currentMutex = (Mutex) this.mutex;
                                                try {
                                                    lockedMutex = currentMutex;
                                                    ResultKt.throwOnFailure(result);
                                                    inAppResult = result;
                                                    inAppStep = 1;
                                                    break beforeInAppLoop;
                                                } catch (Throwable t) {
                                                    error = t;
                                                    break failure;
                                                }
                                            case 7:
                                                inAppPair = (Pair) this.purchases;
                                                inAppIteratorCopy = (Iterator) this.owner;
                                                inAppPayClient = (BillingPayClient) this.billingResult;
                                                currentMutex = (Mutex) this.mutex;
                                                try {
                                                    lockedMutex = currentMutex;
                                                    ResultKt.throwOnFailure(result);
                                                    inAppStep = 2;
                                                    break beforeInAppLoop;
                                                } catch (Throwable t) {
                                                    error = t;
                                                    break failure;
                                                }
                                            default:
                                                // A state outside 0 to 7 cannot be resumed.
                                                throw new IllegalStateException(StringDecoder.decode(new byte[]{},
                                                        new byte[]{}));
                                        }
                                        try {
                                            // From here any throw unlocks through lockedMutex
                                            // before propagating.
                                            lockedMutex = currentMutex;
                                            // A nonzero code reports the error and exits through
                                            // unlock without calling onPurchasesUpdatedStart or
                                            // checkPurchases.
                                            if (billingResponse.b() != 0) {
                                                BillingPayClient.getSkuConfig(payClient).reportLaunchError(StringDecoder.decode(new byte[]{},
                                                        new byte[]{}), billingResponse);
                                                break unlock;
                                            }
                                            ProcessUtils.getLogger()
                                                    .logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            // Start is signalled once per run, before filtering.
                                            BillingPayClient.getSkuConfig(payClient).onPurchasesUpdatedStart();
                                            this.mutex = currentMutex;
                                            this.billingResult = payClient;
                                            // Only the mutex and client survive this suspension;
                                            // the filtered list comes back as the result in case
                                            // 2.
                                            this.owner = null;
                                            this.purchases = null;
                                            this.state = 2;
                                            // The Object returned is treated as a List of Purchase
                                            // once the call completes.
                                            filteredResult = BillingPayClient.access$checkPurchases(payClient, updatedPurchases, this);
                                            if (filteredResult == suspended) {
                                                return suspended;
                                            }
                                        } catch (Throwable t) {
                                            error = t;
                                            break failure;
                                        }
                                    }
                                    try {
                                        List filtered = (List) filteredResult;
                                        // With nothing left after filtering, a single end callback
                                        // with false and null is made, followed by the final log
                                        // and unlock.
                                        if (filtered.isEmpty()) {
                                            ProcessUtils.getLogger()
                                                    .logDebug(StringDecoder.decode(new byte[]{},
                                                    new byte[]{}));
                                            BillingPayClient.getSkuConfig(payClient).onPurchasesUpdatedEnd(false, null);
                                            break complete;
                                        }
                                        // A sku is placed only in the first group whose set
                                        // contains it, checked in-app first, then subscription,
                                        // then other; skus in none are dropped. A purchase with
                                        // skus a (in-app) and b (subscription) yields one pair in
                                        // each list, both holding the same purchase. If no sku
                                        // matches any group, no end callback is made.
                                        ArrayList otherList = new ArrayList<>();
                                        ArrayList subsList = new ArrayList<>();
                                        ArrayList inAppList = new ArrayList<>();
                                        // Sort each purchased sku into its group as (sku, purchase) pairs.
                                        for (Purchase purchase : (List<Purchase>) filtered) {
                                            for (String sku : purchase.c()) {
                                                if (BillingPayClient.getSkuConfig(payClient).getInAppSkus().contains(sku)) {
                                                    inAppList.add(TuplesKt.to(sku, purchase));
                                                    continue;
                                                }
                                                if (BillingPayClient.getSkuConfig(payClient).getSubscriptionSkus().contains(sku)) {
                                                    subsList.add(TuplesKt.to(sku, purchase));
                                                    continue;
                                                }
                                                if (BillingPayClient.getSkuConfig(payClient).getOtherSkus().contains(sku)) {
                                                    otherList.add(TuplesKt.to(sku, purchase));
                                                }
                                            }
                                        }
                                        // The other group is processed fully before subscriptions,
                                        // and subscriptions before in-app.
                                        otherIterator = otherList.iterator();
                                        subsPurchases = subsList;
                                        inAppPurchases = inAppList;
                                        otherStep = 0;
                                    } catch (Throwable t) {
                                        error = t;
                                        break failure;
                                    }
                                }
                                try {
                                    while (true) {
                                        Pair pair;
                                        boolean handled;
                                        // Step 1: a true acknowledgePurchase result adds the
                                        // purchase token to getConsumedTokens before the success
                                        // path below.
                                        if (otherStep != 0) {
                                            lockedMutex = otherMutex;
                                            handled = (Boolean) otherResult;
                                            if (handled) {
                                                BillingPayClient.getConsumedTokens(payClient).add(((Purchase) otherPair.getSecond()).a());
                                            }
                                            pair = otherPair;
                                            currentMutex = otherMutex;
                                            lockedMutex = currentMutex;
                                        } else {
                                            // When the other group is exhausted, the subscription
                                            // iterator is created and the while loop is left.
                                            if (!otherIterator.hasNext()) {
                                                subsIterator = subsPurchases.iterator();
                                                subsStep = 0;
                                                break;
                                            }
                                            pair = (Pair) otherIterator.next();
                                            ProcessUtils.getLogger()
                                                    .logDebug(StringDecoder.decode(new byte[]{},
                                                    new byte[]{}));
                                            // A token already in getConsumedTokens counts as
                                            // handled without calling acknowledgePurchase.
                                            if (!BillingPayClient.getConsumedTokens(payClient).contains(((Purchase) pair.getSecond()).a())) {
                                                Purchase purchase = (Purchase) pair.getSecond();
                                                // Spill for state 3; owner and purchases keep both
                                                // remaining lists alive for the later loops.
                                                this.mutex = currentMutex;
                                                this.billingResult = payClient;
                                                this.owner = subsPurchases;
                                                this.purchases = inAppPurchases;
                                                this.iterator = otherIterator;
                                                this.current = pair;
                                                this.state = 3;
                                                otherResult = payClient.acknowledgePurchase(purchase, this);
                                                if (otherResult == suspended) {
                                                    return suspended;
                                                }
                                                // On an immediate return the same values case 3
                                                // would restore are set here, so both paths meet at
                                                // step 1.
                                                otherMutex = currentMutex;
                                                otherPair = pair;
                                                otherStep = 1;
                                                continue;
                                            }
                                            handled = true;
                                        }
                                        // Success fetches prices first when reporting is enabled,
                                        // then reports the purchase; failure reports false and
                                        // null.
                                        if (handled) {
                                            if (BillingPayClient.getSkuConfig(payClient).isReportEnabled()) {
                                                payClient.fetchPrices(BillingPayClient.getSkuConfig(payClient).getApplication(), BillingPayClient.getPriceInfo(payClient));
                                            }
                                            BillingPayClient.getSkuConfig(payClient).onPurchasesUpdatedEnd(true, (Purchase) pair.getSecond());
                                        } else {
                                            BillingPayClient.getSkuConfig(payClient).onPurchasesUpdatedEnd(false, null);
                                        }
                                        // The token is removed after every pair, handled or not,
                                        // so the set does not carry it past this pair.
                                        BillingPayClient.getConsumedTokens(payClient).remove(((Purchase) pair.getSecond()).a());
                                        otherStep = 0;
                                    }
                                } catch (Throwable t) {
                                    error = t;
                                    break failure;
                                }
                            }
                            try {
                                subsLoop: while (true) {
                                    subsItem: {
                                        boolean handled;
                                        switch (subsStep) {
                                            case 0:
                                                if (subsIterator.hasNext()) {
                                                    // Each subscription pair is logged, then checked
                                                    // against getHandledTokens.
                                                    subsPair = (Pair) subsIterator.next();
                                                    ProcessUtils.getLogger()
                                                            .logDebug(StringDecoder.decode(new byte[]{},
                                                            new byte[]{}));
                                                    // A token already in getHandledTokens is treated as
                                                    // consumed without calling consumePurchase.
                                                    if (BillingPayClient.getHandledTokens(payClient).contains(((Purchase) subsPair.getSecond()).a())) {
                                                        ProcessUtils.getLogger()
                                                                .logDebug(StringDecoder.decode(new byte[]{},
                                                                new byte[]{}));
                                                        handled = true;
                                                        break;
                                                    }
                                                    Purchase purchase = (Purchase) subsPair.getSecond();
                                                    // Spill for state 4; current is cleared because the
                                                    // other-group pair is no longer needed.
                                                    this.mutex = currentMutex;
                                                    this.billingResult = payClient;
                                                    this.owner = inAppPurchases;
                                                    this.purchases = subsIterator;
                                                    this.iterator = subsPair;
                                                    this.current = null;
                                                    this.state = 4;
                                                    subsResult = payClient.consumePurchase(purchase, this);
                                                    if (subsResult == suspended) {
                                                        return suspended;
                                                    }
                                                    // Step 1 applies the consume result whether it
                                                    // arrived immediately or through case 4.
                                                    subsStep = 1;
                                                    continue;
                                                }
                                                // When subscriptions are exhausted, the in-app
                                                // iterator is created and control leaves the try,
                                                // reaching the in-app loop with step 0.
                                                inAppIterator = inAppPurchases.iterator();
                                                inAppStep = 0;
                                                break subsLoop;
                                            case 1:
                                                // A true consume result adds the token to
                                                // getHandledTokens, then falls to the shared
                                                // handling below.
                                                handled = (Boolean) subsResult;
                                                ProcessUtils.getLogger()
                                                        .logDebug(StringDecoder.decode(new byte[]{},
                                                        new byte[]{}));
                                                if (handled) {
                                                    BillingPayClient.getHandledTokens(payClient).add(((Purchase) subsPair.getSecond()).a());
                                                }
                                                break;
                                            default:
                                                // Step 2 finishes a subscription pair after
                                                // clientSendPurchase: it fetches prices if enabled,
                                                // reports success and then leaves subsItem to remove
                                                // the token.
                                                if (BillingPayClient.getSkuConfig(subsPayClient).isReportEnabled()) {
                                                    subsPayClient.fetchPrices(BillingPayClient.getSkuConfig(subsPayClient).getApplication(), BillingPayClient.getPriceInfo(subsPayClient));
                                                }
                                                BillingPayClient.getSkuConfig(subsPayClient).onPurchasesUpdatedEnd(true, (Purchase) subsPair.getSecond());
                                                break subsItem;
                                        }
                                        // These copies are the names that case 5 restores and the
                                        // step 2 branch reads, so both paths see the same values.
                                        subsIteratorCopy = subsIterator;
                                        subsMutex = currentMutex;
                                        subsPayClient = payClient;
                                        inAppListCopy = inAppPurchases;
                                        // Only handled pairs are sent. The record is built as SUBS
                                        // with the pair's sku and purchase, and the send's return
                                        // value is used only to detect suspension.
                                        if (handled) {
                                            PurchaseType type = PurchaseType.SUBS;
                                            String sku = (String) subsPair.getFirst();
                                            Purchase purchase = (Purchase) subsPair.getSecond();
                                            PurchaseRecord record = new PurchaseRecord(type, purchase, sku);
                                            this.mutex = subsMutex;
                                            this.billingResult = subsPayClient;
                                            this.owner = inAppListCopy;
                                            this.purchases = subsIteratorCopy;
                                            this.iterator = subsPair;
                                            this.current = null;
                                            this.state = 5;
                                            if (BillingPayClient.access$clientSendPurchase(subsPayClient, record, this) == suspended) {
                                                return suspended;
                                            }
                                            subsStep = 2;
                                            continue;
                                        }
                                        // An unhandled pair reports false and null and still
                                        // reaches the token removal below.
                                        BillingPayClient.getSkuConfig(subsPayClient).onPurchasesUpdatedEnd(false, null);
                                    }
                                    currentMutex = subsMutex;
                                    subsIterator = subsIteratorCopy;
                                    inAppPurchases = inAppListCopy;
                                    payClient = subsPayClient;
                                    lockedMutex = currentMutex;
                                    // Token removal and the reset to step 0 run once per
                                    // subscription pair after its end callback.
                                    BillingPayClient.getHandledTokens(payClient).remove(((Purchase) subsPair.getSecond()).a());
                                    subsStep = 0;
                                }
                            } catch (Throwable t) {
                                error = t;
                                break failure;
                            }
                        }
                        try {
                            inAppLoop: while (true) {
                                inAppItem: {
                                    boolean handled;
                                    switch (inAppStep) {
                                        case 0:
                                            // In-app pairs follow the same pattern as
                                            // subscriptions, but use getAcknowledgedTokens and the
                                            // IN_APP record type.
                                            if (inAppIterator.hasNext()) {
                                                inAppPair = (Pair) inAppIterator.next();
                                                ProcessUtils.getLogger()
                                                        .logDebug(StringDecoder.decode(new byte[]{},
                                                        new byte[]{}));
                                                // A token already in getAcknowledgedTokens skips
                                                // consumePurchase and counts as handled.
                                                if (BillingPayClient.getAcknowledgedTokens(payClient).contains(((Purchase) inAppPair.getSecond()).a())) {
                                                    handled = true;
                                                    break;
                                                }
                                                Purchase purchase = (Purchase) inAppPair.getSecond();
                                                // Spill for state 6; iterator and current are
                                                // cleared since only the in-app iterator and pair
                                                // are still needed.
                                                this.mutex = currentMutex;
                                                this.billingResult = payClient;
                                                this.owner = inAppIterator;
                                                this.purchases = inAppPair;
                                                this.iterator = null;
                                                this.current = null;
                                                this.state = 6;
                                                inAppResult = payClient.consumePurchase(purchase, this);
                                                if (inAppResult == suspended) {
                                                    return suspended;
                                                }
                                                inAppStep = 1;
                                                continue;
                                            }
                                            // Exhausting the in-app list leaves through complete
                                            // to the final log and unlock.
                                            break inAppLoop;
                                        case 1:
                                            // A true consume result records the token in
                                            // getAcknowledgedTokens.
                                            handled = (Boolean) inAppResult;
                                            if (handled) {
                                                BillingPayClient.getAcknowledgedTokens(payClient).add(((Purchase) inAppPair.getSecond()).a());
                                            }
                                            break;
                                        default:
                                            // Step 2 finishes an in-app pair after
                                            // clientSendPurchase with the optional price fetch and
                                            // a success callback.
                                            if (BillingPayClient.getSkuConfig(inAppPayClient).isReportEnabled()) {
                                                inAppPayClient.fetchPrices(BillingPayClient.getSkuConfig(inAppPayClient).getApplication(), BillingPayClient.getPriceInfo(inAppPayClient));
                                            }
                                            BillingPayClient.getSkuConfig(inAppPayClient).onPurchasesUpdatedEnd(true, (Purchase) inAppPair.getSecond());
                                            break inAppItem;
                                    }
                                    inAppIteratorCopy = inAppIterator;
                                    inAppPayClient = payClient;
                                    if (handled) {
                                        PurchaseType type = PurchaseType.IN_APP;
                                        String sku = (String) inAppPair.getFirst();
                                        Purchase purchase = (Purchase) inAppPair.getSecond();
                                        // The record carries IN_APP, the pair's sku and the
                                        // purchase; state 7 resumes at step 2.
                                        PurchaseRecord record = new PurchaseRecord(type, purchase, sku);
                                        this.mutex = currentMutex;
                                        this.billingResult = inAppPayClient;
                                        this.owner = inAppIteratorCopy;
                                        this.purchases = inAppPair;
                                        this.iterator = null;
                                        this.current = null;
                                        this.state = 7;
                                        if (BillingPayClient.access$clientSendPurchase(inAppPayClient, record, this) == suspended) {
                                            return suspended;
                                        }
                                        inAppStep = 2;
                                        continue;
                                    }
                                    // Unhandled in-app pairs report false and null, then fall
                                    // through to token removal.
                                    BillingPayClient.getSkuConfig(inAppPayClient).onPurchasesUpdatedEnd(false, null);
                                }
                                payClient = inAppPayClient;
                                inAppIterator = inAppIteratorCopy;
                                // The token is removed after each in-app pair, whatever the
                                // outcome.
                                BillingPayClient.getAcknowledgedTokens(payClient).remove(((Purchase) inAppPair.getSecond()).a());
                                inAppStep = 0;
                            }
                        } catch (Throwable t) {
                            error = t;
                            break failure;
                        }
                    }
                    try {
                        // Reached after an empty filter result or after all three loops finish;
                        // the mutex is still held here.
                        ProcessUtils.getLogger()
                                .logInfo(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        break unlock;
                    } catch (Throwable t) {
                        error = t;
                    }
                }
                // Error exit: the mutex is released before the throwable propagates.
                lockedMutex.unlock(null);
                throw error;
            }
            // Normal exit after a nonzero code or after completion: the mutex is released, then
            // Unit is returned.
            currentMutex.unlock(null);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Errors raised outside the inner handlers, such as a failed resume before the lock is
            // held, are rethrown unchanged and without an unlock.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unwrapped; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
