/*
 * Coordinates in-app purchasing between a billing client, a local database and the app's
 * callbacks. init must run first: it stores the config, fills the three sku lists, creates the
 * executor and database and loads the cached VIP status; initialize then builds the client and
 * connects, which dispatches on that executor. After a successful connection, sku details are
 * queried and stored, and owned purchases are fetched; purchases from that query or from
 * onPurchasesUpdated pass through processPurchases, which verifies, sorts, stores, then consumes
 * or acknowledges them. Consume and acknowledge callbacks update purchasability flags and
 * vipStatus, then report through notifyPurchaseResult using the shared pendingPurchase and
 * purchaseInProgress state.
 */
package com.billing.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.billing.pay.db.LocalBillingDb;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AcknowledgePurchaseParams;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingActivityLifecycleCallbacks;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingClient;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingClientStateListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingConfig;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingFlowParams;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingResult;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CollectionUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CompletableTask;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ConsumeParams;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LiveDataTransformer;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LocalSkuDetails;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Purchase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseDetailsCallback;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseSecurity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchasesUpdatedListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SkuDetails;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SkuDetailsCallback;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SkuDetailsParams;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TimeSync;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UiSchedulers;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.VipStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * a facade class to boost the inApp purchase process with Android billing library
 */
public class BillingPayManager implements BillingClientStateListener, PurchasesUpdatedListener, LifecycleObserver {
    /** google inApp billing client*/
    public BillingClient billingClient;
    /** thread pool to execute sync db operation*/
    public Executor executor;
    /** time obtained at initialization */
    public long localTime;
    /** inApp purchase configuration data info*/
    public BillingConfig config;
    /** singleton pattern*/
    public static BillingPayManager instance;
    /** cache vip status corresponding local db*/
    public VipStatus vipStatus;
    /** retry count to connect the billing service*/
    public volatile int retryCount = 0;
    /** consumable purchases config info*/
    public List<String> consumableSkus;
    /** subscription type purchases config info*/
    public List<String> subSkus;
    /** non consumable purchases config info*/
    public List<String> nonConsumableSkus;
    /** local storage*/
    public LocalBillingDb localDb;
    /** purchase Listener*/
    public PurchaseListener purchaseListener;
    /** a flag to indicate current purchase task process*/
    public boolean purchaseInProgress;
    /** call back listener for pending purchases*/
    public PendingPurchase pendingPurchase;

