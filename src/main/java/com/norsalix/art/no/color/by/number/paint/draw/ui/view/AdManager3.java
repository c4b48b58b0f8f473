/*
 * Sets up a billing proxy from builder settings and exposes calls that start its product,
 * subscription and purchase work as coroutines. ConfigBuilder collects the options, fills null
 * lists with empty ones, stores the new manager in the static instance and runs the daily-use
 * check, so getInstance fails until build has run. Each async method launches a different task
 * from the owner's lifecycle scope, with the main dispatcher and the shared proxy's scope added.
 * isReady and setListener call the shared proxy directly. The convenience overloads all end in
 * showRewardedAd by padding their arguments.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import app.billing.BillingPayBadgeSuspend;
import app.billing.InAppDataFetch;
import app.billing.PurchaseLauncher;
import app.billing.StringDecoder;
import app.billing.SubDataFetch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 应用内购买与订阅管理入口，借助 BillingPayManagerProxy 在生命周期范围内调度异步任务。
 */
public class AdManager3 {
    /**
     * Set only by ConfigBuilder.build. The constructor never assigns it, so a manager created with
     * new is not what getInstance returns.
     */
    public static AdManager3 instance;

    /**
     * Preference keys used by trackDailyUse: dateKey holds the first recorded date and firstRunKey
     * holds the flag that stops later checks.
     */
    public static final String dateKey = StringDecoder.DECODER.decode(new byte[]{},new byte[]{});
    public static final String firstRunKey = StringDecoder.DECODER.decode(new byte[]{},new byte[]{});

    /**
     * 使用配置构建器初始化
     * @param builder 配置构建器
     * @param application 应用上下文
     */
    public AdManager3(ConfigBuilder builder, Application application) {
        // 使用代理类构建器初始化
        BillingPayManagerProxy.Companion.Builder config = new BillingPayManagerProxy.Companion.Builder(
            ConfigBuilder.getPlacements(builder),
            ConfigBuilder.getTestDevices(builder),
            ConfigBuilder.getExcludedIds(builder),
            ConfigBuilder.getPrivacyUrl(builder),
            ConfigBuilder.getVerifier(builder),
            ConfigBuilder.getAdListener(builder),
            ConfigBuilder.getAppId(builder), 
            ConfigBuilder.getLogger(builder) != null ? ConfigBuilder.getLogger(builder) : 
                new DelegatingLogger(new TagLogger(ConfigBuilder.getAppId(builder))),
            new TextValue(ConfigBuilder.getUserId(builder)),
            ConfigBuilder.getConsent(builder),
            ConfigBuilder.getSettings(builder),
            ConfigBuilder.isDebug(builder),
            ConfigBuilder.isTestMode(builder),
            ConfigBuilder.isVerbose(builder),
            ConfigBuilder.getCacheDuration(builder)
        );
        
        // Options reach the proxy builder in this fixed positional order. A null logger is
        // replaced by a DelegatingLogger around a TagLogger built from the app ID, and the user ID
        // is wrapped in TextValue before start receives the application and the personalized flag.
        config.start(application,ConfigBuilder.isPersonalized(builder));

    }

    /** 获取单例实例，尚未构建时抛出 NullPointerException */
    public static AdManager3 getInstance() {
        // Throws instead of returning null, so a caller that runs before build fails at this call.
        if (instance == null) {
            throw new NullPointerException(StringDecoder.DECODER.decode(new byte[]{},new byte[]{}));
        }
        return instance;
    }

