/*
 * Runs a bound service that takes ad requests from another component as Messenger messages, keeps
 * one registry entry per ad id, and creates, loads, shows and destroys banner and rewarded ad
 * instances on request. onCreate sets up SDK state and builds the Messenger; the platform runs
 * onCreate before any bind, so onBind can always hand out that Messenger's binder. When a network
 * is available, onCreate also binds AdsProcessPriorityService and tracks that link in b. Each
 * message carries its ad id under STR_AD_ID_KEY, and message 1 must register that id before any
 * load or show message can find it. Most load, show and destroy messages answer through the
 * helper's registry with a reply code, and onDestroy tears down every ad still registered.
 */
package com.facebook.ads.internal.ipc;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;

import com.facebook.ads.y;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdContainer;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdInstance;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdRegistry;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdType;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdsInitializer;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BannerAdInstance;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BannerRequest;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ErrorCodes;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ErrorLogger;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.NetworkUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.RewardedAdInstance;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.RewardedRequest;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.RewardedVideoAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SdkSettings;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ServiceHelper;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;

/**
 * The Handler is built in onCreate without a Looper, so it uses the main thread's looper and every
 * message below runs on the same thread as the lifecycle callbacks.
 */
@UiThread
public class AdsMessengerService extends Service {
    /**
     * Set in onCreate and wraps the handler class below; all clients share the one binder that
     * onBind returns from it.
     */
    private Messenger a;
    /**
     * True only while the priority service connection is live; onDestroy reads it to decide
     * whether unbindService is needed.
     */
    private boolean b;

