/*
 * Wraps the Play Billing client behind one process-wide proxy. Builder.start picks the purchase
 * verification source, writes -1 to a shared-preferences entry and calls initialize. initialize
 * wires a PurchaseHandler, a BillingPayClient and a caching purchase repository, then launches the
 * startup coroutines. Purchases go from launchBillingFlow, which resolves SKU or product details,
 * to launchPurchase, which opens the flow and reports failures to the handler. Catalogue queries
 * go through findAugmentSkuDetailsByAll, which mixes repository records with fresh store queries
 * according to autoSync. The suspend methods keep their locals in nested ContinuationImpl frames,
 * and the lateinit-style getters throw until initialize has filled their fields.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import app.billing.BillingExceptionHandler;
import app.billing.BillingInitCoroutine;
import app.billing.BillingPayClient;
import app.billing.PurchaseInitCoroutine;
import app.billing.StringDecoder;
import app.billing3.CachingPurchaseDataSource;
import app.billing3.InternalBillingRepository;
import app.billing3.PurchaseDataSource;
import app.billing4.ActivityLifecycleTracker;
import billing.pay.core.util.PrefsKeys;
import app.billing4.ProcessUtils;
import app.billing4.PurchaseHandler;
import app.billing2.BillingStore;
import app.billing2.PurchaseVerifier;
import app.vip.ListenerRegistry;
import app.vip.VipStatusHolder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 支持创建新的 Builder 简化支付 VIP 过程
 */