    /**
     * 在生命周期范围内启动异步任务
     * 
     * @param lifecycleOwner 生命周期所有者
     */
    public void init(LifecycleOwner lifecycleOwner) {
        // Launches BillingPayBadgeSuspend with no callback and returns at once; the work runs on
        // the main dispatcher from the owner's lifecycle scope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), Dispatchers.getMain()
                        .plus(BillingPayManagerProxy.Holder.INSTANCE.getScope()), CoroutineStart.DEFAULT, new BillingPayBadgeSuspend(null));

    }

    /**
     * 在生命周期范围内异步获取给定 ID 列表的数据并回调
     * 
     * @param lifecycleOwner 生命周期所有者
     * @param placements ID 列表
     * @param callback 完成回调
     */
    public void loadAds(LifecycleOwner lifecycleOwner, List<String> placements, ProductListCallback callback) {
        // The ID list and the callback go to InAppDataFetch unchanged; observeAds passes an empty
        // list here.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), Dispatchers.getMain()
                        .plus(BillingPayManagerProxy.Holder.INSTANCE.getScope()), CoroutineStart.DEFAULT, new InAppDataFetch(placements, callback, null));
    }

    /**
     * 在生命周期范围内异步获取订阅数据并回调
     * 
     * @param lifecycleOwner 生命周期所有者
     * @param callback 订阅回调
     */
    public void showAd(LifecycleOwner lifecycleOwner, SubscriptionCallback callback) {
        // Uses the same launch pattern as loadAds, but SubDataFetch takes only the callback.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), Dispatchers.getMain()
                        .plus(BillingPayManagerProxy.Holder.INSTANCE.getScope()), CoroutineStart.DEFAULT, new SubDataFetch(callback, null));
    }

    /**
     * 代理处于 isEnabled 状态时抛出 IllegalStateException，否则返回订阅状态
     * 
     * @return 代理的 isVip 结果
     */
    public boolean isReady() {

        // When isEnabled is true this throws instead of answering, so callers must handle the
        // exception before any VIP status is read.
        if(BillingPayManagerProxy.Holder.INSTANCE.isEnabled())throw new IllegalStateException(StringDecoder.DECODER.decode(new byte[]{},new byte[]{}));
        // 获取订阅状态
        return BillingPayManagerProxy.Holder.INSTANCE.isVip();
    }

    /**
     * 在生命周期范围内启动购买流程
     * 
     * @param activity 当前Activity
     * @param lifecycleOwner 生命周期所有者
     * @param listener 购买监听器
     */
    public void showRewardedAd(Activity activity, LifecycleOwner lifecycleOwner, @NonNull String orderId,
                               @NonNull String campaignId, @NonNull String userId, @NonNull String offerId,
                               int eventName, PurchaseListener listener) {
        // 启动购买流程
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), Dispatchers.getMain()
                        .plus(BillingPayManagerProxy.Holder.INSTANCE.getScope()), CoroutineStart.DEFAULT, new PurchaseLauncher(
                        activity,
                        orderId,
                        campaignId,
                        userId,
                        offerId,
                        eventName,
                        listener,
                        null
                ));
    }

    /**
     * 以 FragmentActivity 作为生命周期所有者调用 showRewardedAd，整型参数固定为 5
     * 
     * @param activity FragmentActivity 对象
     * @param listener 购买监听器
     */
    public void showRewardedFromActivity(FragmentActivity activity, @NonNull String orderId,
                                         @NonNull String campaignId, @NonNull String userId, @NonNull String offerId,
                                         PurchaseListener listener) {
        // The FragmentActivity serves as both the Activity and the LifecycleOwner, which ties the
        // purchase coroutine to that screen; the int argument is fixed at 5.
        showRewardedAd(activity, activity, orderId, campaignId, userId, offerId,5, listener);
    }

    /**
     * 第三个字符串参数以空字符串补齐
     * 
     * @param activity FragmentActivity 对象
     * @param listener 购买监听器
     */
    public void showInterstitial(FragmentActivity activity, @NonNull String orderId,
                                 @NonNull String campaignId, PurchaseListener listener) {
        // Trace: showInterstitial(a, o, c, l) becomes showInterstitialWithPlacement(a, o, c, "",
        // l) and then showRewardedAd(a, a, o, c, "", "", 5, l).
        showInterstitialWithPlacement(activity, orderId, campaignId, "", listener);
    }

    /**
     * 第四个字符串参数以空字符串补齐
     * 
     * @param activity FragmentActivity 对象
     * @param listener 购买监听器
     */
    public void showInterstitialWithPlacement(FragmentActivity activity, @NonNull String orderId,
                                              @NonNull String campaignId, @NonNull String placementType,
                                              PurchaseListener listener) {
        // placementType lands in the userId slot of showRewardedFromActivity, and the offerId slot
        // gets an empty string, so the argument order matters.
        showRewardedFromActivity(activity, orderId, campaignId, placementType, "", listener);
    }
    
    /**
     * 以 null 调用 setListener
     */
    public void reset() {
        // Passes null through setListener to refreshPurchases, so no callback is attached to that
        // refresh.
        setListener(null);
    }
    
    /**
     * 将回调交给代理的 refreshPurchases
     * 
     * @param listener 回调，可为 null
     */
    public void setListener(RefreshCallback listener) {
        // Called directly on the shared proxy rather than through a coroutine launch like the
        // methods above.
        BillingPayManagerProxy.Holder.INSTANCE.refreshPurchases(listener);
    }

    /**
     * 首次调用时记录日期；若之后的调用恰好在次日，则上报一次分析事件并记下已上报
     * @param context 应用上下文
     */
    public void trackDailyUse(Context context) {
        // 已上报过则跳过
        if (PrefsHelper2.getBoolean(context, firstRunKey, false)) {
            // Once the flag is set, the method returns here on every call and never reads the
            // stored date again.
            return;
        }
        // Today is formatted and later parsed with the same decoded pattern and default locale, so
        // both values go through one format.
        String today = new SimpleDateFormat(
                StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}),
                Locale.getDefault()
        ).format(new Date());
        String lastDate = PrefsHelper2.getString(context, dateKey, null);
        // The date is written only when none is stored. It therefore keeps the first recorded day
        // and is never moved forward.
        if (lastDate == null) {
            PrefsHelper2.putString(context, dateKey, today);
        } else {
            boolean consecutive;
            try {
                DateFormat format = new SimpleDateFormat(StringDecoder.DECODER.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
                Date last = format.parse(lastDate);
                // The difference in milliseconds, divided by 86,400,000 with integer truncation,
                // must be exactly 1. For example, 86,400,000 gives 1 and the branch fires, while 0
                // or 172,800,000 give 0 or 2 and do nothing. The stored date never advances, so
                // once the following day is missed the difference only grows and this check cannot
                // pass later.
                consecutive = (format.parse(today).getTime() - last.getTime()) / 86_400_000L == 1L;
            } catch (Exception e) {
                // A stored value that cannot be parsed counts as not consecutive instead of
                // throwing out of the method.
                consecutive = false;
            }
            if (consecutive) {
                // Calls a with a decoded name and null, then sets firstRunKey, so this branch runs
                // at most once for the stored preferences.
                FirebaseAnalytics.getInstance(context).a(
                        StringDecoder.DECODER.decode(new byte[]{},new byte[]{}),
                        null
                );
                PrefsHelper2.putBoolean(context, firstRunKey, true);
            }
        }
    }

    /**
     * 以空 ID 列表调用 loadAds，并把结果列表交给 observer
     * 
     * @param owner 生命周期所有者
     * @param observer 数据观察者
     */
    public void observeAds(LifecycleOwner owner, Observer<List<ReportData>> observer) {
        // The callback's first argument is dropped; only the second list reaches the observer.
        loadAds(owner, new ArrayList<>(), (res, subs) -> observer.onChanged(subs));
    }

    /**
     * 调用 showAd，并把结果列表交给 observer
     * 
     * @param owner 生命周期所有者
     * @param observer 订阅数据观察者
     */
    public void observeReady(LifecycleOwner owner, Observer<List<ReportData>> observer) {
        // As in observeAds, only the second callback argument is forwarded.
        showAd(owner, (res, subs) -> observer.onChanged(subs));
    }

    /**
     * AdManager3 的配置构建器
     */
    public static class ConfigBuilder {
        /**
         * The AdManager3 constructor reads these public fields back through the static getters.
         * Fields without a setter here, such as logger, verifier, consent, settings, testMode and
         * verbose, are set by assigning them directly.
         */
        public PurchaseConsumeListener adListener;

        public ConfigBuilder setAdListener(PurchaseConsumeListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public List<String> testDevices, placements, excludedIds;
        public boolean personalized;
        /**
         * userId defaults to a decoded value rather than null. appId and privacyUrl stay null
         * unless they are set, and a null appId also reaches the fallback TagLogger.
         */
        public String userId = StringDecoder.decode(new byte[]{},new byte[]{}), appId, privacyUrl;

        public ChangeListener<Boolean> consent;
        public VipListener settings;
        /**
         * Debug is on by default and must be switched off explicitly.
         */
        public boolean debug = true;
        public Logger2 logger;
        public boolean testMode;
        public HttpPurchaseVerifier verifier;
        public boolean verbose;

        /**
         * 8 * 60 * 60 * 1000 = 28,800,000 ms. The field is a boxed Long, so it may also hold null.
         */
        public Long cacheDuration = 8 * 60 * 60 * 1000L; // 默认8小时

        /** 设置是否为调试模式 */
        public ConfigBuilder setDebug(boolean b) {
            this.debug = b;
            return this;
        }

        /** 设置用户ID */
        public ConfigBuilder setUserId(String id) {
            this.userId = id;
            return this;
            
        }

        /** 设置测试设备列表 */
        public ConfigBuilder setTestDevices(String... devices) {
            // Copies the varargs into a mutable ArrayList, so later edits to the caller's array do
            // not reach the config; calling it with no arguments gives an empty list.
            testDevices = new ArrayList<>(Arrays.asList(devices));
            return this;
        }

        /** 设置排除ID列表 */
        public ConfigBuilder setExcludedIds(String... ids) {
            // Uses the same copy as setTestDevices, so the list is mutable and independent of the
            // argument array.
            excludedIds = new ArrayList<>(Arrays.asList(ids));
            return this;
        }

        /** 设置是否个性化 */
        public ConfigBuilder setPersonalized(boolean b) {
            this.personalized = b;
            return this;
        }

        /** 设置应用ID */
        public ConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /** 设置位置列表 */
        public ConfigBuilder setPlacements(String... placements) {
            // Uses the same copy; placements set here become the ID list passed to the proxy
            // builder.
            this.placements = new ArrayList<>(Arrays.asList(placements));
            return this;
        }

        /** 设置隐私政策URL */
        public ConfigBuilder setPrivacyUrl(String url) {
            this.privacyUrl = url;
            return this;
        }

        public static String getAppId(ConfigBuilder b) { return b.appId; }
        public static Logger2 getLogger(ConfigBuilder b) { return b.logger; }
        public static String getUserId(ConfigBuilder b) { return b.userId; }
        public static ChangeListener getConsent(ConfigBuilder b) { return b.consent; }
        public static VipListener getSettings(ConfigBuilder b) { return b.settings; }
        public static boolean isDebug(ConfigBuilder b) { return b.debug; }
        public static boolean isTestMode(ConfigBuilder b) { return b.testMode; }
        public static boolean isVerbose(ConfigBuilder b) { return b.verbose; }
        public static Long getCacheDuration(ConfigBuilder b) { return b.cacheDuration; }
        public static boolean isPersonalized(ConfigBuilder b) { return b.personalized; }


        /**
         * 构建实例并保存为单例
         * 
         * @param application 应用上下文
         */
        public void build(Application application) {
            // Only null lists are replaced with empty ones, so the proxy builder never receives
            // null for these three lists, and lists set earlier are kept.
            if (testDevices == null) {
                testDevices = new ArrayList<>();
            }
            if (placements == null) {
                placements = new ArrayList<>();
            }
            if (excludedIds == null) {
                excludedIds = new ArrayList<>();
            }

            // Each call replaces the singleton with a new manager, which builds and starts a new
            // proxy config, and then runs the daily-use check again.
            AdManager3.instance = new AdManager3(this, application);
            AdManager3.instance.trackDailyUse(application);

        }

        /** 获取测试设备列表 */
        public static List getTestDevices(ConfigBuilder b) {
            // Returns the stored list itself as a raw List, so changes made through it affect the
            // builder.
            return b.testDevices;
        }

        /** 获取位置列表 */
        public static List getPlacements(ConfigBuilder b) {
            return b.placements;
        }

        /** 获取排除ID列表 */
        public static List getExcludedIds(ConfigBuilder b) {
            return b.excludedIds;
        }

        /** 获取隐私政策URL */
        public static String getPrivacyUrl(ConfigBuilder b) {
            return b.privacyUrl;
        }

        /** 获取验证器 */
        public static HttpPurchaseVerifier getVerifier(ConfigBuilder b) {
            return b.verifier;
        }

        /** 获取监听器 */
        public static PurchaseConsumeListener getAdListener(ConfigBuilder b) {
            return b.adListener;
        }
    }

    /**
     * 创建配置构建器
     * 
     * @return ConfigBuilder 实例
     */
    public static ConfigBuilder builder() {
        // Each call returns a fresh builder with default values; builders share no state.
        return new ConfigBuilder();
    }
    
}