    /**
     * Only updates b; the binder passed to onServiceConnected is never used.
     */
    private final ServiceConnection c = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            b = true;
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            b = false;
            // b is cleared first, so onDestroy will not call unbindService again for this
            // connection after a disconnect has already unbound it.
            unbindService(c);
        }
    };

    @Override
    public void onDestroy() {
        // Destroy and drop every registered ad
        Iterator<Map.Entry<String, AdRegistry.Entry>> iterator =
                AdRegistry.getInstance().entries.entrySet().iterator();
        while (iterator.hasNext()) {
            AdInstance adInstance = iterator.next().getValue().adInstance;
            // Entries registered by message 1 but never loaded hold no instance, so the null check
            // skips them.
            if (adInstance != null) {
                adInstance.destroy();
            }
            // Removing through the iterator rather than the map keeps the walk valid while the
            // registry is emptied.
            iterator.remove();
        }
        // If no network was available in onCreate, no bind was made and b stays false, so this is
        // skipped.
        if (b) {
            unbindService(c);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return a.getBinder();
    }

    @Override
    public void onCreate() {
        // The settings flag and both initializer calls run before the Messenger exists, so no
        // message can reach the handler ahead of SDK setup.
        SdkSettings.initialized = true;
        AdsInitializer.initialize(this);
        AdsInitializer.setup(this);
        // The application context is passed rather than the service, so the helper holds a context
        // that lives as long as the process.
        a = new Messenger(new a(getApplicationContext()));
        // The priority bind is made only with a network available.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            Intent intent = new Intent(getApplicationContext(), AdsProcessPriorityService.class);
            bindService(intent, c, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Dispatches on msg.what: 1 and 2 act on registry entries directly, while every other code
     * goes to the inner switch, which uses helper a's context for requests and error logs and its
     * registry for replies; codes the inner switch does not list fall through to
     * Handler.handleMessage.
     */
    @VisibleForTesting
    public static final class a extends Handler {
        /**
         * Built once per handler from the application context.
         */
        private final ServiceHelper a;

        private a(Context context) {
            a = new ServiceHelper(context);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Every branch keys its work on this id; getString gives null when the key is absent.
            String adId = msg.getData().getString("STR_AD_ID_KEY");
            switch (msg.what) {
                case 1:
                    AdRegistry registry = AdRegistry.getInstance();
                    // Stores msg.replyTo with the id and replaces any entry already stored under
                    // that id.
                    registry.entries.put(adId, new AdRegistry.Entry(adId, msg.replyTo));
                    break;

                case 2:
                    // This removes the entry and destroys any ad instance it still holds. No
                    // reply is sent.
                    AdRegistry.Entry removed = AdRegistry.getInstance().entries.remove(adId);
                    if (removed != null && removed.adInstance != null) {
                        removed.adInstance.destroy();
                    }
                    break;

                default:
                    ServiceHelper helper = a;
                    // handled starts true and only the inner default clears it, so recognised
                    // codes never reach the base Handler.
                    boolean handled = true;
                    switch (msg.what) {
                        case 1010: {
                            String placementId = msg.getData().getString("STR_PLACEMENT_KEY");
                            String bidPayload = msg.getData().getString("STR_BID_PAYLOAD_KEY");
                            // A missing key yields null, and a Serializable of any other type
                            // throws ClassCastException at this cast.
                            EnumSet cacheFlags = (EnumSet) msg.getData().getSerializable("SRL_INT_CACHE_FLAGS_KEY");
                            String extraHints = msg.getData().getString("STR_EXTRA_HINTS_KEY");
                            // Each load request overwrites the shared static bundle, so whatever
                            // reads SdkSettings afterwards sees the settings of the most recent
                            // load.
                            SdkSettings.settingsBundle = msg.getData().getBundle("BUNDLE_SETTINGS_KEY");
                            BannerRequest request = new BannerRequest(helper.context, null, placementId);
                            request.extraHints = extraHints;
                            request.bidPayload = bidPayload;
                            request.cacheFlags = cacheFlags;
                            AdRegistry.Entry entry = AdRegistry.getInstance().getEntry(adId);
                            // Loading needs a prior message 1 for this id; without one the error
                            // is logged and the break leaves the switch before the 1015 reply is
                            // sent.
                            if (entry == null) {
                                ErrorLogger.logError(helper.context, "api", ErrorCodes.API_ERROR,
                                        new Exception("Missing ad: ".concat(String.valueOf(adId))));
                                break;
                            }
                            // The first load creates and stores a banner instance, and later loads
                            // reuse it; if the entry holds a rewarded instance, neither branch
                            // runs and only the reply goes out.
                            if (entry.adInstance == null) {
                                BannerAdInstance adInstance = new BannerAdInstance(request, helper.registry, adId);
                                adInstance.load(request.cacheFlags, request.bidPayload);
                                entry.adInstance = adInstance;
                            } else if (entry.adInstance instanceof BannerAdInstance) {
                                ((BannerAdInstance) entry.adInstance).load(request.cacheFlags, request.bidPayload);
                            }
                            // Sent after either branch, or neither, has run; null is passed as the
                            // extra data.
                            helper.registry.sendMessageWithData(1015, adId, null);
                            break;
                        }

                        case 1011: {
                            AdInstance adInstance = AdRegistry.getInstance().getAdInstance(adId);
                            // instanceof is false for null, so an unknown id, an unloaded entry
                            // and a rewarded instance all take the error path with no 1016 reply.
                            if (adInstance instanceof BannerAdInstance) {
                                ((BannerAdInstance) adInstance).show();
                                helper.registry.sendMessage(1016, adId);
                            } else {
                                ErrorLogger.logError(helper.context, "api", ErrorCodes.API_ERROR,
                                        new Exception("Missing bundle for message: ".concat(String.valueOf(msg))));
                            }
                            break;
                        }

                        case 1012:
                            AdRegistry.getInstance().destroyAd(adId);
                            // The reply is sent without checking whether destroyAd found anything
                            // to destroy.
                            helper.registry.sendMessage(1017, adId);
                            break;

                        case 2000: {
                            String placementId = msg.getData().getString("STR_PLACEMENT_KEY");
                            String bidPayload = msg.getData().getString("STR_BID_PAYLOAD_KEY");
                            // getBoolean gives false when the key is absent.
                            Boolean failOnCacheFailure = msg.getData().getBoolean("BOOL_RV_FAIL_ON_CACHE_FAILURE_KEY");
                            String extraHints = msg.getData().getString("STR_EXTRA_HINTS_KEY");
                            SdkSettings.settingsBundle = msg.getData().getBundle("BUNDLE_SETTINGS_KEY");
                            RewardedRequest request = new RewardedRequest(helper.context, placementId, null);
                            request.extraHints = extraHints;
                            request.bidPayload = bidPayload;
                            request.failOnCacheFailure = failOnCacheFailure;
                            Serializable rewardData = msg.getData().getSerializable("SRL_RV_REWARD_DATA_KEY");
                            // Reward data is kept only when it is a y; any other value, or none,
                            // leaves the request's rewardData unset.
                            if (rewardData instanceof y) {
                                request.rewardData = (y) rewardData;
                            }
                            AdRegistry.Entry entry = AdRegistry.getInstance().getEntry(adId);
                            if (entry == null) {
                                ErrorLogger.logError(helper.context, "api", ErrorCodes.API_ERROR,
                                        new Exception("Missing ad: ".concat(String.valueOf(adId))));
                                break;
                            }
                            // Same create-or-reuse rule as the banner path, but a banner instance
                            // already in the entry is left untouched.
                            if (entry.adInstance == null) {
                                RewardedAdInstance adInstance = new RewardedAdInstance(request, helper.registry, adId);
                                adInstance.load(request.bidPayload, request.failOnCacheFailure);
                                entry.adInstance = adInstance;
                            } else if (entry.adInstance instanceof RewardedAdInstance) {
                                ((RewardedAdInstance) entry.adInstance).load(request.bidPayload, request.failOnCacheFailure);
                            }
                            // Unlike the banner path, the reply carries no extra data.
                            helper.registry.sendMessage(2010, adId);
                            break;
                        }

                        case 2001: {
                            AdInstance adInstance = AdRegistry.getInstance().getAdInstance(adId);
                            if (adInstance instanceof RewardedAdInstance) {
                                ((RewardedAdInstance) adInstance)
                                        .show(msg.getData().getInt("INT_RV_APP_ORIENTATION_KEY", 0));
                                helper.registry.sendMessage(2011, adId);
                            } else {
                                ErrorLogger.logError(helper.context, "api", ErrorCodes.API_ERROR,
                                        new Exception("Missing ad: ".concat(String.valueOf(adId))));
                            }
                            break;
                        }

                        case 2002:
                            AdRegistry.getInstance().destroyAd(adId);
                            helper.registry.sendMessage(2012, adId);
                            break;

                        case 2003: {
                            AdInstance adInstance = AdRegistry.getInstance().getAdInstance(adId);
                            // Updating the reward needs a rewarded instance; otherwise the error
                            // is logged and nothing changes.
                            if (!(adInstance instanceof RewardedAdInstance)) {
                                ErrorLogger.logError(helper.context, "api", ErrorCodes.API_ERROR,
                                        new Exception("Missing ad: ".concat(String.valueOf(adId))));
                                break;
                            }
                            RewardedAdInstance rewardedAd = (RewardedAdInstance) adInstance;
                            Serializable serializable = msg.getData().getSerializable("SRL_RV_REWARD_DATA_KEY");
                            if (serializable instanceof y) {
                                y rewardData = (y) serializable;
                                // The request is always updated, but the adapter receives the
                                // value only when adLoaded is true, so a reward set before loading
                                // is stored on the request alone.
                                rewardedAd.request.rewardData = rewardData;
                                // Push the reward to the adapter once the ad is loaded
                                if (rewardedAd.adLoaded) {
                                    AdContainer container = rewardedAd.adContainer;
                                    // Neither IllegalStateException is caught in this method, so
                                    // it propagates out of handleMessage to the looper.
                                    if (container.adapter == null) {
                                        throw new IllegalStateException("no adapter ready to set reward on");
                                    }
                                    if (container.adapter.getAdType() != AdType.REWARDED_VIDEO) {
                                        throw new IllegalStateException("can only set on rewarded video ads");
                                    }
                                    ((RewardedVideoAdapter) container.adapter).rewardData = rewardData;
                                }
                            }
                            break;
                        }

                        default:
                            // Clearing handled sends the message on to the base Handler.
                            handled = false;
                    }
                    if (!handled) {
                        super.handleMessage(msg);
                    }
            }
        }
    }
}
