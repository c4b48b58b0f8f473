/*
 * Singleton that starts the Mobile Ads SDK for a host activity. setup and initWithCallback run
 * prepare, which stores the host and listener and schedules background loading of the sampling
 * decision and show interval; then loadWithConfig runs setCallbackAndInit and initialize, which
 * choose a thread before doInitialize calls MobileAds.initialize. The shared sdkInitialized flag
 * lets that call happen at most once per process. requestConsent runs the User Messaging Platform
 * consent flow, and both its success and error callbacks end in initialize. loadAds releases every
 * ad unit and reloads splash and full-screen ads under a timed progress listener; when that
 * finishes, setupCallbacks wires banner, inline, native and rewarded loading.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdSdkManager extends BaseAdController {

    public static final AdSdkManager INSTANCE = new AdSdkManager();

    public final String tag = AdSdkManager.class.getSimpleName();
    /**
     * Set by initWithCallback; initialize reads it to decide whether doInitialize runs on a
     * background thread or on the main thread.
     */
    public AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Consumed with getAndSet in prepare, so the AdActivityObserver is added to the first host
     * only, however often prepare runs.
     */
    public AtomicBoolean observerAdded = new AtomicBoolean(false);
    /**
     * Callback saved by setCallbackAndInit and returned by getCallback, which initForActivity
     * hands to requestConsent. When reached through loadWithConfig it holds that method's
     * main-thread wrapper, not the caller's own callback.
     */
    public AdCallback hostApp = null;

    /**
     * Used as the result callback by initWithCallback. When ads are enabled, the app-open manager
     * is started with the configured unit before the result is passed on; when disabled, the
     * result is only forwarded. A null callback just skips delivery.
     */
    private void deliverResult(final AdCallback callback, final HostActivity host, final AdResult result) {
        if (!isEnabled()) {
            if (callback != null) callback.onResult(result);
            return;
        }
        AppOpenAdManager2.getInstance().init(host, getAdConfig().getAdUnit());
        if (callback != null) callback.onResult(result);
    }

    /**
     * Completion handler for MobileAds.initialize. It reports success, with ads allowed and the
     * SDK status, on the main thread, calling directly when already there.
     */
    private void onMobileAdsInitialized(final AdCallback callback, final InitializationStatus status) {
        if (callback == null) return;
        if (AppExecutors.getInstance().isMainThread()) {
            callback.onResult(new AdResult(true, true, status));
        } else {
            AppExecutors.getInstance().runOnMainThread(() -> callback.onResult(new AdResult(true, true, status)));
        }
    }

    // Decides once per device whether this user falls inside the configured sample rate.
    private void loadSampling(final HostActivity host) {
        // The stored-rate key is built from the configured sample-rate key plus the host's key
        // suffix; the draw key is built by appending to it. applyConfig writes under these same
        // two keys later.
        String baseKey = getSettings().getSampleRateKey() + StringDecoder.decode(new byte[]{}, new byte[]{}) + BaseAdController.getKeySuffix(host);
        String baseKey2 = baseKey + StringDecoder.decode(new byte[]{}, new byte[]{});

        // A configured rate of 1.0 or more puts every device in the sample without touching stored
        // values.
        if (getSettings().getSampleRate() < 1.0f) {
            // A rate saved by an earlier remote-config fetch takes priority over the configured
            // default.
            float rate = PrefStore.getFloat(host, baseKey, getSettings().getSampleRate());
            float threshold = PrefStore.getFloat(host, baseKey2, -1.0f);
            // A missing draw reads back as -1, so a new one in 0.00 to 0.99, in steps of 0.01, is
            // made and saved. The device therefore keeps the same draw across launches.
            if (threshold < 0.0f || threshold > 1.0f) {
                threshold = (new Random().nextInt(100)) * 1.0f / 100;
                PrefStore.putFloat(host, baseKey2, threshold);
            }
            // The comparison is turned into 1 or 0 before the 0.5 test. Example: rate 0.30 with
            // draw 0.25 gives 1, so the device is sampled in; with draw 0.42 it gives 0, so it is
            // sampled out.
            if (rate >= threshold) {
                threshold = 1.0f;
            } else {
                threshold = 0.0f;
            }
            this.sampledIn.set(threshold > 0.5f);
        } else {
            this.sampledIn.set(true);
        }

        // Once host initialization succeeds, the rate is refreshed from remote config on a
        // background thread; until then the local decision stands.
        host.addInitCallback(new HostActivity.HostListener() {
            @Override
            public void onSuccess() {
                AppExecutors.getInstance().runInBackground(() -> applyConfig(host, baseKey, baseKey2));
            }

            @Override
            public void onFailure() {
                String logTag = AdSdkManager.this.tag;
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            private void applyConfig(final HostActivity target, final String rateKey, final String thresholdKey) {
                String sampleRateKey = getSettings().getSampleRateKey();
                // With no usable key, the decision made from stored values is kept.
                if (!TextValidator.isValid(sampleRateKey)) {
                    return;
                }
                // The remote rate replaces the setting and is saved under rateKey, so the next
                // launch's first read in loadSampling already uses it.
                float rate = (float) AdConfigStore.getInstance().getDouble(sampleRateKey);
                getSettings().setSampleRate(rate);
                boolean def = true;
                PrefStore.putFloat(target, rateKey, rate);
                // The saved draw is reused, so only a change in rate can move a device into or out
                // of the sample.
                float sample = PrefStore.getFloat(target, thresholdKey, -1.0f);
                if (sample < 0.0f || sample > 1.0f) {
                    sample = (new Random().nextInt(100)) * 1.0f / 100;
                    PrefStore.putFloat(target, thresholdKey, sample);
                }
                if (rate >= sample) {
                    def = true;
                } else {
                    def = false;
                }
                sampledIn.set(def);
            }
        });
    }

    /**
     * The saved interval, or the configured one when none is saved, is applied at once. After host
     * initialization the remote-config value replaces it and is saved for the next launch.
     */
    private void loadInterval(final HostActivity host) {
        long def = PrefStore.getLong(host, getSettings().getIntervalKey(), getSettings().getInterval());
        getSettings().setInterval(def);

        host.addInitCallback(new HostActivity.HostListener() {
            @Override
            public void onSuccess() {
                AppExecutors.getInstance().runInBackground(() -> applyConfig(host));
            }

            @Override
            public void onFailure() {
                String logTag = AdSdkManager.this.tag;
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            private void applyConfig(final HostActivity target) {
                String intervalKey = getSettings().getIntervalKey();
                if (!TextValidator.isValid(intervalKey)) {
                    return;
                }
                long interval = AdConfigStore.getInstance().getLong(intervalKey);
                getSettings().setInterval(interval);

                PrefStore.putLong(target, getSettings().getIntervalKey(), interval);
            }
        });
    }

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Results always reach the caller on the main thread. Once initWithCallback has run,
     * doInitialize runs off the main thread: it is moved to a background thread from main, or run
     * in place otherwise. Before that, it runs on the main thread, being posted there if needed.
     */
    public void initialize(HostActivity host, Activity activity, @Nullable AdCallback callback) {
        // Each result is posted through runOnMainThread even when already on main. A null caller
        // callback is skipped inside the posted task.
        AdCallback mainThreadCallback = (AdCallback) (initResult) -> AppExecutors.getInstance().runOnMainThread(() -> {
            if (callback != null) callback.onResult(initResult);
        });
        if (isInitStarted()) {
            if (AppExecutors.getInstance().isMainThread()) {
                AppExecutors.getInstance().runInBackground(() -> runInitialize(host, activity, mainThreadCallback));
            } else {
                doInitialize(host, activity, mainThreadCallback);
            }
        } else if (AppExecutors.getInstance().isMainThread()) {
            doInitialize(host, activity, mainThreadCallback);
        } else {
            AppExecutors.getInstance().runOnMainThread(() -> runInitializeDelayed(host, activity, mainThreadCallback));
        }
    }

    @Override
    public AdSdkManager loadAds(ProgressTask task) {
        if (!isEnabled()) {
            if (task != null) {
                task.onStart();
                task.onFinish();
            }
            return this;
        }
        if (currentHost == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return this;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        releaseAll();
        startProgressLoad(task);
        return this;
    }

    public void scheduleSampling(HostActivity host) {
        // Runs for every call; no flag stops repeated sampling work.
        AppExecutors.getInstance().runInBackground(() -> loadSampling(host));
    }

    public void scheduleTimestamp(HostActivity host) {
        // Unlike sampling, the interval is loaded only when ads are enabled.
        if (!isEnabled()) return;
        AppExecutors.getInstance().runInBackground(() -> loadInterval(host));
    }

    @Override
    public AdSdkListenerBuilder createListenerBuilder() {
        return new MobileAdsListener.Builder();
    }

    @Override
    public SplashAdController getSplashAdController() {
        return SplashAdManager.getInstance();
    }

    @Override
    public BannerAdController getBannerController() {
        return BannerAdManager2.getInstance();
    }

    @Override
    public int getSdkId() {
        return 1;
    }

    @Override
    public FullScreenAdController getFullScreenController() {
        return AdManager.getInstance();
    }

    @Override
    public NativeAdController getNativeController() {
        return NativeAdManager.getInstance();
    }

    public boolean isInitStarted() {
        return initStarted.get();
    }

    public void scheduleLoadWithConfig(HostActivity host, @Nullable AdCallback callback) {
        // Because loadWithConfig runs here on a background thread, initialize later sees a
        // non-main thread and runs doInitialize in place.
        AppExecutors.getInstance().runInBackground(() -> loadWithConfig(host, callback));
    }

    /**
     * initStarted is set first so that every later initialize takes the background path. Only a
     * MobileAdsListener is accepted; any other listener type throws IllegalArgumentException.
     */
    public final AdSdkManager initWithCallback(@NonNull HostActivity host, @NonNull AdSdkListener listener, @Nullable AdCallback callback) {
        initStarted.set(true);

        if (listener instanceof MobileAdsListener) {
            // A false result means prepare already answered the callback, because ads are disabled
            // or the SDK is running, so no load is scheduled.
            if (!prepare(host, (MobileAdsListener) listener, callback)) {
                return this;
            }
            scheduleLoadWithConfig(host, result -> deliverResult(callback, host, result));
            return this;
        }
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The host and listener stored here are read later by loadAds, setupCallbacks,
     * startProgressLoad and requestConsent. When ads are disabled, the callback receives null
     * rather than an AdResult.
     */
    public final boolean prepare(HostActivity host, @NonNull MobileAdsListener listener, @Nullable AdCallback callback) {
        this.currentHost = host;
        this.sdkListener = listener;
        if (!observerAdded.getAndSet(true)) {
            host.addObserver(new AdActivityObserver());
        }
        if (!isEnabled()) {
            if (callback != null) {
                callback.onResult(null);
            }
            return false;
        }
        if (!observerAdded.getAndSet(true)) {
            host.addObserver(new AdActivityObserver());
        }
        // Sampling and interval loading are scheduled on every enabled call, including when the
        // SDK is already running.
        scheduleSampling(host);
        scheduleTimestamp(host);
        // The SDK is already running, so only the pending work is done here.
        if (sdkInitialized.get()) {
            AppOpenAdManager2.getInstance().init(host, getAdConfig().getAdUnit());
            if (callback != null) {
                // No new initialization status exists here, so it is reported as null alongside
                // success and the host's ads-allowed flag.
                callback.onResult(new AdResult(true, host.isAdsAllowed(), null));
            }
            return false;
        }
        return true;
    }

    @Override
    public AdSdkManager setup(@NonNull HostActivity host, @NonNull AdSdkListener listener) {
        return setupWithCallback(host, listener, null);
    }

    /**
     * The same object is returned for chaining; setup is this call with a null callback.
     */
    public AdSdkManager setupWithCallback(@NonNull HostActivity host, @NonNull AdSdkListener listener, @Nullable AdCallback callback) {
        initWithCallback(host, listener, callback);
        return this;
    }

    /**
     * Initialization starts here only when settings exist, debug mode is off, and consent either
     * need not be awaited or is not required for this host. Otherwise nothing starts here and the
     * saved callback waits for requestConsent through initForActivity.
     */
    public void setCallbackAndInit(HostActivity host, @Nullable AdCallback callback) {
        hostApp = callback;

        if (getSettings() != null && !isDebugMode() && (!getSettings().shouldWaitForConsent() || !ConsentUtils.isConsentRequired(host))) {
            initialize(host, null, callback);
        }
    }

    private void loadWithConfig(HostActivity host, AdCallback callback) {
        // The wrapped callback delivers on the main thread: directly when already there, otherwise
        // posted. A null callback is skipped.
        setCallbackAndInit(host, (initResult) -> {
            if (AppExecutors.getInstance().isMainThread()) {
                if (callback != null) callback.onResult(initResult);
                return;
            }
            AppExecutors.getInstance().postToMainThread(() -> {
               if (callback != null) callback.onResult(initResult);
            });
        });
    }

    public void initForActivity(Activity activity) {
        requestConsent(getHost(), activity, getCallback());
    }

    private void runInitialize(HostActivity host, Activity activity, AdCallback callback) {
        doInitialize(host, activity, callback);
    }

    /**
     * Called from the progress listener's onFinish. After each full-screen load, whether it
     * succeeds or fails, banner and inline ads are reloaded and AdManager2 is reset. Native and
     * rewarded ads are loaded only when their configs are enabled.
     */
    public final void setupCallbacks() {
        AdManager.getInstance().addLoadListener(currentHost, new AdLoadListener() {
            @Override
            public void onAdLoaded(LoadedAd ad) {
                BannerAdManager2.getInstance().reload(() -> {});
                InlineAdManager.getInstance().reload(() -> {});
                AdManager2.getInstance().reset();
            }

            public void handleFailure(AdLoadError error) {
                BannerAdManager2.getInstance().reload(() -> {});
                InlineAdManager.getInstance().reload(() -> {});
                AdManager2.getInstance().reset();
            }

            @Override
            public void onAdFailed(AdError error) {
                // The cast requires every reported failure to be an AdLoadError.
                handleFailure((AdLoadError) error);
            }
        });
        if (getNativeConfig().isEnabled()) {
            NativeAdManager.getInstance().load(currentHost, getNativeConfig().getAdUnit());
        }
        if (getRewardedConfig().isEnabled()) {
            RewardedAdManager.getInstance().load(currentHost, getRewardedConfig().getAdUnit());
        }
    }

    /**
     * Sets the global request configuration with 1 as the child-directed tag and a maximum content
     * rating. doInitialize calls this just before MobileAds.initialize, and only when
     * isChildDirected is true.
     */
    public void applyRequestConfiguration() {
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTagForChildDirectedTreatment(1)
            .setMaxAdContentRating(StringDecoder.decode(new byte[]{}, new byte[]{})).build());
    }

    /**
     * With ads disabled, failure and the host's ads-allowed flag are reported on the main thread.
     */
    public final void doInitialize(HostActivity host, Activity activity, @Nullable AdCallback callback) {
        InitializationStatus initializationStatus = null;
        if (!isEnabled()) {
            if (callback != null) {
                if (AppExecutors.getInstance().isMainThread()) {
                    callback.onResult(new AdResult(false, host.isAdsAllowed(), initializationStatus));
                    return;
                }
                AppExecutors.getInstance().runOnMainThread(() -> callback.onResult(new AdResult(false, host.isAdsAllowed(), initializationStatus)));
                return;
            }
            return;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // getAndSet lets only the first enabled call reach MobileAds.initialize. Later calls skip
        // straight to the screen notification and send no result to their callback. The flag also
        // stays set after a refusal or an exception, so neither is retried.
        if (!sdkInitialized.getAndSet(true)) {
            // When the host disallows ads, the result reports failure and ads not allowed.
            if (host.isAdsAllowed()) {
                if (isChildDirected()) {
                    applyRequestConfiguration();
                }
                try {
                    // Success arrives later through onMobileAdsInitialized, not on this call's
                    // return.
                    MobileAds.initialize(host.getApplicationContext(), status -> onMobileAdsInitialized(callback, status));
                } catch (Exception e2) {
                    e2.printStackTrace();
                    if (callback != null) {
                        if (AppExecutors.getInstance().isMainThread()) {
                            callback.onResult(new AdResult(false, true, initializationStatus));
                        } else {
                            AppExecutors.getInstance().runOnMainThread(() -> callback.onResult(new AdResult(false, true, initializationStatus)));
                        }
                    }
                }
            } else {
                if (callback != null) {
                    if (AppExecutors.getInstance().isMainThread()) {
                        callback.onResult(new AdResult(false, false, initializationStatus));
                    } else {
                        AppExecutors.getInstance().runOnMainThread(() -> callback.onResult(new AdResult(false, false, initializationStatus)));
                    }
                }
            }
        }
        // A BaseScreen activity is told the SDK is ready at most once per process, through
        // screenNotified, on the main thread. This happens whether or not this call started the
        // SDK.
        if ((activity != null) && (activity instanceof BaseScreen)) {
            if (!screenNotified.getAndSet(true)) {
                AppExecutors.getInstance().runOnMainThread(() -> ((BaseScreen) activity).onAdSdkReady());
            }
        }
    }

    public final void requestConsent(HostActivity host, Activity activity, @Nullable AdCallback callback) {
        // Consent information comes from currentHost, not the host argument, so prepare must have
        // run first.
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this.currentHost.getApplicationContext());

        if ((activity != null) && (activity instanceof BaseScreen)) {
            ConsentRequestParameters consentRequestParameters;
            // In debug mode the test device is registered with MobileAds and given debug consent
            // settings. If building those throws, the request goes ahead with null parameters.
            if (isDebugMode()) {
                List listOf = Collections.singletonList(getSettings().getTestDeviceId());
                MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(listOf).build());
                try {
                    ConsentDebugSettings build = new ConsentDebugSettings.Builder(this.currentHost.getApplicationContext()).setDebugGeography(1)
                        .addTestDeviceHashedId(getSettings().getTestDeviceId()).build();
                    consentRequestParameters = new ConsentRequestParameters.Builder().setConsentDebugSettings(build)
                        .setTagForUnderAgeOfConsent(isChildDirected()).build();
                } catch (Exception e) {
                    e.printStackTrace();
                    consentRequestParameters = null;
                }
            } else {
                consentRequestParameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(isChildDirected()).build();
            }
            try {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // A successful update shows the consent form if one is required, then initializes.
                // An update error initializes directly.
                consentInformation.requestConsentInfoUpdate(activity, consentRequestParameters, () -> showConsentForm(activity, callback), e ->
                    onConsentInfoError(activity, callback, e));
            } catch (Exception e2) {
                // If the request itself throws, initialization starts at once and the
                // canRequestAds check below is skipped.
                initialize(this.currentHost, activity, callback);
                e2.printStackTrace();
                return;
            }
        }
        // Consent stored from an earlier session lets initialization start without waiting for the
        // update. Activities that are not a BaseScreen reach only this check. If the update also
        // completes later, doInitialize's guard prevents a second SDK start.
        if (consentInformation.canRequestAds()) {
            initialize(this.currentHost, activity, callback);
        }
    }

    private void showConsentForm(Activity activity, AdCallback callback) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, e -> onConsentFormDone(activity, callback, e));
    }

    private void onConsentFormDone(Activity activity, AdCallback callback, FormError e) {
        // Initialization proceeds whether or not the form reported an error.
        initialize(this.currentHost, activity, callback);
    }

    private void onConsentInfoError(Activity activity, AdCallback callback, FormError e) {
        initialize(this.currentHost, activity, callback);
    }

    private void runInitializeDelayed(HostActivity host, Activity activity, AdCallback callback) {
        doInitialize(host, activity, callback);
    }

    public AdConfig getAdConfig() {
        return getSettings().getAdConfig();
    }

    public ConfigBuilder getConfigBuilder() {
        // The primary group must be a ConfigBuilder; releaseAll walks its entries.
        return (ConfigBuilder) getSettings().getPrimaryGroup();
    }

    public AdCallback getCallback() {
        return hostApp;
    }

    public AdUnitGroup getSecondarySettings() {
        return getSettings().getSecondaryGroup();
    }

    public RewardedConfig getRewardedConfig() {
        return getSettings().getRewardedConfig();
    }

    public boolean isInitialized() {
        return sdkInitialized.get();
    }

    public boolean isDebugMode() {
        return getSettings().isDebugMode();
    }

    /**
     * With the splash manager active, splash ads load, plus the primary full-screen unit when one
     * exists. Otherwise AdManager loads its default.
     */
    public void startProgressLoad(ProgressTask task) {
        if (SplashAdManager.getInstance().isActive()) {
            SplashAdManager.getInstance().load(currentHost, null);
            if (getAdUnits().getPrimaryUnit() != null) {
                AdManager.getInstance().load(currentHost, getAdUnits().getPrimaryUnit());
            }
        } else {
            AdManager.getInstance().loadDefault(currentHost);
        }

        ProgressListener callback = new ProgressListener() {
            @Override
            public boolean isReady() {
                // The splash path is ready once splash is loaded and the primary unit is either
                // absent or loaded. The other path defers to AdManager.
                if (SplashAdManager.getInstance().isActive()) {
                    if (!SplashAdManager.getInstance().isLoaded()) {
                        return false;
                    }
                    return getAdUnits().getPrimaryUnit() == null || AdManager.getInstance().isPrimaryLoaded();
                } else {
                    return AdManager.getInstance().isReady();
                }
            }

            @Override
            public void onStart() {
                if (task != null) {
                    task.onStart();
                }
            }

            @Override
            public void onTimeout() {
                if (task != null) {
                    task.onTimeout();
                }
            }

            @Override
            public void onFinish() {
                // Reload listeners and native or rewarded loads are wired before the task hears it
                // finished.
                setupCallbacks();
                if (task != null) {
                    task.onFinish();
                }
            }

            @Override
            public void onProgress(float progress) {
                if (task != null) {
                    task.onProgress(progress);
                }
            }

            @Override
            public long getDuration() {
                if (task != null) {
                    return task.getDuration();
                }
                // Without a task, ProgressListener's own default duration applies.
                return super.getDuration();
            }
        };
        // Progress runs bounded by getTimeoutMillis, ending in onFinish or onTimeout.
        ExternalIntents.runWithProgress(getTimeoutMillis(), callback);
    }

    /**
     * Releases the splash, primary, secondary, app-open, native and rewarded units, skipping any
     * that are null. It then releases every entry of both unit groups; those entries are not
     * null-checked and must hold units.
     */
    public void releaseAll() {
        if (SplashAdManager.getInstance().isActive()) {
            SplashAdManager.getInstance().getConfig().getAdUnit().release();
        }
        if (getAdUnits().getPrimaryUnit() != null) {
            getAdUnits().getPrimaryUnit().release();
        }
        if (getAdUnits().getSecondaryUnit() != null) {
            getAdUnits().getSecondaryUnit().release();
        }
        if (getAdConfig().getAdUnit() != null) {
            getAdConfig().getAdUnit().release();
        }
        if (getNativeConfig().getAdUnit() != null) {
            getNativeConfig().getAdUnit().release();
        }
        if (getRewardedConfig().getAdUnit() != null) {
            getRewardedConfig().getAdUnit().release();
        }
        for (AdUnitEntry entry : getConfigBuilder().getEntries()) {
            entry.getAdUnit().release();
        }
        for (AdUnitEntry entry : getSecondarySettings().getEntries()) {
            entry.getAdUnit().release();
        }
    }
}
