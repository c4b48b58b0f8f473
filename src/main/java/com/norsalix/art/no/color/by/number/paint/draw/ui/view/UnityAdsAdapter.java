/*
 * Singleton ad controller that drives Unity Ads setup for a host. load stores the host and request
 * config, prepareLoad decides whether initialization is still needed, and loadOrInit then runs
 * initializeAds on a thread chosen from initRequested and the current thread. The inherited
 * initialized flag lets UnityAds.initialize run once until a failure or a refusing host clears it.
 * show destroys the current ad units, starts fresh interstitial or rewarded loads and waits for
 * readiness, after which registerCallbacks preloads ads and reloads banner and native state.
 * Sampling is rolled in the background and stored in PrefStore.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class UnityAdsAdapter extends BaseAdController{
    public final String TAG = UnityAdsAdapter.class.getSimpleName();
    /**
     * Created eagerly when the class loads; getInstance returns this object.
     */
    public static final UnityAdsAdapter INSTANCE = new UnityAdsAdapter();
    /**
     * Set by the three-argument load before prepareLoad runs; loadOrInit reads it to choose a
     * background thread for initialization when true, or the main thread when false.
     */
    public AtomicBoolean initRequested = new AtomicBoolean(false);
    /**
     * The first getAndSet in prepareLoad flips this flag, so a LifecycleTracker is attached to a
     * host only on the first prepareLoad call of this adapter.
     */
    public AtomicBoolean loadSent = new AtomicBoolean(false);
    /**
     * Last callback stored by loadWithCallback; showWithActivity passes it on again.
     */
    public AdCallback callback = null;
    /**
     * Passed to UnityAds.initialize; it comes from setAppId, or is replaced by the decoded
     * built-in id when the config asks for it, and stays null if neither happened.
     */
    public String appId = null;

    public void computeSamplingAsync(final HostActivity host) {
        ThreadGate.getInstance().runInBackground(() -> rollSampling(host));
    }

/**
 * Decides whether this host is sampled: it compares the stored rate for the host with a stored
 * roll in [0, 0.99]. Keys combine the config prefix with the host key, so each host keeps its own
 * rate and roll.
 */