public final class BillingPayManagerProxy implements CoroutineScope {
    public static final String ERROR_TAG;
    /**
     * Logged by isVip, launchBillingFlow, refreshPurchases, queryPurchases and queryProducts when
     * they run before initialize has set initialized; those calls then return without doing their
     * work.
     */
    public static final String LOG_TAG;
    public static final Companion Companion;
    /**
     * Exception handler added to the context of each coroutine that initialize and
     * refreshPurchases launch, so uncaught failures inside them reach BillingExceptionHandler.
     * initialize replaces it on every call, and getScope throws while it is still null.
     */
    public CoroutineExceptionHandler scope;
    /**
     * Set by the first initialize whose builder has shouldInitialize. A second such call throws
     * IllegalArgumentException. The guarded entry points check this flag before they touch the
     * lateinit-style fields below.
     */
    public boolean initialized;
    /**
     * Assigned from builder.logger on every initialize call, even when shouldInitialize is false;
     * getLogger throws until then.
     */
    public Logger2 logger;
    /**
     * Built in initialize as a CachingPurchaseDataSource over an InternalBillingRepository. The
     * eager branch of initialize and debugConsumeNonPurchase cast it to BillingStore, so any
     * replacement must remain a BillingStore or those casts throw ClassCastException.
     */
    public PurchaseDataSource repository;
    /**
     * Billing client wrapper built in initialize from the PurchaseHandler, this proxy and the
     * builder's provider. Store queries, purchase launches, feature checks and acknowledgements in
     * this class all go through it.
     */
    public BillingPayClient billingHelper;
    /**
     * Holds the configured SKU lists and the purchase session. subscriptionSkus decides
     * subscription handling and the default ids for queryProducts. launchPurchase refuses to start
     * while started is set, opens a session with startSession and reports launch failures through
     * reportLaunchError.
     */
    public PurchaseHandler cache;
    /**
     * Null until the eager branch of initialize or access$setVipChecker$p assigns it. While it is
     * null, isVip answers false and launchBillingFlow passes no old SKU.
     */
    public VipStatusHolder vipChecker;
    /**
     * Holds the builder's provider when that provider is an HttpPurchaseVerifier, otherwise null.
     * It is read only through access$getPollingCallback$p.
     */
    public HttpPurchaseVerifier pollingCallback;
    /**
     * Copied from the builder. For a subscription, true makes launchPurchase call
     * launchBillingFlow without the old SKU and with mode 5 in place of the caller's
     * prorationMode.
     */
    public boolean enabled;
    /**
     * Copied from the builder. When true, findAugmentSkuDetailsByAll asks the store first and uses
     * repository records only when that yields nothing. When false, it reads the repository first
     * and goes to the store only when records are missing.
     */
    public boolean autoSync;
    /**
     * Main-thread scope that supplies the Job for every launch in this class. Each launch adds its
     * own dispatcher and the exception handler, and a dispatcher passed to launch overrides the
     * scope's main dispatcher.
     */
    public final CoroutineScope scopeDelegate = CoroutineScopeKt.MainScope();
    /**
     * Listener registry created by VipStoreFactory on the first getVipPrefs call and reused
     * afterwards. LazyThreadSafetyMode.NONE means that first creation is not synchronized across
     * threads.
     */
    public final Lazy vipPrefsLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, VipStoreFactory.INSTANCE);

    static {
        // Both tags are decoded once when the class loads and then reused by every log call that
        // names them.
        ByteDecoder decoder = StringDecoder.DECODER;
        ERROR_TAG = decoder.decode(new byte[]{}, new byte[]{});
        LOG_TAG = decoder.decode(new byte[]{}, new byte[]{});
        Companion = new Companion();
    }

    /**
     * Instances come from Holder.INSTANCE. The lateinit-style fields stay null until Builder.start
     * calls initialize.
     */
    public BillingPayManagerProxy() {
    }

    /**
     * Opens the purchase screen once details for the product are known. It takes skuDetails when
     * present, else productDetails; with neither, it launches nothing and reports a launch error
     * with a null result. If cache.started is already set, it logs and returns without reporting
     * anything; otherwise it starts a session with the listener. A subscription with enabled calls
     * launchBillingFlow without an old SKU and with mode 5. A subscription without enabled passes
     * oldSku and prorationMode. Any other product goes through launchBilling. Any response code
     * other than 0, the library's OK code, is reported to the handler.
     */
    public static final Object launchBillingFlow$lambda$6$launchPurchase(BillingPayManagerProxy proxy, String productId,
            Ref.BooleanRef isSubscription, String skuType, PurchaseListener listener, Activity activity, String accountId,
            String obfuscatedAccountId, String oldSku, int prorationMode, Object skuDetails, Object productDetails,
            Continuation<? super Unit> completion) {
        // self and launchProductId are the values used after the label switch. A resume reloads
        // them from L$0 and L$1, because invokeSuspend re-enters with every argument null.
        BillingPayManagerProxy self = proxy;
        String launchProductId = productId;
        // Suspend state of this call
        @DebugMetadata(c = "com.billing.pay.BillingPayManagerProxy", f = "BillingPayManagerProxy.kt", l = {341, 349, 359}, m = "launchBillingFlow$lambda$6$launchPurchase")
        final class LaunchPurchaseContinuation extends ContinuationImpl {
            // Frame for this call. L$0 and L$1 keep the proxy and product id across the launch
            // call, label records which of the three launch calls (1, 2 or 3) suspended, and
            // result receives that call's value on resume.
            public Object L$0;
            public Object L$1;
            public Object result;
            public int label;

            public LaunchPurchaseContinuation(Continuation continuation) {
                super(continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // Sets the sign bit so re-entry treats this frame as resuming and reuses it. The
                // entry code clears the bit again, so label 2 is 0x80000002 here and 2 after
                // re-entry.
                label |= 0x80000000;
                return BillingPayManagerProxy.access$launchBillingFlow$lambda$6$launchPurchase(null, null, null, null, null,
                        null, null, null, null, 0, null, null, this);
            }
        }
        LaunchPurchaseContinuation continuation;
        // The incoming continuation is reused only when it is this frame type and carries the
        // resume bit. A fresh call gets a new frame that wraps the caller's completion, so results
        // flow back to that caller.
        resume: {
            if ((Object) completion instanceof LaunchPurchaseContinuation) {
                continuation = (LaunchPurchaseContinuation) (Object) completion;
                int state = continuation.label;
                if ((state & 0x80000000) != 0) {
                    continuation.label = state - Integer.MIN_VALUE;
                    break resume;
                }
            }
            continuation = new LaunchPurchaseContinuation(completion);
        }
        Object result = continuation.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = continuation.label;
        Unit outcome;
        done: {
            BillingResult billingResult;
            // Labels 1 to 3 each resume after one of the launch calls and differ only in which
            // call produced the BillingResult. Any other label means a corrupted frame and throws
            // IllegalStateException.
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        if (label != 3) {
                            String message = StringDecoder.DECODER.decode(new byte[]{}, new byte[]{});
                            throw new IllegalStateException(message);
                        }
                        launchProductId = (String) continuation.L$1;
                        self = (BillingPayManagerProxy) continuation.L$0;
                        ResultKt.throwOnFailure(result);
                        billingResult = (BillingResult) result;
                    } else {
                        launchProductId = (String) continuation.L$1;
                        self = (BillingPayManagerProxy) continuation.L$0;
                        ResultKt.throwOnFailure(result);
                        billingResult = (BillingResult) result;
                    }
                } else {
                    launchProductId = (String) continuation.L$1;
                    self = (BillingPayManagerProxy) continuation.L$0;
                    ResultKt.throwOnFailure(result);
                    billingResult = (BillingResult) result;
                }
            } else {
                ResultKt.throwOnFailure(result);
                Object details;
                // SkuDetails win when both are given. launchBillingFlow always fills at most one
                // of the two, because its pair holds the result of a single lookup.
                if (skuDetails == null) {
                    details = productDetails;
                } else {
                    details = skuDetails;
                }
                // No details means the lookup found nothing. Setting outcome to null skips the
                // launch and leads to the null-result error report after this block.
                if (details == null) {
                    outcome = null;
                    break done;
                }
                PurchaseHandler handler = proxy.cache;
                if (handler == null) {
                    Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                    handler = null;
                }
                // When a session is already in progress, this returns Unit at once, without
                // launching and without calling reportLaunchError.
                if (handler.started.get()) {
                    Logger2 processLogger = ProcessUtils.getLogger();
                    processLogger.debug(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                    return Unit.INSTANCE;
                }
                PurchaseHandler listenerHandler = proxy.cache;
                if (listenerHandler == null) {
                    Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                    listenerHandler = null;
                }
                // startSession receives the listener before any launch call is made, including
                // launches that fail and are reported below.
                listenerHandler.startSession(listener);
                boolean subscription = isSubscription.element;
                // Three cases: subscription with enabled (label 1, no old SKU, mode 5);
                // subscription without enabled (label 2, the caller's oldSku and prorationMode);
                // any other product (label 3, launchBilling with no SKU type or old SKU).
                if (!subscription || !proxy.enabled) {
                    if (subscription) {
                        BillingPayClient client = proxy.billingHelper;
                        if (client == null) {
                            Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                            client = null;
                        }
                        // The proxy and product id are saved in the frame because the code after
                        // the launch needs them once it resumes.
                        continuation.L$0 = proxy;
                        continuation.L$1 = productId;
                        continuation.label = 2;
                        result = client.launchBillingFlow(activity, details, accountId, obfuscatedAccountId, skuType,
                                oldSku, prorationMode, continuation);
                        // COROUTINE_SUSPENDED means the launch will resume this frame later. Any
                        // other value is the BillingResult itself, and execution falls through to
                        // the result handling.
                        if (result == suspended) {
                            return suspended;
                        }
                        billingResult = (BillingResult) result;
                    } else {
                        BillingPayClient client = proxy.billingHelper;
                        if (client == null) {
                            Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                            client = null;
                        }
                        continuation.L$0 = proxy;
                        continuation.L$1 = productId;
                        continuation.label = 3;
                        result = client.launchBilling(activity, accountId, obfuscatedAccountId, details, continuation);
                        if (result == suspended) {
                            return suspended;
                        }
                        billingResult = (BillingResult) result;
                    }
                } else {
                    BillingPayClient client = proxy.billingHelper;
                    if (client == null) {
                        Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                        client = null;
                    }
                    continuation.L$0 = proxy;
                    continuation.L$1 = productId;
                    continuation.label = 1;
                    // null and 5 replace oldSku and prorationMode here, whatever the caller
                    // passed.
                    result = client.launchBillingFlow(activity, details, accountId, obfuscatedAccountId, skuType,
                            null, 5, continuation);
                    if (result == suspended) {
                        return suspended;
                    }
                    billingResult = (BillingResult) result;
                }
            }
            // Every completed launch is logged with its BillingResult before the response code is
            // checked.
            Logger2 processLogger = ProcessUtils.getLogger();
            ByteDecoder decoder = StringDecoder.DECODER;
            processLogger.debug(decoder.decode(new byte[]{}, new byte[]{}) + billingResult);
            // Only non-zero codes are reported. For example, a cancelled flow returns code 1 and
            // reaches reportLaunchError with the full result, while 0 reports nothing here.
            if (billingResult.getResponseCode() != 0) {
                PurchaseHandler handler = self.cache;
                if (handler == null) {
                    Intrinsics.throwUninitializedProperty(decoder.decode(new byte[]{}, new byte[]{}));
                    handler = null;
                }
                handler.reportLaunchError(launchProductId, billingResult);
            }
            outcome = Unit.INSTANCE;
        }
        // Reached only through the missing-details path. The error is reported with null because
        // no BillingResult exists.
        if (outcome == null) {
            PurchaseHandler handler = self.cache;
            if (handler == null) {
                Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                handler = null;
            }
            handler.reportLaunchError(launchProductId, null);
        }
        return Unit.INSTANCE;
    }

    /**
     * Applies a Builder to the singleton. The logger and exception handler are replaced on every
     * call; everything else runs only when shouldInitialize is true, and only once. The order
     * matters: BillingPayClient needs the PurchaseHandler, getProvider must already have been set
     * by start, and repository must exist before the eager VipStatusHolder reads its connection
     * state. Both modes end by launching PurchaseInitCoroutine on the default dispatcher.
     */
    public static final void initialize(BillingPayManagerProxy proxy, Companion.Builder builder, Application application,
            boolean lazy) {
        proxy.setLogger(builder.logger);
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        proxy.setScope(new BillingExceptionHandler(key));
        if (builder.shouldInitialize) {
            // 已配置不允许重新设置
            if (proxy.initialized) {
                // A repeated full initialization is rejected before the handler, client or
                // repository are replaced, so the running ones stay intact.
                String message = StringDecoder.DECODER.decode(new byte[]{}, new byte[]{});
                throw new IllegalArgumentException(message);
            }
            // 控制开关
            proxy.initialized = true;
            proxy.enabled = builder.enabled;
            proxy.autoSync = builder.autoSync;
            PurchaseConsumeListener consumeListener = builder.consumeListener;
            List<String> inAppSkus = builder.inAppSkus;
            List<String> subscriptionSkus = builder.subscriptionSkus;
            List<String> productIds = builder.productIds;
            // The handler is created first because BillingPayClient takes it. It carries the three
            // SKU lists later used to classify subscriptions and to supply default query ids.
            PurchaseHandler handler = proxy.cache = new PurchaseHandler(application, consumeListener, productIds, inAppSkus, subscriptionSkus);
            PurchaseSource provider = builder.getProvider();
            proxy.billingHelper = new BillingPayClient(application, handler, proxy, provider);
            HttpPurchaseVerifier verifier;
            // pollingCallback is set only when the provider is an HTTP verifier. A
            // PurchaseVerifier built by start from a public key leaves it null.
            if (builder.getProvider() instanceof HttpPurchaseVerifier) {
                PurchaseSource source = builder.getProvider();
                Intrinsics.checkNotNull(source, StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                verifier = (HttpPurchaseVerifier) source;
            } else {
                verifier = null;
            }
            proxy.pollingCallback = verifier;
            // 监听生命周期控制
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
            if (proxy.cache == null) {
                Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
            }
            // The repository wraps an InternalBillingRepository in a caching layer. It is
            // initialized with the builder's timeout and time before any query here can use it.
            InternalBillingRepository internalRepository = new InternalBillingRepository();
            CachingPurchaseDataSource dataSource = new CachingPurchaseDataSource(internalRepository);
            dataSource.initialize(builder.timeout, application, builder.time);
            proxy.repository = dataSource;
            // With lazy set, no VipStatusHolder is built here and the work goes to
            // BillingInitCoroutine on the default dispatcher. Until something assigns vipChecker,
            // isVip returns false.
            if (lazy) {
                BuildersKt.launch(proxy, Dispatchers.getDefault().plus(proxy.getScope()), CoroutineStart.DEFAULT, new BillingInitCoroutine(proxy, builder, null));
            } else {
                Object properties = VipStatusHolder.properties;
                // The eager holder combines four things: the shared VIP registry, the repository's
                // connection state, the repository as a BillingStore and the builder's status
                // callback.
                ListenerRegistry<Boolean> vipPrefs = proxy.getVipPrefs();
                PurchaseDataSource stateSource = proxy.repository;
                if (stateSource == null) {
                    Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                    stateSource = null;
                }
                PurchaseState purchaseState = stateSource.getConnectionState();
                PurchaseDataSource storeSource = proxy.repository;
                if (storeSource == null) {
                    Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                    storeSource = null;
                }
                BillingStore store = (BillingStore) storeSource;
                VipListener callback = builder.vipStatusCallback;
                proxy.vipChecker = new VipStatusHolder(vipPrefs, purchaseState, store, callback);
            }
            // An optional listener is registered with the VIP registry under the Application;
            // unregisterContext removes registry entries by context.
            ChangeListener<Boolean> registerListener = builder.registerListener;
            if (registerListener != null) {
                proxy.getVipPrefs().register(application, registerListener);
            }
            // PurchaseInitCoroutine is launched in both modes. When lazy is set, both coroutines
            // run on the default dispatcher with no ordering between them, so neither may assume
            // the other has finished.
            BuildersKt.launch(proxy, Dispatchers.getDefault().plus(proxy.getScope()), CoroutineStart.DEFAULT, new PurchaseInitCoroutine(proxy, null));
        }
    }

    /**
     * Default-argument bridge. When bit 0 of mask is set, the caller left out the list and every
     * SKU known to the handler (ProcessUtils.getAllSkus) is queried; mask 0 keeps the given list.
     */
    public static Object queryPurchases$default(BillingPayManagerProxy proxy, List list, Continuation completion,
            int mask, Object marker) {
        if ((mask & 1) != 0) {
            PurchaseHandler handler = proxy.cache;
            if (handler == null) {
                Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                handler = null;
            }
            list = ProcessUtils.getAllSkus(handler);
        }
        return proxy.queryPurchases(list, completion);
    }

    /**
     * Same bridge for queryProducts, except that an omitted list defaults to the handler's
     * subscription SKUs only.
     */
    public static Object queryProducts$default(BillingPayManagerProxy proxy, List list, Continuation completion,
            int mask, Object marker) {
        if ((mask & 1) != 0) {
            PurchaseHandler handler = proxy.cache;
            if (handler == null) {
                Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                handler = null;
            }
            list = handler.subscriptionSkus;
        }
        return proxy.queryProducts(list, completion);
    }

    /**
     * Throws UninitializedPropertyAccessException until initialize has set the handler, so the
     * return after the throw is never reached.
     */
    public final CoroutineExceptionHandler getScope() {
        CoroutineExceptionHandler scope = this.scope;
        if (scope != null) {
            return scope;
        }
        Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    /**
     * Checks store capability rather than ownership. It asks the client whether a decoded feature
     * name is supported and returns true only when the name is non-empty, the billing client is
     * ready and the answer code is 0. launchBillingFlow and findSkuFromGooglePlayAndUpdate use it
     * to choose between the product-details and SKU-details query paths.
     */
    public final boolean isPurchased() {
        BillingPayClient client = billingHelper;
        if (client == null) {
            Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
            client = null;
        }
        ByteDecoder decoder = StringDecoder.DECODER;
        String feature = decoder.decode(new byte[]{}, new byte[]{});
        Intrinsics.checkNotNullParameter(feature, decoder.decode(new byte[]{}, new byte[]{}));
        // A client that is not connected yet gives false, which sends callers down the SKU-details
        // path.
        return !TextUtils.isEmpty(feature) && client.billingClient.isReady()
                && client.billingClient.isFeatureSupported(feature).getResponseCode() == 0;
    }

    /**
     * Returns false instead of throwing when called too early. Before initialize it logs LOG_TAG,
     * and with no holder it answers false. Otherwise the holder's processVip combines its stored
     * VIP flag with the verifier's active purchases and purchase history.
     */
    public final boolean isVip() {
        boolean initialized = this.initialized;
        boolean fallback = false;
        Boolean it;
        if (!initialized) {
            ProcessUtils.getLogger().log(LOG_TAG);
            it = null;
        } else {
            VipStatusHolder holder = vipChecker;
            it = holder != null ? holder.processVip(
                    ((Boolean) holder.vipStatus$delegate.getValue(holder, VipStatusHolder.properties[0])).booleanValue(),
                    holder.verifier.getActivePurchases(),
                    holder.verifier.getPurchaseHistory()) : false;
        }
        return it != null ? it.booleanValue() : fallback;
    }

    /**
     * Entry point for buying a product. It checks state and arguments, marks the id as a
     * subscription when the handler's subscriptionSkus contain it, and takes the holder's current
     * SKU as the old SKU. It then looks up details with findProductDetailsById when isPurchased is
     * true, or findSkuDetailsById otherwise, and passes the result to launchPurchase. An empty
     * productId or skuType logs an error and returns with no launch and no listener call. Labels:
     * 1 product lookup, 2 SKU lookup, 3 launchPurchase.
     */
    public final Object launchBillingFlow(Activity activity, String productId, String skuType, String accountId,
            String obfuscatedAccountId, int prorationMode, PurchaseListener listener,
            Continuation<? super Unit> completion) {
        // Parameters are copied into locals because a resume reloads them from the frame, while
        // invokeSuspend re-enters with null for every argument.
        Activity launchActivity = activity;
        String launchProductId = productId;
        String launchSkuType = skuType;
        String launchAccountId = accountId;
        String launchObfuscatedId = obfuscatedAccountId;
        PurchaseListener launchListener = listener;
        // Suspend state of this call
        @DebugMetadata(c = "com.billing.pay.BillingPayManagerProxy", f = "BillingPayManagerProxy.kt", l = {318, 323, 371}, m = "launchBillingFlow")
        final class LaunchBillingFlowContinuation extends ContinuationImpl {
            public Object L$0;
            public Object L$1;
            public Object L$2;
            public Object L$3;
            public Object L$4;
            public Object L$5;
            public Object L$6;
            public Object L$7;
            public Object L$8;
            public int I$0;
            public Object result;
            public int label;

            public LaunchBillingFlowContinuation(Continuation continuation) {
                super(continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                return BillingPayManagerProxy.this.launchBillingFlow(null, null, null, null, null, 0, null, this);
            }
        }
        LaunchBillingFlowContinuation continuation;
        resume: {
            if ((Object) completion instanceof LaunchBillingFlowContinuation) {
                continuation = (LaunchBillingFlowContinuation) (Object) completion;
                int state = continuation.label;
                if ((state & 0x80000000) != 0) {
                    continuation.label = state - Integer.MIN_VALUE;
                    break resume;
                }
            }
            continuation = new LaunchBillingFlowContinuation(completion);
        }
        Object result = continuation.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = continuation.label;
        String oldSku;
        Pair pair;
        Ref.BooleanRef isSubscription;
        BillingPayManagerProxy proxy;
        // Label 3 means launchPurchase has finished, so only the Unit return is left. Labels 1 and
        // 2 restore the frame and put the lookup result into the pair slot that matches the lookup
        // that ran.
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    if (label != 3) {
                        String message = StringDecoder.DECODER.decode(new byte[]{}, new byte[]{});
                        throw new IllegalStateException(message);
                    }
                    ResultKt.throwOnFailure(result);
                    return Unit.INSTANCE;
                }
                prorationMode = continuation.I$0;
                oldSku = (String) continuation.L$8;
                isSubscription = (Ref.BooleanRef) continuation.L$7;
                launchListener = (PurchaseListener) continuation.L$6;
                launchObfuscatedId = (String) continuation.L$5;
                launchAccountId = (String) continuation.L$4;
                launchSkuType = (String) continuation.L$3;
                launchProductId = (String) continuation.L$2;
                launchActivity = (Activity) continuation.L$1;
                proxy = (BillingPayManagerProxy) continuation.L$0;
                ResultKt.throwOnFailure(result);
                pair = TuplesKt.to(result, null);
            } else {
                prorationMode = continuation.I$0;
                oldSku = (String) continuation.L$8;
                isSubscription = (Ref.BooleanRef) continuation.L$7;
                launchListener = (PurchaseListener) continuation.L$6;
                launchObfuscatedId = (String) continuation.L$5;
                launchAccountId = (String) continuation.L$4;
                launchSkuType = (String) continuation.L$3;
                launchProductId = (String) continuation.L$2;
                launchActivity = (Activity) continuation.L$1;
                proxy = (BillingPayManagerProxy) continuation.L$0;
                ResultKt.throwOnFailure(result);
                // The product lookup result goes second in the pair, so it reaches launchPurchase
                // as productDetails.
                pair = TuplesKt.to(null, result);
            }
        } else {
            ResultKt.throwOnFailure(result);
            if (!initialized) {
                ProcessUtils.getLogger().log(LOG_TAG);
                return Unit.INSTANCE;
            }
            if (productId.length() == 0 || skuType.length() == 0) {
                Logger2 processLogger = ProcessUtils.getLogger();
                processLogger.error(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                return Unit.INSTANCE;
            }
            // Kept in a Ref.BooleanRef because launchPurchase takes the flag by reference. It is
            // true only when productId appears in the handler's subscriptionSkus.
            isSubscription = new Ref.BooleanRef();
            PurchaseHandler handler = cache;
            if (handler == null) {
                Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                handler = null;
            }
            isSubscription.element = handler.subscriptionSkus.contains(productId);
            VipStatusHolder holder = vipChecker;
            PurchaseState purchaseState;
            // The old SKU comes from the holder's purchase state and is null when there is no
            // holder or no state. launchPurchase passes it on only for a subscription when enabled
            // is false.
            if (holder != null && (purchaseState = holder.purchase) != null) {
                oldSku = purchaseState.getCurrentSku();
            } else {
                oldSku = null;
            }
            // An unsupported feature or a client that is not ready takes the SKU-details path with
            // label 2; a supported feature takes the product-details path with label 1. The type
            // string depends only on isSubscription.
            if (!isPurchased()) {
                String type;
                if (isSubscription.element) {
                    type = StringDecoder.DECODER.decode(new byte[]{}, new byte[]{});
                } else {
                    type = StringDecoder.DECODER.decode(new byte[]{}, new byte[]{});
                }
                continuation.L$0 = this;
                continuation.L$1 = activity;
                continuation.L$2 = productId;
                continuation.L$3 = skuType;
                continuation.L$4 = accountId;
                continuation.L$5 = obfuscatedAccountId;
                continuation.L$6 = listener;
                continuation.L$7 = isSubscription;
                continuation.L$8 = oldSku;
                continuation.I$0 = prorationMode;
                continuation.label = 2;
                result = findSkuDetailsById(productId, type, continuation);
                if (result == suspended) {
                    return suspended;
                }
                proxy = this;
                pair = TuplesKt.to(result, null);
            } else {
                String type;
                if (isSubscription.element) {
                    type = StringDecoder.DECODER.decode(new byte[]{}, new byte[]{});
                } else {
                    type = StringDecoder.DECODER.decode(new byte[]{}, new byte[]{});
                }
                continuation.L$0 = this;
                continuation.L$1 = activity;
                continuation.L$2 = productId;
                continuation.L$3 = skuType;
                continuation.L$4 = accountId;
                continuation.L$5 = obfuscatedAccountId;
                continuation.L$6 = listener;
                continuation.L$7 = isSubscription;
                continuation.L$8 = oldSku;
                continuation.I$0 = prorationMode;
                continuation.label = 1;
                result = findProductDetailsById(productId, type, continuation);
                if (result == suspended) {
                    return suspended;
                }
                proxy = this;
                pair = TuplesKt.to(null, result);
            }
        }
        SkuDetails details = (SkuDetails) pair.getFirst();
        ProductDetails productDetails = (ProductDetails) pair.getSecond();
        // Saved references are cleared before the final call, so this frame no longer keeps the
        // Activity, listener and other arguments reachable while the purchase runs. Label 3 marks
        // that only the return is left.
        continuation.L$0 = null;
        continuation.L$1 = null;
        continuation.L$2 = null;
        continuation.L$3 = null;
        continuation.L$4 = null;
        continuation.L$5 = null;
        continuation.L$6 = null;
        continuation.L$7 = null;
        continuation.L$8 = null;
        continuation.label = 3;
        if (launchBillingFlow$lambda$6$launchPurchase(proxy, launchProductId, isSubscription, launchSkuType,
                launchListener, launchActivity, launchAccountId, launchObfuscatedId, oldSku, prorationMode, details,
                productDetails, continuation) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }

    /**
     * Main-thread trigger that re-reads purchases from the store. Before initialize it only logs.
     * Otherwise the callback's onRefresh runs synchronously before the query is launched, so it
     * fires before the refresh, not after it. The query then runs in RefreshTask on the IO
     * dispatcher with this class's exception handler.
     */
    @MainThread
    public final void refreshPurchases(RefreshCallback callback) {
        if (!initialized) {
            ProcessUtils.getLogger().log(LOG_TAG);
        } else {
            if (callback != null) {
                callback.onRefresh();
            }
            // One-shot coroutine body. Label 0 calls queryPurchasesAsync and records label 1, so a
            // resume returns Unit. Label 2 is accepted the same way, and any other label throws.
            @DebugMetadata(c = "com.billing.pay.BillingPayManagerProxy$reRefreshPurchase$1$1", f = "BillingPayManagerProxy.kt", l = {638,
                    640}, m = "invokeSuspend")
            final class RefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
                public int label;

                @Override
                public Object invoke(Object scope, Object completion) {
                    // invoke builds a fresh task and runs it with Unit, so the coroutine always
                    // starts at label 0.
                    return new RefreshTask(null, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    int label = this.label;
                    if (label != 0) {
                        if (label != 1) {
                            if (label != 2) {
                                String message = StringDecoder.DECODER.decode(new byte[]{}, new byte[]{});
                                throw new IllegalStateException(message);
                            }
                            ResultKt.throwOnFailure(result);
                        } else {
                            ResultKt.throwOnFailure(result);
                        }
                    } else {
                        ResultKt.throwOnFailure(result);
                        BillingPayClient client = BillingPayManagerProxy.access$getBillingHelper$p(BillingPayManagerProxy.this);
                        if (client == null) {
                            Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                            client = null;
                        }
                        this.label = 1;
                        result = client.queryPurchasesAsync(this);
                        if (result == suspended) {
                            return suspended;
                        }
                    }
                    return Unit.INSTANCE;
                }

                public RefreshTask(RefreshCallback refreshCallback, Continuation<? super RefreshTask> completion) {
                    super(2, (Continuation) completion);
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new RefreshTask(null, (Continuation) completion);
                }
            }
            BuildersKt.launch(this, Dispatchers.getIO().plus(getScope()), CoroutineStart.DEFAULT, new RefreshTask(callback, null));
        }
    }

    /**
     * checkNotNullParameter throws on null before the field changes, so a logger that was already
     * set is kept.
     */
    public final void setLogger(Logger2 logger) {
        Intrinsics.checkNotNullParameter(logger, StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        this.logger = logger;
    }

    /**
     * Same null guard for the exception handler that launches in this class add to their context.
     */
    public final void setScope(CoroutineExceptionHandler scope) {
        Intrinsics.checkNotNullParameter(scope, StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        this.scope = scope;
    }

    /**
     * A null context throws before the registry is touched. Calling getVipPrefs here creates the
     * registry if it does not exist yet; the entry for this context is then removed from its
     * listeners.
     */
    public final void unregisterContext(Context context) {
        ByteDecoder decoder = StringDecoder.DECODER;
        Intrinsics.checkNotNullParameter(context, decoder.decode(new byte[]{}, new byte[]{}));
        ListenerRegistry<Boolean> registry = getVipPrefs();
        Intrinsics.checkNotNullParameter(context, decoder.decode(new byte[]{}, new byte[]{}));
        registry.listeners.remove(context);
    }

    /**
     * Looks up one product through the client's querySkuDetailsAsync and returns the first
     * element, or null when the answer is null or empty. A non-empty answer is first passed to
     * repository.queryPurchaseHistory and awaited, so the repository has processed it before the
     * caller launches a purchase; that call's own result is ignored. Label 1 resumes after the
     * store query, label 2 after the repository call.
     */
    public final Object findProductDetailsById(String productId, String skuType,
            Continuation<? super ProductDetails> completion) {
        // Suspend state of this call
        @DebugMetadata(c = "com.billing.pay.BillingPayManagerProxy", f = "BillingPayManagerProxy.kt", l = {379, 381}, m = "findProductDetailsById")
        final class FindProductDetailsContinuation extends ContinuationImpl {
            // L$0 holds the proxy before the store query, then the returned list while the
            // repository call is pending.
            public Object L$0;
            public Object result;
            public int label;

            public FindProductDetailsContinuation(Continuation continuation) {
                super(continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                return BillingPayManagerProxy.access$findProductDetailsById(BillingPayManagerProxy.this, null, null, this);
            }
        }
        FindProductDetailsContinuation continuation;
        resume: {
            if ((Object) completion instanceof FindProductDetailsContinuation) {
                continuation = (FindProductDetailsContinuation) (Object) completion;
                int state = continuation.label;
                if ((state & 0x80000000) != 0) {
                    continuation.label = state - Integer.MIN_VALUE;
                    break resume;
                }
            }
            continuation = new FindProductDetailsContinuation(completion);
        }
        Object result = continuation.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = continuation.label;
        ProductDetails none = null;
        List detailsList;
        BillingPayManagerProxy proxy;
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    String message = StringDecoder.DECODER.decode(new byte[]{}, new byte[]{});
                    throw new IllegalStateException(message);
                }
                detailsList = (List) continuation.L$0;
                ResultKt.throwOnFailure(result);
                // Resuming after the repository call returns the first element of the saved list,
                // not the repository's result.
                return detailsList != null ? (ProductDetails) CollectionsKt.getOrNull(detailsList, 0) : none;
            }
            proxy = (BillingPayManagerProxy) continuation.L$0;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            BillingPayClient client = billingHelper;
            if (client == null) {
                Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                client = null;
            }
            // The single id is wrapped in a one-element list because the client query takes a list
            // of ids.
            ArrayList ids = CollectionsKt.arrayListOf(new String[]{productId});
            continuation.L$0 = this;
            continuation.label = 1;
            result = client.querySkuDetailsAsync(ids, skuType, continuation);
            if (result == suspended) {
                return suspended;
            }
            proxy = this;
        }
        detailsList = (List) result;
        if (detailsList != null && !detailsList.isEmpty()) {
            PurchaseDataSource dataSource = proxy.repository;
            if (dataSource == null) {
                Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                dataSource = null;
            }
            continuation.L$0 = detailsList;
            continuation.label = 2;
            if (dataSource.queryPurchaseHistory(detailsList, continuation) == suspended) {
                return suspended;
            }
        }
        return detailsList != null ? (ProductDetails) CollectionsKt.getOrNull(detailsList, 0) : none;
    }

    /**
     * Returns ReportData records for the ids, in a source order chosen by autoSync. With autoSync,
     * a non-empty answer from findSkuFromGooglePlayAndUpdate is returned; otherwise each id is
     * read from the repository with fetchPurchase, and the non-null records are returned, possibly
     * as an empty list. Without autoSync, repository records are returned only when every id was
     * found. For example, 3 ids with 2 stored records give sizes that differ, so the store answer,
     * which may be null, is returned instead.
     */
    public final Object findAugmentSkuDetailsByAll(List<String> productIds, String skuType,
            Continuation<? super List<ReportData>> completion) {
        List list = productIds;
        // Suspend state of this call
        @DebugMetadata(c = "com.billing.pay.BillingPayManagerProxy", f = "BillingPayManagerProxy.kt", l = {438, 441, 448, 463}, m = "findAugmentSkuDetailsByAll")
        final class FindAugmentContinuation extends ContinuationImpl {
            // The slots change meaning by label. Label 1: proxy and ids. Label 2: proxy, collected
            // records and iterator. Label 3: proxy, ids, type, collected records and iterator.
            // Label 4 needs none.
            public Object L$0;
            public Object L$1;
            public Object L$2;
            public Object L$3;
            public Object L$4;
            public Object result;
            public int label;

            public FindAugmentContinuation(Continuation continuation) {
                super(continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                return BillingPayManagerProxy.access$findAugmentSkuDetailsByAll(BillingPayManagerProxy.this, null, null, this);
            }
        }
        FindAugmentContinuation continuation;
        resume: {
            if ((Object) completion instanceof FindAugmentContinuation) {
                continuation = (FindAugmentContinuation) (Object) completion;
                int state = continuation.label;
                if ((state & 0x80000000) != 0) {
                    continuation.label = state - Integer.MIN_VALUE;
                    break resume;
                }
            }
            continuation = new FindAugmentContinuation(completion);
        }
        Object result = continuation.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = continuation.label;
        Collection collected;
        BillingPayManagerProxy proxy;
        Collection found;
        String type;
        Iterator iterator;
        // Local records first, Google Play when they are incomplete
        cacheFirst: {
            Iterator remoteIterator;
            Collection fallback;
            BillingPayManagerProxy self;
            // Google Play first, local records when nothing was found
            remoteFirst: {
                // Label 4 is the store fallback of the repository-first path and returns its
                // answer directly. Labels 3 and 2 add the fetched record, if any, and re-enter
                // their loops. Label 1 continues with the store answer of the remote-first path.
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            if (label != 3) {
                                if (label != 4) {
                                    String message = StringDecoder.DECODER.decode(new byte[]{}, new byte[]{});
                                    throw new IllegalStateException(message);
                                }
                                ResultKt.throwOnFailure(result);
                                Collection remote = (List) result;
                                return remote;
                            }
                            iterator = (Iterator) continuation.L$4;
                            collected = (Collection) continuation.L$3;
                            type = (String) continuation.L$2;
                            list = (List) continuation.L$1;
                            proxy = (BillingPayManagerProxy) continuation.L$0;
                            ResultKt.throwOnFailure(result);
                            ReportData data = (ReportData) result;
                            if (data != null) {
                                collected.add(data);
                            }
                            break cacheFirst;
                        }
                        remoteIterator = (Iterator) continuation.L$2;
                        fallback = (Collection) continuation.L$1;
                        self = (BillingPayManagerProxy) continuation.L$0;
                        ResultKt.throwOnFailure(result);
                        ReportData data = (ReportData) result;
                        if (data != null) {
                            fallback.add(data);
                        }
                        break remoteFirst;
                    }
                    list = (List) continuation.L$1;
                    self = (BillingPayManagerProxy) continuation.L$0;
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    // With autoSync false, control jumps past the remoteFirst block to the
                    // repository loop at the end, starting with an empty collection.
                    if (!autoSync) {
                        type = skuType;
                        collected = new ArrayList<>();
                        iterator = productIds.iterator();
                        proxy = this;
                        break cacheFirst;
                    }
                    continuation.L$0 = this;
                    continuation.L$1 = productIds;
                    continuation.label = 1;
                    result = findSkuFromGooglePlayAndUpdate(productIds, skuType, continuation);
                    if (result == suspended) {
                        return suspended;
                    }
                    self = this;
                }
                found = (List) result;
                // Any non-empty store answer wins, even one covering fewer ids than requested.
                // Only a null or empty answer falls back to the repository.
                if (found != null && !found.isEmpty()) {
                    return found;
                }
                fallback = new ArrayList<>();
                remoteIterator = list.iterator();
            }
            // The repository fallback keeps only ids that have a stored record, and the result is
            // not checked against the requested count.
            while (remoteIterator.hasNext()) {
                String key = (String) remoteIterator.next();
                PurchaseDataSource dataSource = self.repository;
                if (dataSource == null) {
                    Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                    dataSource = null;
                }
                continuation.L$0 = self;
                continuation.L$1 = fallback;
                continuation.L$2 = remoteIterator;
                continuation.label = 2;
                Object transaction = dataSource.fetchPurchase(key, continuation);
                if (transaction == suspended) {
                    return suspended;
                }
                ReportData data = (ReportData) transaction;
                if (data != null) {
                    fallback.add(data);
                }
            }
            return (List) fallback;
        }
        // Each id is fetched in order and ids without a record are skipped, so collected can end
        // up shorter than the request.
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            PurchaseDataSource dataSource = proxy.repository;
            if (dataSource == null) {
                Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                dataSource = null;
            }
            continuation.L$0 = proxy;
            continuation.L$1 = list;
            continuation.L$2 = type;
            continuation.L$3 = collected;
            continuation.L$4 = iterator;
            continuation.label = 3;
            Object transaction = dataSource.fetchPurchase(key, continuation);
            if (transaction == suspended) {
                return suspended;
            }
            ReportData data = (ReportData) transaction;
            if (data != null) {
                collected.add(data);
            }
        }
        List skusWithSkuDetails = (List) collected;
        // The store is skipped only when the count is non-zero and matches the request. Duplicate
        // ids count separately, so ["a","a"] needs both fetches to return a record.
        if (!skusWithSkuDetails.isEmpty() && skusWithSkuDetails.size() == list.size()) {
            return skusWithSkuDetails;
        }
        // Frame slots are cleared before the final store call because nothing after it reads them.
        continuation.L$0 = null;
        continuation.L$1 = null;
        continuation.L$2 = null;
        continuation.L$3 = null;
        continuation.L$4 = null;
        continuation.label = 4;
        result = proxy.findSkuFromGooglePlayAndUpdate(list, type, continuation);
        if (result == suspended) {
            return suspended;
        }
        found = (List) result;
        return found;
    }

    /**
     * Same shape as findProductDetailsById, but it uses the client's querySkuDetails and the
     * repository's querySkuDetailsList. A non-empty answer is stored first, then the first
     * SkuDetails, or null, is returned. launchBillingFlow uses it when isPurchased is false.
     */
    public final Object findSkuDetailsById(String productId, String skuType, Continuation<? super SkuDetails> completion) {
        // Suspend state of this call
        @DebugMetadata(c = "com.billing.pay.BillingPayManagerProxy", f = "BillingPayManagerProxy.kt", l = {389, 391}, m = "findSkuDetailsById")
        final class FindSkuDetailsContinuation extends ContinuationImpl {
            public Object L$0;
            public Object result;
            public int label;

            public FindSkuDetailsContinuation(Continuation continuation) {
                super(continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                return BillingPayManagerProxy.access$findSkuDetailsById(BillingPayManagerProxy.this, null, null, this);
            }
        }
        FindSkuDetailsContinuation continuation;
        resume: {
            if ((Object) completion instanceof FindSkuDetailsContinuation) {
                continuation = (FindSkuDetailsContinuation) (Object) completion;
                int state = continuation.label;
                if ((state & 0x80000000) != 0) {
                    continuation.label = state - Integer.MIN_VALUE;
                    break resume;
                }
            }
            continuation = new FindSkuDetailsContinuation(completion);
        }
        Object result = continuation.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = continuation.label;
        SkuDetails none = null;
        List detailsList;
        BillingPayManagerProxy proxy;
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    String message = StringDecoder.DECODER.decode(new byte[]{}, new byte[]{});
                    throw new IllegalStateException(message);
                }
                detailsList = (List) continuation.L$0;
                ResultKt.throwOnFailure(result);
                return detailsList != null ? (SkuDetails) CollectionsKt.getOrNull(detailsList, 0) : none;
            }
            proxy = (BillingPayManagerProxy) continuation.L$0;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            BillingPayClient client = billingHelper;
            if (client == null) {
                Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                client = null;
            }
            ArrayList ids = CollectionsKt.arrayListOf(new String[]{productId});
            continuation.L$0 = this;
            continuation.label = 1;
            result = client.querySkuDetails(ids, skuType, continuation);
            if (result == suspended) {
                return suspended;
            }
            proxy = this;
        }
        detailsList = (List) result;
        if (detailsList != null && !detailsList.isEmpty()) {
            PurchaseDataSource dataSource = proxy.repository;
            if (dataSource == null) {
                Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                dataSource = null;
            }
            continuation.L$0 = detailsList;
            continuation.label = 2;
            if (dataSource.querySkuDetailsList(detailsList, continuation) == suspended) {
                return suspended;
            }
        }
        return detailsList != null ? (SkuDetails) CollectionsKt.getOrNull(detailsList, 0) : none;
    }

    /**
     * Queries the store for the ids and saves what comes back. isPurchased chooses
     * querySkuDetailsAsync (label 1) or querySkuDetails (label 2), and a null answer logs and
     * returns null. The answer is split by element class: SkuDetails go to
     * repository.querySkuDetailsList (label 3), and only when there are none do ProductDetails go
     * to queryPurchaseHistory (label 4); with neither, it returns null. The repository's
     * ReportData list is then scanned: each subscription record whose SKU fetchProduct finds gets
     * setAcknowledged(record, false) (labels 5 and 6). The list is returned at the end.
     */
    public final Object findSkuFromGooglePlayAndUpdate(List<String> list, String type,
            Continuation<? super List<ReportData>> completion) {
        // Suspend state of this call
        @DebugMetadata(c = "com.billing.pay.BillingPayManagerProxy", f = "BillingPayManagerProxy.kt", l = {479, 485, 505, 509,
                519, 521}, m = "findSkuFromGooglePlayAndUpdate")
        final class FindSkuFromGooglePlayContinuation extends ContinuationImpl {
            // L$0 holds the proxy throughout. While labels 5 and 6 are pending, L$1 holds the
            // record list, L$2 its iterator and L$3 the record waiting for fetchProduct.
            public Object L$0;
            public Object L$1;
            public Object L$2;
            public Object L$3;
            public Object result;
            public int label;

            public FindSkuFromGooglePlayContinuation(Continuation continuation) {
                super(continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                return BillingPayManagerProxy.access$findSkuFromGooglePlayAndUpdate(BillingPayManagerProxy.this, null, null, this);
            }
        }
        FindSkuFromGooglePlayContinuation continuation;
        resume: {
            if ((Object) completion instanceof FindSkuFromGooglePlayContinuation) {
                continuation = (FindSkuFromGooglePlayContinuation) (Object) completion;
                int state = continuation.label;
                if ((state & 0x80000000) != 0) {
                    continuation.label = state - Integer.MIN_VALUE;
                    break resume;
                }
            }
            continuation = new FindSkuFromGooglePlayContinuation(completion);
        }
        Object result = continuation.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = continuation.label;
        List none = null;
        Iterator iterator;
        Iterable records;
        BillingPayManagerProxy proxy;
        // The nested labeled blocks mark the stages. Leaving skuResult or productsResult stores
        // the repository answer as records; checkRecords leaves records null; iterate starts or
        // resumes the acknowledgement loop.
        iterate: {
            checkRecords: {
                productsSaved: {
                    productsResult: {
                        skuResult: {
                            Iterable detailsList;
                            switch (label) {
                                case 0: {
                                    ResultKt.throwOnFailure(result);
                                    Logger2 processLogger = ProcessUtils.getLogger();
                                    ByteDecoder decoder = StringDecoder.DECODER;
                                    processLogger.log(decoder.decode(new byte[]{}, new byte[]{}));
                                    if (isPurchased()) {
                                        ProcessUtils.getLogger().log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        BillingPayClient client = billingHelper;
                                        if (client == null) {
                                            Intrinsics.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            client = null;
                                        }
                                        continuation.L$0 = this;
                                        continuation.label = 1;
                                        result = client.querySkuDetailsAsync(list, type, continuation);
                                        if (result == suspended) {
                                            return suspended;
                                        }
                                        proxy = this;
                                        detailsList = (List) result;
                                        break;
                                    }
                                    ProcessUtils.getLogger().log(decoder.decode(new byte[]{}, new byte[]{}));
                                    BillingPayClient client = billingHelper;
                                    if (client == null) {
                                        Intrinsics.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        client = null;
                                    }
                                    continuation.L$0 = this;
                                    continuation.label = 2;
                                    result = client.querySkuDetails(list, type, continuation);
                                    if (result == suspended) {
                                        return suspended;
                                    }
                                    proxy = this;
                                    detailsList = (List) result;
                                    break;
                                }
                                case 1:
                                    proxy = (BillingPayManagerProxy) continuation.L$0;
                                    ResultKt.throwOnFailure(result);
                                    detailsList = (List) result;
                                    break;
                                case 2:
                                    proxy = (BillingPayManagerProxy) continuation.L$0;
                                    ResultKt.throwOnFailure(result);
                                    detailsList = (List) result;
                                    break;
                                case 3:
                                    proxy = (BillingPayManagerProxy) continuation.L$0;
                                    ResultKt.throwOnFailure(result);
                                    break skuResult;
                                case 4:
                                    proxy = (BillingPayManagerProxy) continuation.L$0;
                                    ResultKt.throwOnFailure(result);
                                    break productsResult;
                                case 5: {
                                    ReportData pending = (ReportData) continuation.L$3;
                                    iterator = (Iterator) continuation.L$2;
                                    records = (Iterable) continuation.L$1;
                                    proxy = (BillingPayManagerProxy) continuation.L$0;
                                    ResultKt.throwOnFailure(result);
                                    // Resume after fetchProduct: the record saved in L$3 is marked
                                    // unacknowledged only when a product was found, then the loop
                                    // moves on to the next record.
                                    if ((app.vip.ProductDetails) result != null) {
                                        PurchaseDataSource dataSource = proxy.repository;
                                        if (dataSource == null) {
                                            Intrinsics.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            dataSource = null;
                                        }
                                        continuation.L$0 = proxy;
                                        continuation.L$1 = records;
                                        continuation.L$2 = iterator;
                                        continuation.L$3 = null;
                                        continuation.label = 6;
                                        if (dataSource.setAcknowledged(pending, false, continuation) == suspended) {
                                            return suspended;
                                        }
                                    }
                                    break iterate;
                                }
                                case 6:
                                    iterator = (Iterator) continuation.L$2;
                                    records = (Iterable) continuation.L$1;
                                    proxy = (BillingPayManagerProxy) continuation.L$0;
                                    ResultKt.throwOnFailure(result);
                                    break iterate;
                                default: {
                                    String message = StringDecoder.DECODER.decode(new byte[]{}, new byte[]{});
                                    throw new IllegalStateException(message);
                                }
                            }
                            // A null store answer ends the call with null before anything is
                            // saved. An empty list is not null, so it falls through to the class
                            // filters.
                            if (detailsList == null) {
                                ProcessUtils.getLogger().log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                return null;
                            }
                            // Elements are filtered by class. For a mixed answer of 2 SkuDetails
                            // and 1 ProductDetails, only the 2 SkuDetails reach the repository,
                            // because the SkuDetails branch runs first.
                            ArrayList skuDetailsFilter = new ArrayList<>();
                            for (Object element : detailsList) {
                                if (element instanceof SkuDetails) {
                                    skuDetailsFilter.add(element);
                                }
                            }
                            ArrayList productDetailsFilter = new ArrayList<>();
                            for (Object element : detailsList) {
                                if (element instanceof ProductDetails) {
                                    productDetailsFilter.add(element);
                                }
                            }
                            // With no SkuDetails and no ProductDetails, records becomes null and
                            // the method returns null rather than an empty list.
                            if (skuDetailsFilter.isEmpty()) {
                                if (!productDetailsFilter.isEmpty()) {
                                    PurchaseDataSource dataSource = proxy.repository;
                                    if (dataSource == null) {
                                        Intrinsics.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        dataSource = null;
                                    }
                                    continuation.L$0 = proxy;
                                    continuation.label = 4;
                                    result = dataSource.queryPurchaseHistory(productDetailsFilter, continuation);
                                    if (result == suspended) {
                                        return suspended;
                                    }
                                    break productsResult;
                                }
                                records = null;
                                break checkRecords;
                            }
                            PurchaseDataSource dataSource = proxy.repository;
                            if (dataSource == null) {
                                Intrinsics.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                dataSource = null;
                            }
                            continuation.L$0 = proxy;
                            continuation.label = 3;
                            result = dataSource.querySkuDetailsList(skuDetailsFilter, continuation);
                            if (result == suspended) {
                                return suspended;
                            }
                        }
                        records = (List) result;
                        break productsSaved;
                    }
                    records = (List) result;
                }
            }
            if (records == null) {
                return none;
            }
            iterator = records.iterator();
        }
        // Only records whose name is in the handler's subscriptionSkus are checked, and a found
        // product leads to setAcknowledged with false. The loop leaves all other records alone.
        while (true) {
            if (!iterator.hasNext()) {
                return (List) records;
            }
            ReportData data = (ReportData) iterator.next();
            String sku = data.getName();
            if (sku != null) {
                PurchaseHandler handler = proxy.cache;
                if (handler == null) {
                    Intrinsics.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    handler = null;
                }
                if (handler.subscriptionSkus.contains(sku)) {
                    PurchaseDataSource dataSource = proxy.repository;
                    if (dataSource == null) {
                        Intrinsics.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        dataSource = null;
                    }
                    continuation.L$0 = proxy;
                    continuation.L$1 = records;
                    continuation.L$2 = iterator;
                    continuation.L$3 = data;
                    continuation.label = 5;
                    Object record = dataSource.fetchProduct(sku, continuation);
                    if (record == suspended) {
                        return suspended;
                    }
                    if ((app.vip.ProductDetails) record != null) {
                        PurchaseDataSource ackSource = proxy.repository;
                        if (ackSource == null) {
                            Intrinsics.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            ackSource = null;
                        }
                        continuation.L$0 = proxy;
                        continuation.L$1 = records;
                        continuation.L$2 = iterator;
                        continuation.L$3 = null;
                        continuation.label = 6;
                        if (ackSource.setAcknowledged(data, false, continuation) == suspended) {
                            // A suspended setAcknowledged breaks out to return
                            // COROUTINE_SUSPENDED. The resume comes back through label 6 and
                            // continues the loop from the saved iterator.
                            break;
                        }
                    }
                }
            }
        }
        return suspended;
    }

    /**
     * Acknowledges every active purchase in the repository through the client, one after another,
     * ignoring each result. It then resets the repository history for the handler's subscription
     * SKUs. Finally, if the holder and its delegate both exist, it asks the delegate to refresh
     * the VIP status. Label 1 resumes inside the acknowledgement loop, label 2 after the reset.
     */
    public final Object debugConsumeNonPurchase(Continuation<? super Unit> completion) {
        // Suspend state of this call
        @DebugMetadata(c = "com.billing.pay.BillingPayManagerProxy", f = "BillingPayManagerProxy.kt", l = {674, 676}, m = "debugConsumeNonPurchase")
        final class DebugConsumeContinuation extends ContinuationImpl {
            // L$0 holds the proxy and L$1 the iterator over active purchases, so a resume
            // continues with the next purchase.
            public Object L$0;
            public Object L$1;
            public Object result;
            public int label;

            public DebugConsumeContinuation(Continuation continuation) {
                super(continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                return BillingPayManagerProxy.this.debugConsumeNonPurchase(this);
            }
        }
        DebugConsumeContinuation continuation;
        resume: {
            if ((Object) completion instanceof DebugConsumeContinuation) {
                continuation = (DebugConsumeContinuation) (Object) completion;
                int state = continuation.label;
                if ((state & 0x80000000) != 0) {
                    continuation.label = state - Integer.MIN_VALUE;
                    break resume;
                }
            }
            continuation = new DebugConsumeContinuation(completion);
        }
        Object result = continuation.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = continuation.label;
        BillingPayManagerProxy proxy;
        consume: {
            Iterator purchases;
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        String message = StringDecoder.DECODER.decode(new byte[]{}, new byte[]{});
                        throw new IllegalStateException(message);
                    }
                    proxy = (BillingPayManagerProxy) continuation.L$0;
                    ResultKt.throwOnFailure(result);
                    break consume;
                }
                purchases = (Iterator) continuation.L$1;
                proxy = (BillingPayManagerProxy) continuation.L$0;
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                PurchaseDataSource dataSource = this.repository;
                if (dataSource == null) {
                    Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                    dataSource = null;
                }
                purchases = ((BillingStore) dataSource).getActivePurchases().iterator();
                proxy = this;
            }
            while (purchases.hasNext()) {
                Purchase purchase = (Purchase) purchases.next();
                BillingPayClient client = proxy.billingHelper;
                if (client == null) {
                    Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                    client = null;
                }
                continuation.L$0 = proxy;
                continuation.L$1 = purchases;
                continuation.label = 1;
                if (client.acknowledgePurchase(purchase, continuation) == suspended) {
                    return suspended;
                }
            }
            PurchaseDataSource dataSource = proxy.repository;
            if (dataSource == null) {
                Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                dataSource = null;
            }
            PurchaseHandler handler = proxy.cache;
            if (handler == null) {
                Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                handler = null;
            }
            List<String> cachedSubscriptionSkus = handler.subscriptionSkus;
            continuation.L$0 = proxy;
            // L$1 is cleared because the iterator is no longer needed once the loop has ended.
            continuation.L$1 = null;
            continuation.label = 2;
            if (dataSource.resetHistory(cachedSubscriptionSkus, continuation) == suspended) {
                return suspended;
            }
        }
        // The refresh callback runs only after both the acknowledgements and the history reset
        // have finished, and it is skipped when there is no holder or no delegate.
        VipStatusHolder holder = proxy.vipChecker;
        if (holder != null) {
            VipListener callback = holder.delegate;
            if (callback != null) {
                callback.vipStatusRefresh();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Before initialize, this logs and returns null as the list result. Otherwise it forwards to
     * findAugmentSkuDetailsByAll with one decoded product type; queryProducts uses a different
     * one.
     */
    public final Object queryPurchases(List<String> productIds, Continuation<? super List<ReportData>> continuation) {
        if (!initialized) {
            ProcessUtils.getLogger().log(LOG_TAG);
            return null;
        }
        return findAugmentSkuDetailsByAll(productIds, StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}), continuation);
    }

    /**
     * Same guard as queryPurchases, but with the other product type. The default ids from
     * queryProducts$default are the handler's subscriptionSkus.
     */
    public final Object queryProducts(List<String> productIds, Continuation<? super List<ReportData>> continuation) {
        if (!initialized) {
            ProcessUtils.getLogger().log(LOG_TAG);
            return null;
        }
        return findAugmentSkuDetailsByAll(productIds, StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}), continuation);
    }

    /**
     * Throws until initialize has created the handler; the null assignment after the throw is
     * never reached.
     */
    public final PurchaseHandler getCache() {
        PurchaseHandler handler = cache;
        if (handler == null) {
            Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
            handler = null;
        }
        return handler;
    }

    /**
     * Throws until initialize has stored the builder's logger.
     */
    public final Logger2 getLogger() {
        Logger2 logger = this.logger;
        if (logger != null) {
            return logger;
        }
        Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    /**
     * Used by Holder to create the singleton; the marker argument is ignored.
     */
    public BillingPayManagerProxy(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Static bridges for re-entry. The frames of findAugmentSkuDetailsByAll,
     * findProductDetailsById, findSkuDetailsById, findSkuFromGooglePlayAndUpdate and
     * launchPurchase come back through these with null arguments and themselves as completion, so
     * the saved frame values are what the method reads.
     */
    public static final Object access$findAugmentSkuDetailsByAll(BillingPayManagerProxy proxy, List list, String type,
            Continuation completion) {
        return proxy.findAugmentSkuDetailsByAll(list, type, completion);
    }

    public static final Object access$findProductDetailsById(BillingPayManagerProxy proxy, String productId, String type,
            Continuation completion) {
        return proxy.findProductDetailsById(productId, type, completion);
    }

    public static final Object access$findSkuDetailsById(BillingPayManagerProxy proxy, String productId, String type,
            Continuation completion) {
        return proxy.findSkuDetailsById(productId, type, completion);
    }

    public static final Object access$findSkuFromGooglePlayAndUpdate(BillingPayManagerProxy proxy, List list, String type,
            Continuation completion) {
        return proxy.findSkuFromGooglePlayAndUpdate(list, type, completion);
    }

    /**
     * These field accessors return the raw field without the uninitialized check that getCache
     * performs, so callers see null before initialize; RefreshTask checks for that null itself.
     */
    public static final PurchaseHandler access$getCache$p(BillingPayManagerProxy proxy) {
        return proxy.cache;
    }

    public static final BillingPayClient access$getBillingHelper$p(BillingPayManagerProxy proxy) {
        return proxy.billingHelper;
    }

    public static final PurchaseDataSource access$getRepository$p(BillingPayManagerProxy proxy) {
        return proxy.repository;
    }

    public static final VipStatusHolder access$getVipChecker$p(BillingPayManagerProxy proxy) {
        return proxy.vipChecker;
    }

    public static final ListenerRegistry access$getVipPrefs(BillingPayManagerProxy proxy) {
        return proxy.getVipPrefs();
    }

    public static final HttpPurchaseVerifier access$getPollingCallback$p(BillingPayManagerProxy proxy) {
        return proxy.pollingCallback;
    }

    public static final Object access$launchBillingFlow$lambda$6$launchPurchase(BillingPayManagerProxy proxy,
            String productId, Ref.BooleanRef isSubscription, String skuType, PurchaseListener listener, Activity activity,
            String accountId, String obfuscatedAccountId, String oldSku, int prorationMode, Object skuDetails,
            Object productDetails, Continuation completion) {
        return launchBillingFlow$lambda$6$launchPurchase(proxy, productId, isSubscription, skuType, listener, activity,
                accountId, obfuscatedAccountId, oldSku, prorationMode, skuDetails, productDetails, completion);
    }

    /**
     * The eager branch of initialize and this setter are the two places in the class that assign
     * vipChecker.
     */
    public static final void access$setVipChecker$p(BillingPayManagerProxy proxy, VipStatusHolder vipStatusHolder) {
        proxy.vipChecker = vipStatusHolder;
    }

    /**
     * Reflects the builder's enabled flag from the last full initialize, and is false before one.
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Creates the registry on the first call and returns the same instance afterwards. The cast is
     * needed because the Lazy field has no type argument.
     */
    public final ListenerRegistry<Boolean> getVipPrefs() {
        return (ListenerRegistry) vipPrefsLazy.getValue();
    }

    /**
     * Delegates to the MainScope, which gives launches on this proxy a Job and the main dispatcher
     * unless they pass another dispatcher.
     */
    @Override
    public CoroutineContext getCoroutineContext() {
        return scopeDelegate.getCoroutineContext();
    }

    /**
     * Namespace for Builder only; it holds no state.
     */
    public static final class Companion {
        /**
         * Collects the configuration that start validates; initialize reads these fields once,
         * during start.
         */
        public static class Builder {
            /**
             * Set by start from publicKey or httpVerifier; getProvider throws until then.
             */
            public PurchaseSource provider;
            public List<String> inAppSkus;
            public List<String> subscriptionSkus;
            public List<String> productIds;
            /**
             * Exactly one of publicKey and httpVerifier must be non-null when start runs.
             */
            public String publicKey;
            public HttpPurchaseVerifier httpVerifier;
            public PurchaseConsumeListener consumeListener;
            public Logger2 logger;
            public TextValue timeout;
            public ChangeListener<Boolean> registerListener;
            public VipListener vipStatusCallback;
            public boolean shouldInitialize;
            public boolean enabled;
            public boolean autoSync;
            /**
             * Passed, together with timeout, to the repository's initialize.
             */
            public long time;

            public Builder(List<String> inAppSkus, List<String> subscriptionSkus, List<String> productIds,
                    String publicKey, HttpPurchaseVerifier httpVerifier, PurchaseConsumeListener consumeListener,
                    String appId, Logger2 logger, TextValue timeout, ChangeListener<Boolean> registerListener,
                    VipListener vipStatusCallback, boolean shouldInitialize, boolean enabled, boolean autoSync,
                    long time) {
                // Six required arguments are null-checked here. publicKey, httpVerifier,
                // consumeListener, registerListener and vipStatusCallback may be null.
                Intrinsics.checkNotNullParameter(inAppSkus, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intrinsics.checkNotNullParameter(subscriptionSkus, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intrinsics.checkNotNullParameter(productIds, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intrinsics.checkNotNullParameter(appId, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intrinsics.checkNotNullParameter(logger, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intrinsics.checkNotNullParameter(timeout, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.inAppSkus = inAppSkus;
                this.subscriptionSkus = subscriptionSkus;
                this.productIds = productIds;
                this.publicKey = publicKey;
                this.httpVerifier = httpVerifier;
                this.consumeListener = consumeListener;
                this.logger = logger;
                this.timeout = timeout;
                this.registerListener = registerListener;
                this.vipStatusCallback = vipStatusCallback;
                this.shouldInitialize = shouldInitialize;
                this.enabled = enabled;
                this.autoSync = autoSync;
                this.time = time;
            }

            public final PurchaseSource getProvider() {
                PurchaseSource provider = this.provider;
                if (provider != null) {
                    return provider;
                }
                Intrinsics.throwUninitializedProperty(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}));
                return null;
            }

            /**
             * 这个方法将执行所有构建操作
             *
             * @param application 应用上下文对象
             */
            public final void start(Application application, boolean lazy) {
                // Validates the builder and initializes the singleton. The timeout goes through
                // TimeoutValidator first. The verification source comes next: a public key builds
                // a PurchaseVerifier, otherwise the HTTP verifier is used. Before initialize runs,
                // -1 is written under a decoded key in the preferences file named by
                // PrefsKeys.PREFS_NAME.
                ByteDecoder decoder = StringDecoder.DECODER;
                Intrinsics.checkNotNullParameter(application, decoder.decode(new byte[]{}, new byte[]{}));
                TimeoutValidator.validate(timeout);
                String key = publicKey;
                // With neither a key nor a verifier, start throws before changing anything.
                if (key == null && httpVerifier == null) {
                    throw new IllegalArgumentException(decoder.decode(new byte[]{}, new byte[]{}));
                }
                // Supplying both is also refused, so the choice below never has to pick one.
                if (key != null && httpVerifier != null) {
                    throw new IllegalArgumentException(decoder.decode(new byte[]{}, new byte[]{}));
                }
                PurchaseSource source;
                if (key != null) {
                    source = new PurchaseVerifier(key);
                } else {
                    source = httpVerifier;
                    if (source == null) {
                        throw new IllegalArgumentException(decoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                Intrinsics.checkNotNullParameter(source, decoder.decode(new byte[]{}, new byte[]{}));
                provider = source;
                // 彻底重置以便重新初始化
                String cKey = decoder.decode(new byte[]{}, new byte[]{});
                SharedPreferences.Editor editor = application.getSharedPreferences(PrefsKeys.PREFS_NAME,
                        Context.MODE_MULTI_PROCESS).edit();
                // commit blocks until the write finishes, so the -1 is stored before initialize
                // launches any coroutine.
                editor.putInt(cKey, -1);
                editor.commit();
                // Always configures Holder.INSTANCE, so every Builder targets the same
                // process-wide proxy. A second start with shouldInitialize throws from initialize
                // after the preference has already been reset.
                BillingPayManagerProxy.initialize(Holder.INSTANCE, this, application, lazy);
            }
        }
    }

    /**
     * Holds the singleton. The JVM creates INSTANCE when Holder is first used, which start does
     * through initialize.
     */
    public static final class Holder {
        public static final Marker MARKER = new Marker();
        public static final BillingPayManagerProxy INSTANCE = new BillingPayManagerProxy(null);

        public static final class Marker {
        }
    }
}
