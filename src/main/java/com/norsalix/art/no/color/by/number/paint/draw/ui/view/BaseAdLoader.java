/*
 * Coordinates ad loading per placement using three maps: cached loader objects keyed by AdKey,
 * delayed retry runnables keyed by request id, and network listeners keyed by request id. loadAd
 * schedules a runnable after the placement's timeout. That runnable calls the subclass's
 * executeLoad once its conditions hold, and otherwise reposts itself. When there is no network and
 * the holder is not a LocalAdHolder, startLoading also registers a listener that can load when
 * connectivity changes. The show methods and loadNewAd only forward to performLoad. cancelPending
 * and cancelListener are the only ways shown to stop a queued retry or a registered listener.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

public
abstract class BaseAdLoader<A extends Ad2, I extends Ad2, LCB extends AdCallback3<I>, LC extends AdHolder, IC extends AdInterceptor>
	implements AdImplementation<I, LCB, LC> {
	public final String tag = getClass().getSimpleName();
	public final Object lock = new Object();

	/**
	 * Cached loader per placement. cacheLoader, getLoader and removeLoader each lock on this map
	 * itself rather than on this object's monitor.
	 */
	public final ArrayMap<AdKey, A> loaderMap = new ArrayMap<>();
	/**
	 * Retry runnables keyed by request id, kept so cancelPending can remove a scheduled one from
	 * the Scheduler.
	 */
	public final HashMap<Object, Runnable> pendingRunnables = new HashMap<>();
	public final HashMap<AdKey, Boolean> loadingFlags = new HashMap<>();

	/**
	 * Network listeners keyed by request id; cancelListener unregisters an entry and drops it.
	 */
	public HashMap<Object, NetworkStateListener> listeners = new HashMap<>();

	/**
	 * Like the other show methods and loadNewAd, this only forwards to performLoad with a tag
	 * string.
	 */
	public void showBanner(Context context, AdKey placement, String placementName) {
		StringDecoder2.decode(new byte[]{}, new byte[]{});
		performLoad(context, placement, placementName, StringDecoder2.decode(new byte[]{}, new byte[]{}));
	}

	public void showNative(Context context, AdKey placement, String placementName) {
		StringDecoder2.decode(new byte[]{}, new byte[]{});
		performLoad(context, placement, placementName, StringDecoder2.decode(new byte[]{}, new byte[]{}));
	}

	public void showInterstitial(Context context, AdKey placement, String placementName) {
		StringDecoder2.decode(new byte[]{}, new byte[]{});
		performLoad(context, placement, placementName, StringDecoder2.decode(new byte[]{}, new byte[]{}));
	}

	// Waits for connectivity and loads once the network becomes available
	public void startLoading(Context context, LC adHolder, LCB callback, Object requestId) {
		WeakReference<Context> contextRef = new WeakReference<>(context);
		NetworkStateListener listener = new NetworkStateListener() {
			// Acts only when the reported state is 0 and the SDK delegate is initialized; any
			// other value is ignored.
			@Override public void onNetworkStateChanged(int hasInternet) {

				new StringBuilder().append(StringDecoder2.decode(new byte[]{}, new byte[]{})).append(hasInternet);
				if (!AppSdkDelegate.getInstance().isInitialized()) return;

				if (contextRef.get() == null) {
					StringDecoder2.decode(new byte[]{}, new byte[]{}); return;
				}

				if (hasInternet == 0) {
					// In the foreground the load goes through loadAd, which schedules the delayed
					// runnable instead of loading immediately.
					if (BaseApplication.isForegroundState()) {
						loadAd(contextRef.get(), adHolder, requestId, null, callback);
						return;
					}

					StringDecoder2.decode(new byte[]{}, new byte[]{});

					// With a non-null, non-debug config whose init state is 2, SDK initialization
					// is started again before loading.
					if (AppSdkDelegate.getInstance().getConfig() != null && !AppSdkDelegate.getInstance().getConfig()
						.isDebug() && AppSdkDelegate.getInstance()
						.getConfig()
						.getInitState() == 2) {
						AppSdkDelegate.getInstance().getConfig().initSdk();
					}

					// The listener is unregistered first so it cannot fire again, and onLoaded
					// runs before executeLoad.
					if (AppSdkDelegate.getInstance().getConfig() != null && !BaseApplication.isForegroundState()) {
						cancelListener(requestId);
						onLoaded(adHolder.getKey());
						executeLoad(contextRef.get().getApplicationContext(), adHolder, callback);
					}
				}
			}
		};
		NetworkUtils.registerListener(context, listener, requestId);
		listeners.put(requestId, listener);
	}

	public synchronized void loadAd(Context context, LC adHolder, Object requestId, AdError2 errorMessage, LCB callback) {
		// Drops any earlier runnable for this id, so at most one retry per id stays queued.
		cancelPending(requestId);

		if (!AppSdkDelegate.getInstance().isInitialized()) return;

		StringDecoder2.decode(new byte[]{}, new byte[]{});
		WeakReference<Context> contextRef = new WeakReference<>(context);
		// Without network, a listener is registered via startLoading. cancelListener runs first so
		// a previous listener under the same id is unregistered before being replaced. The delayed
		// runnable below is still scheduled either way.
		if (!NetworkUtils.isNetworkAvailable(contextRef.get()) && !(adHolder instanceof LocalAdHolder)) {
			cancelListener(requestId);
			startLoading(AppSdkDelegate.getInstance().getContext(), adHolder, callback, requestId);
		}

		Runnable runnable = new Runnable() {
			// Captured so the runnable can clear its own pendingRunnables entry before loading.
			public final Object capturedKey = requestId;

			@Override public void run() {

				if (contextRef.get() == null) {
					if (callback != null) callback.onLoadFailed(null);
					return;
				}

				// Loads only when the network is up and either the config is null or the app is
				// not in the foreground.
				if ((AppSdkDelegate.getInstance().getConfig() == null || !BaseApplication.isForegroundState()) && NetworkUtils.isNetworkAvailable(
					contextRef.get())) {
					StringDecoder2.decode(new byte[]{}, new byte[]{});
					// Resets the holder's loaded flag before executeLoad starts a fresh request.
					adHolder.setLoaded(false);

					cancelPending(capturedKey);
					executeLoad(contextRef.get().getApplicationContext(), adHolder, callback);
				}

				else {
					// Not ready yet: try again after the placement's timeout
					StringDecoder2.decode(new byte[]{}, new byte[]{});
					// Reposting the same instance leaves it in pendingRunnables, so cancelPending
					// can still stop the retry loop.
					Scheduler.getInstance().postDelayed(this, getTimeout(adHolder.getKey()));
				}
			}
		};

		pendingRunnables.remove(requestId);

		// A null or empty-string id skips scheduling; for example, requestId "" means no delayed
		// load runs at all.
		if (requestId != null && !(requestId instanceof String && TextUtils.isEmpty((String) requestId))) {
			pendingRunnables.put(requestId, runnable);
			Scheduler.getInstance().postDelayed(runnable, getTimeout(adHolder.getKey()));
		}
	}

	@Override
	public void load(Context context, AdKey placement, AdCallback3 callback) {
		AdImplementationDefaults.load(this, context, placement, callback);
	}

	public void cacheLoader(AdKey placement, A loader) {
		synchronized (loaderMap) {
			loaderMap.put(placement, loader);
		}
	}

	public void loadNewAd(Context context, AdKey placement, String placementName) {
		StringDecoder2.decode(new byte[]{}, new byte[]{});
		performLoad(context, placement, placementName, StringDecoder2.decode(new byte[]{}, new byte[]{}));
	}

	@Nullable
	public A getLoader(AdKey placement) {
		synchronized (loaderMap) {
			return loaderMap.get(placement);
		}
	}

	public A removeLoader(AdKey placement) {
		synchronized (loaderMap) {
			return loaderMap.remove(placement);
		}
	}

	/**
	 * A UUID string is never empty, so it passes the id check in loadAd.
	 */
	public String generateId() {
		return UUID.randomUUID().toString();
	}

	public synchronized void cancelListener(Object requestId) {
		if (listeners.get(requestId) != null) {
			NetworkUtils.unregisterListener(AppSdkDelegate.getInstance().getContext(), listeners.get(requestId), requestId);
			listeners.remove(requestId);
		}
	}

	public synchronized void cancelPending(Object requestId) {
		if (pendingRunnables.get(requestId) != null) {
			StringDecoder2.decode(new byte[]{}, new byte[]{});
			Scheduler.getInstance().removeCallbacks(pendingRunnables.get(requestId));
			pendingRunnables.remove(requestId);
		}
	}

	@Override
	public abstract void executeLoad(Context context, AdHolder adHolder, AdCallback3 callback);

	public void showAppOpen(Context context, AdKey placement, String placementName) {
		StringDecoder2.decode(new byte[]{}, new byte[]{});
		performLoad(context, placement, placementName, StringDecoder2.decode(new byte[]{}, new byte[]{}));
	}

	public abstract void performLoad(Context context, AdKey placement, String placementName, String tag);

	public abstract int getRequestType();

	public abstract IC getInterceptor();

	public abstract long getTimeout(AdKey placement);

	/**
	 * No-op hook, called by the network listener just before executeLoad; subclasses may override
	 * it.
	 */
	public void onLoaded(AdKey placementName) {

	}
}