private void rollSampling(HostActivity host) {
        String key = getConfig().getKeyPrefix();
        String samplingKey = key + LogUtil.decode(new byte[]{}, new byte[]{}) + getHostKey(host);
        String samplingRollKey = samplingKey + LogUtil.decode(new byte[]{}, new byte[]{});
        // A rate of 1 or more samples everyone, so no roll is drawn or stored.
        if (getConfig().getSampleRate() < 1) {
            float sampledRate = PrefStore.getFloat(host, samplingKey, getConfig().getSampleRate());
            float rollRate = PrefStore.getFloat(host, samplingRollKey, -1F);
            // A missing roll reads back as the -1 default, which is out of range, so a new roll is
            // drawn once and stored, and later calls reuse it. Example: nextInt(100) returning 37
            // gives a roll of 0.37, so a rate of 0.5 samples the host and a rate of 0.3 does not.
            if (rollRate < 0 || rollRate > 1) {
                rollRate = new Random().nextInt(100) * 1.0F / 100;
                PrefStore.putFloat(host, samplingRollKey, rollRate);
            }
            sampled.set(sampledRate >= rollRate);
        } else {
            sampled.set(true);
        }
    }

    public static UnityAdsAdapter getInstance() {
        return INSTANCE;
    }

    /**
     * Only calls isSdkEnabled and ignores its result; the real initialization happens in
     * initializeAds.
     */
    public void ensureInitialized(final HostActivity host) {
        isSdkEnabled();
    }

    @Override
    public UnityAdsAdapter load(@NonNull HostActivity host, @NonNull AdSdkListener params) {
        return load(host, params, null);
    }

    public UnityAdsAdapter load(@NonNull HostActivity host, @NonNull AdSdkListener params, @Nullable AdCallback callback) {
        // Only a RequestConfig is accepted because prepareLoad stores it as the request config;
        // any other listener type throws IllegalArgumentException.
        if (!(params instanceof RequestConfig)) {
            throw new IllegalArgumentException(LogUtil.decode(new byte[]{}, new byte[]{}));
        }
        // Set before prepareLoad so that the later loadOrInit moves initialization off the main
        // thread.
        initRequested.set(true);
        // prepareLoad has already reported to the callback whenever it returns false (SDK disabled
        // or already initialized), so returning here avoids a second report.
        if (!prepareLoad(host, (RequestConfig) params, callback)) {
            return this;
        }
        // This lambda only forwards to the caller's callback, but loadWithCallback stores the
        // lambda itself, so the stored callback is non-null even when the caller passed null.
        loadWithCallback(host, (adResult) -> {
            if (callback != null) {
                callback.onResult(adResult);
            }
        });
        return this;
    }

    // Returns true when the SDK still has to be initialized.
    public final boolean prepareLoad(HostActivity host, @NonNull RequestConfig config, @Nullable AdCallback callback) {
        // Host and config are stored before any check, so show and the config getters can use them
        // even when the SDK turns out to be disabled.
        this.host = host;
        this.config = config;
        if (!loadSent.getAndSet(true)) host.attach(new LifecycleTracker());
        // With the SDK disabled, the callback gets null rather than an AdResult, on the current
        // thread, and nothing else runs.
        if (!isSdkEnabled()) {
            if (null != callback) callback.onResult(null);
            return false;
        }
        if (!loadSent.getAndSet(true)) {
            host.attach(new LifecycleTracker());
        }
        // Sampling runs on a background thread, so sampled may not be updated yet while the rest
        // of this method continues.
        computeSamplingAsync(host);
        ensureInitialized(host);
        // If already initialized, the waterfall unit is preloaded through AppOpenAdManager and
        // success is reported directly, and false tells load to skip loadOrInit.
        if (initialized.get()) {
            AppOpenAdManager.getInstance().preload(host, getWaterfall().getUnit());
            if (null != callback) callback.onResult(new AdResult(true, host.canInitialize(), null));
            return false;
        }
        return true;
    }

    /**
     * Chooses a thread for initializeAds. When initRequested is set, main-thread callers hand the
     * work to a background thread; when it is not set, background callers hand it to the main
     * thread. Callers already on the chosen thread run it directly.
     */
    public void loadOrInit(HostActivity host, Activity activity, @Nullable AdCallback callback) {
        // Every result from initializeAds goes through runOnMain before reaching the caller's
        // callback; with a null callback, the result is dropped there.
        AdCallback wrappedCallback = (adResult -> {
            ThreadGate.getInstance().runOnMain(() -> {
                if (callback != null) {
                    callback.onResult(adResult);
                }
            });
        });
        boolean isInitRequested = isInitRequested();
        if (isInitRequested) {
            if (ThreadGate.getInstance().isMainThread()) {
                ThreadGate.getInstance().runInBackground(() -> initAdsLater(host, activity, wrappedCallback));
            } else {
                initializeAds(host, activity, wrappedCallback);
            }
        } else {
            if (ThreadGate.getInstance().isMainThread()) {
                initializeAds(host, activity, wrappedCallback);
            } else {
                ThreadGate.getInstance().runOnMain(() -> initAdsOnMain(host, activity, wrappedCallback));
            }
        }
    }

    private void initAdsLater(HostActivity host, Activity activity, AdCallback wrappedCallback) {
        initializeAds(host, activity, wrappedCallback);
    }

    private void initAdsOnMain(HostActivity host, Activity activity, AdCallback wrappedCallback) {
        initializeAds(host, activity, wrappedCallback);
    }

    public boolean isInitRequested() {
        return initRequested.get();
    }

    /**
     * Starts the Unity Ads SDK once and reports AdResult(success, host.canInitialize(), null). A
     * result is sent directly when on the main thread and through runOnMain otherwise. Failure is
     * reported when the SDK is disabled, the host refuses, or initialization fails.
     */
    public final void initializeAds(HostActivity host, Activity activity, @Nullable AdCallback callback) {
        if (!isSdkEnabled()) {
            if (null != callback) {
                if (ThreadGate.getInstance().isMainThread()) {
                    callback.onResult(new AdResult(false, host.canInitialize(), null));
                } else {
                    ThreadGate.getInstance().runOnMain(() -> callback.onResult(new AdResult(false, host.canInitialize(), null)));
                }
            }
            return;
        }
        LogUtil.decode(new byte[]{}, new byte[]{});
        // getAndSet claims the one-time initialization atomically, so concurrent callers cannot
        // both reach UnityAds.initialize. Each path that does not finish resets the flag so that a
        // later call can try again.
        if (!initialized.getAndSet(true)) {
            if (host.canInitialize()) {
                if (isBeforeInitRequired()) {
                    onBeforeInit();
                }
                // The decoded built-in id replaces any id given through setAppId.
                if (getConfig().useBuiltInAppId()) {
                    appId = LogUtil.decode(new byte[]{}, new byte[]{});
                }
                // The outcome arrives through the listener, so the callback fires from
                // onInitializationComplete or onInitializationFailed, not from this call.
                UnityAds.initialize(host.getApplicationContext(), appId, isTestMode(), new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        if (callback != null) {
                            if (ThreadGate.getInstance().isMainThread()) {
                                callback.onResult(new AdResult(true, host.canInitialize(), null));
                            } else {
                                ThreadGate.getInstance().runOnMain(() -> callback.onResult(new AdResult(true, host.canInitialize(), null)));
                            }
                        }
                    }

                    // Clearing initialized here lets the next initializeAds call run
                    // UnityAds.initialize again.
                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                        // 失败回调
                        initialized.set(false);
                        if (callback != null) {
                            if (ThreadGate.getInstance().isMainThread()) {
                                callback.onResult(new AdResult(false, host.canInitialize(), null));
                            } else {
                                ThreadGate.getInstance().runOnMain(() -> callback.onResult(new AdResult(false, host.canInitialize(), null)));
                            }
                        }
                    }
                });
            } else {
                // A host that cannot initialize gives up the claim and reports false for both
                // flags without calling the SDK.
                initialized.set(false);
                if (null != callback) {
                    if (ThreadGate.getInstance().isMainThread()) {
                        callback.onResult(new AdResult(false, false, null));
                    } else {
                        ThreadGate.getInstance().runOnMain(() -> callback.onResult(new AdResult(false, false, null)));
                    }
                }
            }
        } else if (null != callback) {
            // Initialization was claimed by an earlier call, which may still be in progress, so
            // success is reported without calling the SDK again.
            if (ThreadGate.getInstance().isMainThread()) {
                callback.onResult(new AdResult(true, host.canInitialize(), null));
            } else {
                ThreadGate.getInstance().runOnMain(() -> callback.onResult(new AdResult(true, host.canInitialize(), null)));
            }
        }
        // Runs on every enabled call, whatever the initialization outcome; baseScreenHandled makes
        // onAdSdkInit fire once, on the main thread, for the first BaseScreen activity passed in.
        if (activity != null) {
            if (activity instanceof BaseScreen) {
                if (!baseScreenHandled.getAndSet(true)) {
                    ThreadGate.getInstance().runOnMain(() -> ((BaseScreen) activity).onAdSdkInit());
                }
            }
        }
    }
    public final void loadWithActivity(HostActivity host, Activity activity, @Nullable AdCallback callback) {
        loadOrInit(host, activity, callback);
    }

    /**
     * The callback is stored before the config check, so it is kept even when there is no config
     * and nothing loads.
     */
    public void loadWithCallback(HostActivity host, @Nullable AdCallback callback) {
        this.callback = callback;
        if (getConfig() != null) {
            loadOrInit(host, null, callback);
        }
    }

    /**
     * With the SDK disabled, the task still gets onStart and then onFinish, so anything waiting on
     * the task is released. Without a host or config from an earlier load, it returns and leaves
     * the task untouched.
     */
    @Override
    public UnityAdsAdapter show(ProgressTask task) {
        if (!isSdkEnabled()) {
            if (task != null) {
                task.onStart();
                task.onFinish();
            }
            return this;
        }
        if (host == null || config == null) {
            LogUtil.decode(new byte[]{}, new byte[]{});
            return this;
        }
        LogUtil.decode(new byte[]{}, new byte[]{});
        // Current units are destroyed before scheduleDisplay starts new loads, so the readiness
        // checks see freshly requested ads.
        destroyAds();
        scheduleDisplay(task);
        return this;
    }
    /**
     * When the rewarded manager is active, a rewarded ad is loaded, plus the main placement if one
     * exists; otherwise the default interstitial is loaded. isReady follows the same choice: in
     * the rewarded case both the rewarded ad and any main placement must be ready.
     */
    public void scheduleDisplay(final ProgressTask task) {
        if (RewardedAdManager.getInstance().isActive()) {
            RewardedAdManager.getInstance().load(host, null);
            if (getPlacements().getMainPlacement() != null) {
                UnityAdManager.getInstance().loadPlacement(host, getPlacements().getMainPlacement());
            }
        } else {
            UnityAdManager.getInstance().loadDefault(host);
        }
        // The listener forwards start, load, progress and finish to the task; the task's
        // getDuration replaces the listener default whenever a task is given.
        ExternalIntents.waitFor(getWaitConfig(), new LoadWaitListener() {
            @Override
            public boolean isReady() {
                if (RewardedAdManager.getInstance().isActive()) {
                    return RewardedAdManager.getInstance().isLoaded() && (getPlacements().getMainPlacement() == null || UnityAdManager.getInstance().isPlacementReady());
                }
                return UnityAdManager.getInstance().isAdLoaded();
            }

            @Override
            public void onStart() {
                if (task != null) {
                    task.onStart();
                }
            }

            @Override
            public void onLoaded() {
                if (task != null) {
                    task.onLoaded();
                }
            }

            @Override
            public void onFinish() {
                // registerCallbacks runs before the task's onFinish, so banner and native loads
                // are already requested when the caller continues.
                resetCallbacks(UnityAdsAdapter.this);
                if (task != null) {
                    task.onFinish();
                }
            }

            @Override
            public void onProgress(float level) {
                if (task != null) {
                    task.onProgress(level);
                }
            }

            @Override
            public long getDuration() {
                if (task != null) {
                    return task.getDuration();
                } else {
                    return super.getDuration();
                }
            }
        });
    }

    public static void resetCallbacks(UnityAdsAdapter applovinSdkVendor) {
        applovinSdkVendor.registerCallbacks();
    }

    /**
     * Preloads through UnityAdManager. Whether the preload succeeds or fails, the banner display
     * and native loader are reloaded with empty completion actions and AdManager2 is refreshed.
     * Banner and native loads, each only when enabled in the config, start right away without
     * waiting for the preload.
     */
    public void registerCallbacks() {
        UnityAdManager.getInstance().preloadAds(host, new AdLoadCallback4() {
            public void handleLoaded(AdInstance adInstance) {
                BannerDisplayManager.getInstance().reload(() -> {
                });
                NativeAdLoader2.getInstance().reload(() -> {
                });
                AdManager2.getInstance().refresh();
            }

            @Override
            public void onLoaded(AdResponse response) {
                // The response is cast to AdInstance, so a response of any other type throws
                // ClassCastException.
                handleLoaded((AdInstance) response);
            }

            @Override
            public void onFailed(AdError2 error) {
                BannerDisplayManager.getInstance().reload(() -> {
                });
                NativeAdLoader2.getInstance().reload(() -> {
                });
                AdManager2.getInstance().refresh();
            }
        });
        if (getBannerConfig().isEnabled()) {
            UnityAdsProvider.getInstance().load(host, getBannerConfig().getUnit());
        }
        if (getNativeConfig().isEnabled()) {
            NativeAdManager.getInstance().load(host, getNativeConfig().getUnit());
        }
    }

    /**
     * Single units are null-checked before they are destroyed or released; the rewarded unit and
     * each loader's unit are used directly and must exist when reached. Waterfall and native units
     * use release, while the others use destroy.
     */
    public void destroyAds() {
        if (RewardedAdManager.getInstance().isActive()) {
            RewardedAdManager.getInstance().getSettings().getUnit().destroy();
        }
        if (getPlacements().getMainPlacement() != null) {
            getPlacements().getMainPlacement().destroy();
        }
        if (getPlacements().getExtraPlacement() != null) {
            getPlacements().getExtraPlacement().destroy();
        }
        if (getWaterfall().getUnit() != null) {
            getWaterfall().getUnit().release();
        }
        if (getBannerConfig().getUnit() != null) {
            getBannerConfig().getUnit().destroy();
        }
        if (getNativeConfig().getUnit() != null) {
            getNativeConfig().getUnit().release();
        }
        for (AdLoader2 adLoader : getWaterfallConfig().getLoaders()) {
            adLoader.getUnit().destroy();
        }
        for (AdLoader2 adLoader : getNativeProvider().getLoaders()) {
            adLoader.getUnit().release();
        }
    }


    /**
     * Empty hook; initializeAds calls it before UnityAds.initialize when isBeforeInitRequired is
     * true.
     */
    public void onBeforeInit() {
    }

    @Override
    public ConfigBuilder createRequestBuilder() {
        return new RequestConfig.Builder();
    }

    /**
     * Passes the stored callback, which stays null until loadWithCallback has run.
     */
    public void showWithActivity(Activity activity) {
        loadWithActivity(getHost(), activity, getCallback());
    }

    public boolean isInitialized() {
        return initialized.get();
    }

    public boolean isEnabled() {
        return getConfig().isEnabled();
    }

    public LoaderGroup getNativeProvider() {
        return getConfig().getLoaderGroup();
    }

    public AdConfig getWaterfall() {
        return getConfig().getWaterfall();
    }

    public ContainerConfig getNativeConfig() {
        return getConfig().getNativeConfig();
    }

    @Override
    public int getAdType() {
        return 4;
    }

    /**
     * Each provider getter returns a shared singleton instance rather than a new object.
     */
    @Override
    public AdApi getInterstitialProvider() {
        return UnityAdManager.getInstance();
    }

    @Override
    public AdSdkRegistry getRewardedProvider() {
        return RewardedAdManager.getInstance();
    }

    @Override
    public AdSdkPrivacy getAppOpenProvider() {
        return UnityAdsProvider.getInstance();
    }

    @Override
    public AdSdkEnvironment getBannerProvider() {
        return BannerDisplayManager.getInstance();
    }

    /**
     * Casts the config's waterfall config, so a config holding another type throws
     * ClassCastException here; destroyAds iterates its loaders.
     */
    public AdConfig4 getWaterfallConfig() {
        return (AdConfig4) getConfig().getWaterfallConfig();
    }
    public AdCallback getCallback() {
        return callback;
    }

    /**
     * The id is read only by the next UnityAds.initialize, and only when the built-in id is not
     * used; once initialization is claimed, it is not read again unless a failure clears the flag.
     */
    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }
}