    /**
     * return an instance of BillingManager
     */
    public static BillingPayManager getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (BillingPayManager.class) {
                if (instance == null) {
                    instance = new BillingPayManager();
                }
            }
        }

        return instance;
    }

    /**
     * query sku details for inApp type
     * @param type  google inApp type, eg:"inapp" or "subs"
     * @param skuList  sku list in Google Play
     * @param skuCallback  callback for sku details
     * @param purchaseCallback  another callback for sku details
     */
    public final synchronized void querySkuDetailsAsync(final String type, final List<String> skuList, final SkuDetailsCallback skuCallback, final PurchaseDetailsCallback purchaseCallback) {
        // With no client, neither callback is invoked, so callers receive no result at all.
        if (billingClient == null) {
            return;
        }

        String s = "start querySkuDetailsAsync " + type + " skuList = " + skuList;

        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(skuList);
        paramsBuilder.setType(type);
        SkuDetailsParams params = paramsBuilder.build();

        // A response code of 0 is the success case; any other code reports failure to both
        // callbacks with a null list.
        billingClient.querySkuDetailsAsync(params, (responseCode, skuDetailsList) -> {
            if (responseCode.getResponseCode() == 0) {
                // An empty or missing detail list is reported as a failure, the same as an error
                // code.
                if (CollectionUtils.isNotEmpty(skuDetailsList)) {
                    // Without an executor the success path returns without calling either
                    // callback.
                    if (executor == null) {
                        return;
                    }
                    // The dao calls run on the pool, so both callbacks are invoked on a pool
                    // thread rather than the main thread.
                    executor.execute(() -> {
                        // If the database is absent, neither callback fires even though the query
                        // succeeded.
                        if (localDb != null) {
                            List<LocalSkuDetails> skuDetailForLocalStorage = new ArrayList<>();

                            for (SkuDetails skuDetails : skuDetailsList) {
                                String s1 = "query skuDetails success = " + skuDetails;
                                // insertOrUpdate returns the stored LocalSkuDetails row, and these
                                // rows, not the raw SkuDetails, are what both callbacks receive.
                                skuDetailForLocalStorage.add(localDb.skuDetailsDao().insertOrUpdate(skuDetails));
                            }

                            if (skuCallback != null) {
                                skuCallback.onResult(true, skuDetailForLocalStorage);
                            }

                            if (purchaseCallback != null) {
                                purchaseCallback.onResult(true, skuDetailForLocalStorage);
                            }
                        }
                    });
                } else {

                    // Failure callbacks run directly on the client's callback thread, not on the
                    // pool.
                    if (skuCallback != null) {
                        skuCallback.onResult(false, null);
                    }

                    if (purchaseCallback != null) {
                        purchaseCallback.onResult(false, null);
                    }
                }

            } else {
                String s1 = "query skuDetails failed " + responseCode.getDebugMessage();

                if (skuCallback != null) {
                    skuCallback.onResult(false, null);
                }

                if (purchaseCallback != null) {
                    purchaseCallback.onResult(false, null);
                }

            }
        });
    }

    /**
     * connect to billing service
     */
    public final void connect() {
        // A connection is started only when the client exists and is not ready; the outcome
        // arrives in onBillingSetupFinished or onBillingServiceDisconnected. The executor created
        // by init must already exist.
        if(billingClient != null && !billingClient.isReady()) {
            executor.execute(() -> billingClient.startConnection(BillingPayManager.this));
        }
    }

    /**
     * initialize the BillingManager
     */
    public void initialize(Activity activity) {
        // The application context is passed to the client so it does not hold on to the activity.
        BillingClient.Builder builder = BillingClient.newBuilder(activity.getApplicationContext());
        // Pending purchases are enabled; processPurchases recognises them as state 2 and does not
        // process them.
        builder.enablePendingPurchases();
        // Purchase results from launched flows come back to onPurchasesUpdated on this object.
        builder.setListener(this);

        billingClient = builder.build();

        // Observing the activity lifecycle lets onDestroy end the connection when the activity is
        // destroyed.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner)activity).getLifecycle().addObserver(this);
        }

        connect();
    }

    /**
     * called when purchases updated
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Response codes are compared as raw integers: 7 and -1 are labelled below, 0 is success,
        // and every other code falls to the default branch.
        switch (billingResult.getResponseCode()) {
            // item already owned
            case 7: {
                // The item is already owned, so the owned purchases are queried again to bring
                // local state in line.
                queryPurchasesAsync();
                break;
            }
            // The update is processed only when startPurchase stored a pendingPurchase and no
            // earlier purchase is still being handled; otherwise this branch does nothing.
            case 0: {
                if (pendingPurchase != null) {
                    if (!purchaseInProgress) {
                        // Setting the flag first makes queryPurchasesAsync return early until
                        // notifyPurchaseResult clears it for the matching sku.
                        purchaseInProgress = true;
                        pendingPurchase.onCallbackStart();

                        if (executor == null) {
                            return;
                        }
                        executor.execute(() -> {
                            if (purchases != null) {
                                // checkIntegrity is false because this list holds only the newly
                                // bought items, so the absence of a subscription here must not
                                // clear the VIP state.
                                processPurchases(new HashSet<>(purchases), false);
                            }
                        });
                    }
                }
                break;
            }
            // service disconnected
            case -1: {
                // After a disconnect, a new connection is attempted.
                connect();
                break;
            }
            default: {
                String s1 = "onPurchasesUpdated error " + billingResult.getDebugMessage();
                break;
            }
        }
    }

    /**
     * called when receive the response of connect
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingClient == null) {
            return;
        }

        if (config == null) {
            return;
        }

        // On a failed setup nothing is queried and no retry is scheduled here.
        if (billingResult.getResponseCode() != 0) {
            String s = "connect billing service failed with code = " + billingResult.getResponseCode() + " and msg = " + billingResult.getDebugMessage();
        } else {
            List<String> inAppQueryList = new ArrayList<>();
            // Consumable and non-consumable skus share one "inapp" query; subscriptions need their
            // own "subs" query.
            inAppQueryList.addAll(consumableSkus);
            inAppQueryList.addAll(nonConsumableSkus);

            if (inAppQueryList.size() > 0) {
                querySkuDetailsAsync("inapp", inAppQueryList, null, null);
            }

            // Subscription details are requested only when there are subscription skus and the
            // feature check succeeds.
            if (subSkus.size() > 0) {
                if (isSubscriptionSupported()) {
                    querySkuDetailsAsync("subs", subSkus, null, null);
                }
            }

            // Owned purchases are fetched after connecting so vipStatus and purchasability match
            // what the service reports.
            queryPurchasesAsync();
        }
    }

    /**
     * called when disconnected from billing service
     */
    @Override
    public void onBillingServiceDisconnected() {
        // retryCount is only increased here and never reset, so at most three reconnects come from
        // this callback over the manager's lifetime.
        if (retryCount < 3) {
            connect();
            retryCount ++;
        }
    }

    /**
     * start purchase a new product
     */
    public void purchase(Activity activity, LocalSkuDetails skuDetails, PendingPurchase pendingPurchase) throws JSONException {
        // The stored row's original JSON is parsed back into SkuDetails; a JSONException reaches
        // the caller and no flow is launched.
        startPurchase(activity, new SkuDetails(skuDetails.originalJson), pendingPurchase);
    }

    /**
     * start the real purchase process
     */
    public void startPurchase(Activity activity, SkuDetails skuDetails, PendingPurchase pendingPurchase) {
        if(billingClient == null) {
            return;
        }

        BillingResult responseCode;
        // A VIP user buying a subscription gets a flow that names the current sku and token as the
        // old one, so the new subscription replaces it; one-time items and non-VIP users get a
        // plain flow.
        if (isVip()) {
            if (skuDetails.getType().equals("inapp")) {
                BillingFlowParams.Builder buyParamsBuilder = BillingFlowParams.newBuilder();
                buyParamsBuilder.setSkuDetails(skuDetails);
                BillingFlowParams mParams = buyParamsBuilder.build();
                responseCode = billingClient.launchBillingFlow(activity, mParams);
            } else {
                BillingFlowParams.Builder buyParamsBuilder = BillingFlowParams.newBuilder();
                buyParamsBuilder.setSkuDetails(skuDetails);
                buyParamsBuilder.setOldSku(vipStatus.sku, vipStatus.purchaseToken);
                BillingFlowParams mParams = buyParamsBuilder.build();
                responseCode = billingClient.launchBillingFlow(activity, mParams);
            }

        } else {
            BillingFlowParams.Builder buyParamsBuilder = BillingFlowParams.newBuilder();
            buyParamsBuilder.setSkuDetails(skuDetails);
            BillingFlowParams mParams = buyParamsBuilder.build();
            responseCode = billingClient.launchBillingFlow(activity, mParams);
        }

        // The caller's PendingPurchase is kept only when the flow launched with code 0; otherwise
        // its callbacks are never invoked.
        if (responseCode.getResponseCode() == 0) {
            this.pendingPurchase = pendingPurchase;
        }
    }

    /**
     * query purchases to make sure that user have the vip right
     */
    public void queryPurchasesAsync() {
        // While a flow result is being processed, this query is skipped so it does not run
        // processPurchases alongside that work.
        if (purchaseInProgress) {
            return;
        }

        if (executor == null) {
            return;
        }
        // queryPurchases returns its result directly, so both queries run on the pool, and a
        // client that is not ready ends the task with no result.
        executor.execute(() -> {
            if (billingClient == null) {
                return;
            }

            if (!billingClient.isReady()) {
                return;
            }

            // A set merges the one-time and subscription results before processing.
            HashSet<Purchase> purchaseResultSet = new HashSet<>();
            Purchase.PurchasesResult inAppPurchaseResult = billingClient.queryPurchases("inapp");
            String s = "queryPurchasesAsync inapp result = " + inAppPurchaseResult.getPurchasesList();

            if (CollectionUtils.isNotEmpty(inAppPurchaseResult.getPurchasesList())) {
                purchaseResultSet.addAll(inAppPurchaseResult.getPurchasesList());

            }
            if (isSubscriptionSupported()) {
                Purchase.PurchasesResult subscriptionResult = billingClient.queryPurchases("subs");
                if (CollectionUtils.isNotEmpty(subscriptionResult.getPurchasesList())) {
                    purchaseResultSet.addAll(subscriptionResult.getPurchasesList());
                }
            }

            // checkIntegrity is true because this set is the complete list of owned purchases, so
            // a missing subscription means the VIP state can be cleared.
            processPurchases(purchaseResultSet, true);
        });
    }

    /**
     * dispatch the purchase result
     * @param purchase
     * @param success
     * @param isConfirmUserVipStatus
     */
    public final void notifyPurchaseResult(Purchase purchase, boolean success, boolean isConfirmUserVipStatus) {
        // An already-completed task is observed on the main thread, so the callbacks below always
        // run on the UI thread whatever thread reported the result.
        CompletableTask.complete().observeOn(UiSchedulers.mainThread()).doOnComplete(() -> {
            if (pendingPurchase != null) {
                if (purchaseInProgress) {
                    // Only a result for the sku the pending purchase was created with completes
                    // it. For example, with pending sku "a", a result for "b" changes nothing and
                    // reaches no listener either.
                    if (pendingPurchase.sk.equals(purchase.getSku())) {
                        PendingPurchase.notify(pendingPurchase, success, purchase);
                        pendingPurchase = null;
                        purchaseInProgress = false;
                    }
                }
            } else {
                // The general listener sees only results with isConfirmUserVipStatus false
                // (consumables), and only while no pending purchase is set.
                if (!isConfirmUserVipStatus) {
                    if (purchaseListener != null) {
                        purchaseListener.onPurchased(purchase);
                    }
                }
            }
        }).subscribe();
    }

    /**
     * process purchases and notify subscriber
     */
    public final void processPurchases(HashSet<Purchase> purchaseResultSet, boolean checkIntegrity) {
        // Without a config nothing is verified, stored or cleared.
        if (config == null) {
            return;
        }
        String s = "processPurchase called purchaseResultSet = " + purchaseResultSet;

        HashSet<Purchase> validPurchaseResultSet = new HashSet<>();

        for (Purchase nextPurchase : purchaseResultSet) {
            // purchase state: 1 purchased, 2 pending
            if (nextPurchase.getPurchaseState() == 1) {
                if (PurchaseSecurity.verifyPurchase(nextPurchase, config.getKey())) {
                    validPurchaseResultSet.add(nextPurchase);
                }
            } else if (nextPurchase.getPurchaseState() == 2) {
                String s1 = "received a pending purchase of Sku" + nextPurchase.getSku();
            }
        }

        List<Purchase> consumables = new ArrayList<>();
        List<Purchase> sub_nonConsumables = new ArrayList<>();
        List<Purchase> inApp_nonConsumables = new ArrayList<>();

        // Each sku is checked against the lists in order, so a sku listed as both consumable and
        // subscription is treated as consumable; a sku in none of the lists is stored but neither
        // consumed nor acknowledged.
        for (Purchase purchase : validPurchaseResultSet) {
            if (TextUtils.isEmpty(purchase.getSku())) {
                continue;
            }

            if (consumableSkus.contains(purchase.getSku())) {
                consumables.add(purchase);
            } else if (subSkus.contains(purchase.getSku())) {
                sub_nonConsumables.add(purchase);
            } else if (nonConsumableSkus.contains(purchase.getSku())) {
                inApp_nonConsumables.add(purchase);
            }
        }

        // During a full query with no valid subscription, the stored VIP row is deleted, every
        // subscription sku becomes purchasable again and vipStatus is cleared. For example, when a
        // subscription has lapsed, the query returns none and the user stops being VIP.
        if (sub_nonConsumables.size() == 0) {
            if (checkIntegrity) {
                if (localDb != null) {
                    localDb.vipStatusDao().deleteAll();

                    for (String sub : subSkus) {
                        localDb.skuDetailsDao().updateCanPurchase(sub, true);
                    }

                    vipStatus = null;
                }
            }
        }

        // The same full-query rule marks all non-consumable skus purchasable again, without
        // touching the VIP state.
        if (inApp_nonConsumables.size() == 0) {
            if (checkIntegrity) {
                if (localDb != null) {
                    for (String sub : nonConsumableSkus) {
                        localDb.skuDetailsDao().updateCanPurchase(sub, true);
                    }
                }
            }
        }

        String s1 = "validPurchases size = " + validPurchaseResultSet.size();

        // This return comes after the resets above, so an empty full query still clears the VIP
        // and ownership state.
        if (validPurchaseResultSet.size() == 0) {
            return;
        }

        String s2 = "processPurchases consumables content  " + consumables;
        String s3 = "processPurchases sub_nonConsumables content  " + sub_nonConsumables;
        String s5 = "processPurchases inApp_nonConsumables content  " + inApp_nonConsumables;

        Purchase[] validPurchases = validPurchaseResultSet.toArray(new Purchase[validPurchaseResultSet.size()]);

        if (localDb != null) {
            // Purchases are stored before consuming or acknowledging; success callbacks delete
            // them, while failures leave the rows in place.
            localDb.purchaseDao().insert(validPurchases);
        }

        // Consumables are consumed; subscriptions and non-consumables are acknowledged in one
        // combined pass.
        handleConsumablePurchases(consumables);
        List<Purchase> nonConsumables = new ArrayList<>();
        nonConsumables.addAll(sub_nonConsumables);
        nonConsumables.addAll(inApp_nonConsumables);
        acknowledgeNonConsumablePurchases(nonConsumables);
    }

    /**
     * acknowledge the inApp nonConsumable inApp type purchase to Google Play
     */
    public final void acknowledgeNonConsumablePurchases(Iterable<Purchase> purchases
    ) {
        if (billingClient == null) {
            return;
        }

        for (final Purchase purchase : purchases) {
            String s = "acknowledgeNonConsumablePurchasesAsync foreach it is " + purchase;

            AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());
            AcknowledgePurchaseParams params = builder.build();
            // Each acknowledgement is sent asynchronously, and its success path moves database
            // work onto the pool.
            billingClient.acknowledgePurchase(params, (responseCode) -> {
                if (responseCode.getResponseCode() == 0) {
                    if (executor == null) {
                        return;
                    }
                    executor.execute(() -> {
                        if (localDb != null) {
                            if (config == null) {
                                return;
                            }

                            // The acknowledged sku is marked as no longer purchasable.
                            localDb.skuDetailsDao().updateCanPurchase(purchase.getSku(), false);

                            // For a subscription, every other subscription sku becomes
                            // purchasable, and the single VIP row is replaced by one built from
                            // this purchase; initVipStatus later loads it only when exactly one
                            // row exists.
                            if (subSkus.contains(purchase.getSku())) {
                                for (String sub : subSkus) {
                                    if (!sub.equals(purchase.getSku())) {
                                        localDb.skuDetailsDao().updateCanPurchase(sub, true);
                                    }
                                }
                                String s1 = "confirm user is vip : " + localDb.vipStatusDao().deleteAll();
                                vipStatus = VipStatus.fromPurchase(purchase);
                                // vipStatus is updated in memory even when its sku is empty; only
                                // the database insert is skipped.
                                if (!TextUtils.isEmpty(vipStatus.sku)) {
                                    localDb.vipStatusDao().insert(vipStatus);
                                }
                            }

                            // Passing true for isConfirmUserVipStatus means only a matching
                            // pending purchase is notified, never the general listener; the stored
                            // purchase is then removed.
                            notifyPurchaseResult(purchase, true, true);
                            localDb.purchaseDao().delete(purchase);
                        }
                    });

                } else {
                    // A failed acknowledgement is reported as unsuccessful and the stored purchase
                    // stays in the database.
                    notifyPurchaseResult(purchase, false, true);
                    String s1 = "acknowledgeAsync failed " + responseCode.getDebugMessage();
                }
            });
        }
    }

    /**
     * make sure that the configuration and its key are present
     */
    public final void checkConfig() {
        // init calls this before creating anything, so a missing config or key throws
        // IllegalArgumentException and leaves the manager unset.
        if (config == null) {
            throw new IllegalArgumentException("configure can not be null");
        }

        if (TextUtils.isEmpty(config.getKey())) {
            throw new IllegalArgumentException("configure key can not be null");
        }
    }

    /**
     * disconnected from Google Play
     */
    public void disconnect() {
        if(billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * subscriber the data changed listener
     */
    public void observeSkuDetails(LifecycleOwner lifecycleOwner, Observer<List<LocalSkuDetails>> observer) {
        // The trigger starts the transform only after the observer is attached; the value 1 is
        // never read by the transform.
        MutableLiveData<Integer> subscribeTrigger = new MutableLiveData<>();
        LiveData<List<LocalSkuDetails>> data = createSkuLiveData(subscribeTrigger);
        data.observe(lifecycleOwner, observer);
        subscribeTrigger.setValue(1);
    }

    public final LiveData<List<LocalSkuDetails>> createSkuLiveData(MutableLiveData<Integer> subscribeTrigger) {
        // The transform switches to the database's LiveData, so localDb must already have been set
        // by init when the trigger fires.
        return LiveDataTransformer.transform(subscribeTrigger, (input) -> localDb.skuDetailsDao().getSkuDetailsLiveData());
    }

    public void observeSubSkus(LifecycleOwner lifecycleOwner, Observer<List<LocalSkuDetails>> observer) {
        MutableLiveData<Integer> subscribeTrigger = new MutableLiveData<>();
        LiveData<List<LocalSkuDetails>> data = createSubSkuLiveData(subscribeTrigger);
        data.observe(lifecycleOwner, observer);
        subscribeTrigger.setValue(1);
    }

    public final LiveData<List<LocalSkuDetails>> createSubSkuLiveData(MutableLiveData<Integer> subscribeTrigger) {
        // Same trigger pattern, but only the subscription rows are observed.
        return LiveDataTransformer.transform(subscribeTrigger, (input) -> localDb.skuDetailsDao().getSubsSkuDetailsLiveData());
    }

    /**
     * auto consume the consumable items for user
     * @param validConsumablePurchases
     */
    public final void handleConsumablePurchases(List<Purchase> validConsumablePurchases) {
        if (localDb == null) {
            return;
        }

        if (billingClient == null) {
            return;
        }

        for (final Purchase purchase : validConsumablePurchases) {
            String s = "handleConsumablePurchasesAsync foreach it is " + purchase;
            // The sku is marked not purchasable before consuming and set back to purchasable on
            // success; if consuming fails it stays not purchasable.
            localDb.skuDetailsDao().updateCanPurchase(purchase.getSku(), false);
            ConsumeParams.Builder builder = ConsumeParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());
            ConsumeParams params = builder.build();
            // Consumption runs asynchronously; the success path moves database work and
            // notification onto the pool.
            billingClient.consumeAsync(params, (responseCode, outToken) -> {
                if (responseCode.getResponseCode() == 0) {
                    if (executor == null) {
                        return;
                    }
                    executor.execute(() -> {
                        if (localDb != null) {
                            localDb.skuDetailsDao().updateCanPurchase(purchase.getSku(), true);
                            // Passing false lets the general listener receive this result when no
                            // pending purchase is set.
                            notifyPurchaseResult(purchase, true, false);
                            localDb.purchaseDao().delete(purchase);
                        }
                    });
                } else {
                    // A failed consumption is reported as unsuccessful and the stored purchase
                    // stays in the database.
                    notifyPurchaseResult(purchase, false, false);
                    String s1 = "consumeAsync failed " + responseCode.getDebugMessage();
                }
            });
        }
    }

    /**
     * initialize of application and progressBilling some task into non-ui thread
     * @param context
     * @param configure
     */
    public void init(Context context, BillingConfig configure, PurchaseListener pl) {
        // The config and listener are stored first because checkConfig and loadSkuLists read the
        // config.
        config = configure;
        purchaseListener = pl;

        checkConfig();
        loadSkuLists();
        Context appContext = context.getApplicationContext();
        // One five-thread pool is shared by the database work, the purchase queries and the
        // connection start.
        executor = Executors.newFixedThreadPool(5);
        // The database must exist before initVipStatus, whose task reads it.
        localDb = LocalBillingDb.getInstance(appContext);

        // VIP status loads asynchronously, so isVip may return false until that task finishes.
        initVipStatus();

        // Activity lifecycle callbacks are registered only when the application context is an
        // Application.
        if (appContext instanceof Application) {
            ((Application)appContext).registerActivityLifecycleCallbacks(new BillingActivityLifecycleCallbacks());
        }
        // localTime stays 0 until the time sync calls back.
        TimeSync.getInstance().sync(appContext, () -> {
            localTime = TimeSync.getInstance().getTime();
            String s = "obtain localTime = " + localTime;
        });
    }

    /**
     * load config sku details into temp list
     */
    public final void loadSkuLists() {
        // A list missing from the config is replaced by an empty one, so the contains, addAll and
        // size calls elsewhere need no null check.
        consumableSkus = config.getConsumableSkus();
        if (consumableSkus == null) {
            consumableSkus = new ArrayList<>();
        }
        subSkus = config.getSubscriptionSkus();
        if (subSkus == null) {
            subSkus = new ArrayList<>();
        }
        nonConsumableSkus = config.getNonConsumableSkus();
        if (nonConsumableSkus == null) {
            nonConsumableSkus = new ArrayList<>();
        }
    }

    /**
     * On destroy the connection is ended and this observer removes itself from that owner's
     * lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        disconnect();
        lifecycleOwner.getLifecycle().removeObserver(this);
    }

    /**
     * read the vip status at first
     */
    public final void initVipStatus() {
        // vipStatus is set only when exactly one row is stored; zero or several rows leave it
        // unchanged.
        executor.execute(() -> {
            if (localDb == null) {
                return;
            }
            List<VipStatus> list = localDb.vipStatusDao().getAll();

            if (list != null) {
                if (list.size() == 1) {
                    vipStatus = list.get(0);
                    String s = "initVipStatus = " + vipStatus;
                }
            }
        });
    }

    /**
     * check this device is feature-supported
     */
    public final boolean isSubscriptionSupported() {
        if (billingClient != null) {
            // Code 0 means subscriptions are supported; code -1 starts a reconnect and this call
            // still returns false.
            int responseCode = billingClient.isFeatureSupported("subscriptions").getResponseCode();
            if (responseCode == 0) {
                return true;
            } else if (responseCode == -1) {
                connect();
            }
        }

        return false;
    }

    /**
     * check if current user is VIP
     */
    public boolean isVip() {
        // VIP means only that a cached status exists; no expiry or time is checked here.
        return vipStatus != null;
   }

    public interface PurchaseListener {
        void onPurchased(Purchase purchase);
    }

    /**
     * A pending purchase is matched to results by its sku, kept in sk.
     */
    public static abstract class PendingPurchase {

        public String sk;

        public PendingPurchase(String sku) {
            this.sk = sku;
        }

        /**
         * Delegates to dispatch, which reports completion before passing the purchase on.
         */
        public static void notify(PendingPurchase pendingPurchase, boolean result, Purchase purchase) {
            pendingPurchase.dispatch(result, purchase);
        }

        /**
         * onPurchaseComplete always runs before onPurchaseReceived.
         */
        public final void dispatch(boolean result, Purchase purchase) {
            onPurchaseComplete(result);
            onPurchaseReceived(purchase);
        }

        /**
         * Empty by default, so subclasses override it only if they need the purchase itself.
         */
        public void onPurchaseReceived(Purchase purchase) {
        }
        public abstract void onPurchaseComplete(boolean isPurchased);
        public abstract void onCallbackStart();
    }

    public interface TaskCallback {
        void onDone();
    }

}
