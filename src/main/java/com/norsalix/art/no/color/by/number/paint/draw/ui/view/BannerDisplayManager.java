/*
 * Loads, shows, hides and destroys Unity BannerView ads for UI containers, keying each request by
 * the container's view tag. loadBanner records the loader, name and listener for that key under
 * the shared lock and registers an AdManager2 slot. It then reuses a cached banner that is loaded
 * and not expired, or creates one through createAndLoadBanner and loadBannerView, which set load
 * state 0 and call load. BannerViewListener later sets state 1 or 2 and attaches the view. The
 * interceptor's isInternalCache flag picks one of two modes: internal, where listeners come from
 * the per-key map, or external, where each call's own listener is used.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.unity3d.services.banners.BannerView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Most per-key state, such as loaders, names, load states, orders and pending listeners, lives in
 * the generic base cache. This class only decides when to create, reuse, attach or tear down a
 * BannerView.
 */
public class BannerDisplayManager
    extends AbstractBannerAdCache<BannerAdHolder, BannerAdData, AdRequestInfo, ViewAdAdapter, NativeAdListener, ConfigBuilder>
    implements BannerController {

  /**
   * A single shared instance, so the inherited per-key caches are process-wide and shared by every
   * screen that shows a banner.
   */
  @SuppressLint("StaticFieldLeak")
  public static final BannerDisplayManager INSTANCE = new BannerDisplayManager();
  public final int noValue = -1;
  /**
   * Starts at noValue. BannerViewListener sets it to 3 when a banner loads, the registered slot
   * sets it to 7 when it forwards ad data, and hide and destroy reset it to noValue.
   */
  public int adState = noValue;

  public static BannerDisplayManager getInstance() {
    return INSTANCE;
  }

  @Override
  public int getRequestType() {
    return 3;
  }

  @Override
  public ConfigBuilder getInterceptor() {
    AppContext appContext = AppContext.getInstance();
    // The cast fails at runtime if the configured banner config is not a ConfigBuilder.
    return (ConfigBuilder) appContext.getConfig().getBannerConfig();
  }

  @Override
  public void loadAd(AdRequestInfo request, @Nullable AdEventCallback callback) {
    if (callback != null) {
      callback.onAdFailed(null);
    }
  }

  @Override
  public void loadBanner(Activity activity, ViewGroup adView, AdPlacement adPlacement, String tag,
                         NativeAdListener adListener) {
    loadBanner(activity, adView, adView, adPlacement, tag, adListener);
  }

  public void loadBanner(Activity activity, ViewGroup adView, View parentView,
                         AdPlacement adPlacement, String tag, NativeAdListener adListener) {
    // If the activity has already been collected, the listener gets a failure and nothing is
    // registered; otherwise the banner uses the default BANNER size.
    Reference<Activity> mActivityRef = new WeakReference<Activity>(activity);
    Activity activity1 = mActivityRef.get();
    if (activity1 == null) {
      if (adListener != null) {
        adListener.onAdFailed(null);
      }
      return;
    }
    loadBanner(mActivityRef.get(), adView, parentView, adPlacement, tag, AdSize.BANNER,
               adListener);
  }

  public void loadBanner(Context context, ViewGroup adView, View parentView,
                         AdPlacement adPlacement, String tag, AdSize adSize,
                         NativeAdListener adListener) {
    // The adapter carries the placement, tag, container, size and parent view that the rest of the
    // class reads back through getViewTag, getPlacement and getContainer.
    ViewAdAdapter mLoader = new ViewAdAdapter(adPlacement, tag, adView, adSize, parentView);
    loadBanner(context, mLoader, adListener);
  }

  @Override
  public void loadBanner(final Context context, final ViewAdAdapter loader,
                         @Nullable final NativeAdListener adListener) {
    if (AppContext.getInstance().isAdEnabled()) {
      if (loader != null && loader.getContainer() != null) {
        Object viewTag = loader.getContainer().getTag();
        // An untagged container is marked with order 1, the same value showBanner writes, so a
        // load for it counts as shown.
        boolean noTag = viewTag == null || viewTag.toString().isEmpty();
        final String key = getViewTag(loader);
        LogUtil.decode(new byte[]{}, new byte[]{});
        synchronized (lock) {
          // A deferred key returns without notifying the listener, so the caller gets no success
          // or failure callback.
          if (isDeferred(key)) {
            return;
          }
          if (noTag) {
            putOrder(key, 1);
          }
          // In internal mode the first listener stored for a key wins; later calls for the same
          // key reuse it rather than replacing it.
          if (getInterceptor().isInternalCache() && !loader.isSkipCache()) {
            if (getListenerByName(key) == null) {
              putListenerByName(key, adListener);
            }
            NativeAdListener b = getListenerByName(key);
            setListener(b);
          }

          putLoader(key, loader);
          putName(loader.getPlacement(), key);
          // Refreshes started by showBanner set isRefresh, so they are not reported again as new
          // requests.
          if (!loader.isRefresh()) {
            reportRequest(context, loader.getPlacement(), loader.getTag());
          }
          observeDraw(loader.getContainer());
        }
        AdManager2.getInstance().registerSlot(loader.getContainer(), new BannerSlot() {
          public NativeAdListener listener;

          {
            this.listener = adListener;
          }

          @Override
          public void onSlotLoaded(ItemListWrapper newsListBean) {
          }

          @Nullable
          @Override
          public AdResult2 onAdDataReady(List<? extends NativeAdData> nativeAdDatas) {
            // The cached holder is looked up when the slot delivers data, not when the slot is
            // registered, so it reflects any banner loaded in between.
            BannerAdHolder h = getAd(loader.getPlacement(), key);
            BannerView bannerView = h != null ? h.getBannerView() : null;
            boolean isCanShow = bannerView != null && bannerView.getSize() != null &&
                                !TextUtils.isEmpty(bannerView.getPlacementId()) &&
                                !isExpired(loader);
            // 内部缓存
            if (getInterceptor().isInternalCache() && !loader.isSkipCache()) {
              // The listener comes from the name currently mapped to the placement, which is the
              // last key passed to putName. That key may not be this slot's key.
              String nameForKey = getNameForKey(loader.getPlacement());
              NativeAdListener mapNativeAdListener = getListenerByName(nameForKey);
              // Data is forwarded unless a banner has already loaded (adState 3) and is still
              // showable. Once loaded and valid, the slot returns null and the banner view is used
              // instead.
              if (mapNativeAdListener != null &&
                  (adState != 3 || isCanShow == false)) {
                adState = 7;
                return mapNativeAdListener.onAdDataReady(nativeAdDatas);
              }
            }
            // 外部缓存
            else if (listener != null &&
                     (adState != 3 || isCanShow == false)) {
              adState = 7;
              return listener.onAdDataReady(nativeAdDatas);
            }
            return null;
          }

          @Override
          public void onAdImpression() {
          }

          @Override
          public void onAdFailed(AdError2 adError) {
          }

          @Override
          public void onAdClicked() {
          }

          @Override
          public void onAdClosed() {
          }

          @Override
          public void onAdOpened() {
          }

          @Override
          public void onDestroy() {
            // Dropping the listener here stops later onAdDataReady calls from reaching a destroyed
            // caller.
            listener = null;
          }
        });
        final WeakReference<Context> mContextRef = new WeakReference<>(context);
        // In test mode the placement's unit id is overwritten before the empty-id check below.
        if (AppContext.getInstance().getConfig().isTestMode()) {
          String idStr = LogUtil.decode(new byte[]{}, new byte[]{});
          loader.getPlacement().setUnitId(idStr);
        }
        // A lost context, missing placement or empty unit id marks the key as failed (state 2) and
        // reports failure. The registered slot stays in place.
        if (mContextRef.get() == null ||
            loader.getPlacement() == null || TextUtils.isEmpty(loader.getPlacement().getUnitId())) {
          LogUtil.decode(new byte[]{}, new byte[]{});
          setLoadState(loader.getPlacement(), key, 2);
          if (adListener != null) {
            adListener.onAdFailed(null);
          }
          return;
        }
        // A fresh listener is built on each call and set on any existing banner, so that banner's
        // callbacks route to the newest caller's listener and adapter.
        final BannerViewListener bannerListener =
            new BannerViewListener(this, adListener, loader, mContextRef);
        BannerAdHolder bannerHolder = getAd(loader.getPlacement(), key);
        final BannerView bannerView = bannerHolder != null ? bannerHolder.getBannerView() : null;
        if (bannerView != null) {
          LogUtil.decode(new byte[]{}, new byte[]{});
          bannerView.setListener(bannerListener);
        }
        else {
          LogUtil.decode(new byte[]{}, new byte[]{});
        }
        // 当前版位已加载成功且未过期时才复用
        boolean isCanLoad = bannerView != null && bannerView.getSize() != null &&
                            !TextUtils.isEmpty(bannerView.getPlacementId()) &&
                            getLoadState(loader.getPlacement(), key) == 1 &&
                            !isExpired(loader);
        if (getInterceptor().isInternalCache() && isCanLoad) {
          LogUtil.decode(new byte[]{}, new byte[]{});
          if (!loader.isRefresh()) {
            reportCacheHit(context, loader.getPlacement(), loader.getTag());
          }
          // Even a reusable banner is recreated when the caller forces a refresh or the base cache
          // reports that the key needs a reload.
          if (loader.isForceRefresh() || needsReload(loader.getPlacement(), key)) {
            LogUtil.decode(new byte[]{}, new byte[]{});
            createAndLoadBanner(mContextRef.get(), loader, key, bannerListener);
          }
          else if (getLoadState(loader.getPlacement(), key) == 1) {
            LogUtil.decode(new byte[]{}, new byte[]{});
            // The placement's load is announced only when no pending listeners are queued for it.
            // The key's own listener is then told of the load regardless.
            if (!hasPending(loader.getPlacement())) {
              clearKey(key);
              cancelListenerFor(key);
              NativeAdListener b = getListenerByName(key);
              notifyLoaded(mContextRef.get(), loader, b);
            }
            NativeAdListener b = getListenerByName(key);
            if (b != null) {
              b.onAdLoaded(bannerHolder);
            }
          }
          if (loader.getContainer() != null) {
            attachBannerView(loader.getContainer(), bannerView);
          }
        }
        else {
          // A non-refresh load marks the placement with a FALSE loading flag; hideBanner later
          // clears only FALSE flags. A refresh load removes the flag instead.
          if (!loader.isRefresh()) {
            loadingFlags.put(loader.getPlacement(), Boolean.FALSE);
          }
          else {
            loadingFlags.remove(loader.getPlacement());
          }
          synchronized (lock) {
            loader.getPlacement().setStatus(-1);
            // State 0 means a load started by loadBannerView is still in flight. Unless forced,
            // this caller's listener is queued as pending rather than starting a second load.
            if (loader.isForceRefresh() || getLoadState(loader.getPlacement(), key) != 0) {
              LogUtil.decode(new byte[]{}, new byte[]{});
              createAndLoadBanner(mContextRef.get(), loader, key, bannerListener);
            }
            else {
              LogUtil.decode(new byte[]{}, new byte[]{});
              // 已在加载中，等待当前加载结果
              addPendingListener(loader.getPlacement(), bannerListener);
            }
          }
        }
      }
      else {
        LogUtil.decode(new byte[]{}, new byte[]{});
        if (adListener != null) {
          adListener.onAdFailed(null);
        }
      }
    }
    else {
      if (adListener != null) {
        adListener.onAdFailed(null);
      }
    }
  }

  /**
   * Nothing happens unless the context is an Activity, because BannerView needs one. In that case
   * no listener is notified.
   */
  public final void createAndLoadBanner(Context context, final ViewAdAdapter loader, String key,
                                        BannerView.IListener bannerListener) {
    if (context instanceof Activity) {
      final BannerView bannerView = new BannerView((Activity) context,
                                                   loader.getPlacement().getUnitId(),
                                                   BannerSizeConverter.toUnityBannerSize(loader.getPresenter()));
      LogUtil.decode(new byte[]{}, new byte[]{});
      bannerView.setListener(bannerListener);
      loader.setForceRefresh(false);
      loader.setRefresh(false);
      // Ads held for the placement are released before the new holder is stored, so each placement
      // holds one banner from this path.
      releaseAds(loader.getPlacement());
      final BannerAdHolder bannerHolder = new BannerAdHolder(bannerView);
      putAd(loader.getPlacement(), key, bannerHolder);

      loadBannerView(loader, bannerView);
    }
    else {
      LogUtil.decode(new byte[]{}, new byte[]{});
    }
  }

  /**
   * Stamps the request time that showBanner compares with the refresh interval. It then clears
   * pending listeners and sets state 0, so concurrent loadBanner calls queue instead of loading
   * again.
   */
  public final void loadBannerView(final ViewAdAdapter loader, final BannerView bannerView) {
    synchronized (lock) {
      long time = System.currentTimeMillis();
      loader.getPlacement().setRequestTime(time);
      loader.setLoadTime(time);
      final String key = getViewTag(loader);
      putLoader(getViewTag(loader), loader);
      clearPending(loader.getPlacement());
      clearKey(key);
      cancelListenerFor(key);
      setLoadState(loader.getPlacement(), key, 0);
      loader.setForceRefresh(false);
      putLoader(key, loader);
      // 执行load广告
      if (bannerView != null) {
        bannerView.load();
      }
    }
  }

  /**
   * Runs on the container's thread through post, after the holder is prepared, so the listener
   * sees a ready holder before the view is attached.
   */
  private void finishLoad(BannerAdHolder h, String key, ViewGroup parent,
                          BannerView bannerView) {
    h.prepare();
    if (getListenerByName(key) != null) {
      getListenerByName(key).onAdLoaded(h);
    }
    attachBannerView(parent, bannerView);
  }

  @Override
  public void showBanner(ViewGroup adView) {
    LogUtil.decode(new byte[]{}, new byte[]{});
    // With ads disabled the container is hidden and no key is touched.
    if (!AppContext.getInstance().isAdEnabled()) {
      if (adView != null) {
        adView.setVisibility(View.GONE);
      }
      return;
    }
    final ViewGroup parentView = adView;
    // The container's tag is the key. An untagged container is ignored, and a key with no stored
    // loader returns early because only loadBanner creates loaders.
    if (parentView != null && parentView.getTag() != null) {
      if (AdManager2.getInstance().hasSlot(parentView)) {
        AdManager2.getInstance().detachSlot(parentView);
      }
      String key = parentView.getTag().toString();
      putOrder(key, 1);
      onDrawCheck(parentView, key);
      final ViewAdAdapter loader = getLoader(key);
      if (loader == null) {
        LogUtil.decode(new byte[]{}, new byte[]{});
        return;
      }
      loader.setContainer(parentView);
      BannerAdHolder bannerHolder = getAd(loader.getPlacement(), key);
      BannerView bannerView = bannerHolder == null ? null : bannerHolder.getBannerView();
      // 内部缓存
      if (getInterceptor().isInternalCache() && !loader.isSkipCache()) {
        LogUtil.decode(new byte[]{}, new byte[]{});
        boolean isTimeout = false;
        // A timeout is also forced when the refresh interval has passed. For example, with a 30000
        // ms interval, a request at 1000 and now at 32000, 31000 is greater than 30000.
        if (getInterceptor().isCloseOnFinish() ||
            // 超过刷新时间强制刷新广告
            System.currentTimeMillis() - loader.getPlacement().getRequestTime() >
            getInterceptor().getRefreshInterval() ||
            // 如果为加载成功状态，广告超时强制刷新广告
            (getLoadState(loader.getPlacement(), key) == 1 && isExpired(loader))) {
          isTimeout = true;
        }
        final String nameForKey = getNameForKey(loader.getPlacement());
        NativeAdListener b = getListenerByName(key);
        if (getListener() != b) {
          setListener(b);
        }
        // Only the key that currently owns the placement's name may reuse the cached banner. Other
        // keys always request a new ad below.
        if (key.equals(nameForKey)) {
          // A load in flight (state 0) is left to finish; its callback will attach the view.
          if (getLoadState(loader.getPlacement(), key) == 0) {
            return;
          }
          if (!isTimeout) {
            // 已被添加
            if (isBannerAttached(parentView, bannerView)) {
              return;
            }
            // 添加bannerView
            if (findBannerView(parentView) == null) {
              if (getLoadState(loader.getPlacement(), key) == 1) {
                LogUtil.decode(new byte[]{}, new byte[]{});
                if (!hasPending(loader.getPlacement())) {
                  clearKey(key);
                  cancelListenerFor(key);
                  NativeAdListener b1 = getListenerByName(key);
                  notifyLoaded(AppContext.getInstance().getContext(), loader, b1);
                }
                final BannerAdHolder bh = bannerHolder;
                final BannerView bv = bannerView;
                // Posting defers the attach to the container's message queue rather than doing it
                // inside the current call.
                parentView.post(new Runnable() {
                  @Override
                  public void run() {
                    finishLoad(bh, key, parentView, bv);
                  }
                });
              }
              // Returns even when the banner is not loaded, so a non-loaded banner is not
              // re-requested here.
              return;
            }
          }
        }
        // 请求新广告
        putName(loader.getPlacement(), key);
        // Setting isRefresh skips request reporting. A timeout sets force refresh, which makes
        // loadBanner create a new BannerView instead of reusing the old one.
        loader.setForceRefresh(isTimeout);
        loader.setRefresh(true);
        loadBanner(parentView.getContext(), loader, getListenerByName(key));
      }
      // 外部缓存
      else {
        LogUtil.decode(new byte[]{}, new byte[]{});
        putName(loader.getPlacement(), key);
        // ui容器已有广告view不处理
        BannerView findBv = findBannerView(parentView);
        if (findBv != null) {
          bannerView = findBv;
        }
        else {
          if (!isBannerAttached(parentView, bannerView) &&
              getLoadState(loader.getPlacement(), key) == 1) {
            final BannerView bv = bannerView;
            parentView.post(new Runnable() {
              @Override
              public void run() {
                attachBannerLater(parentView, bv);
              }
            });
          }
        }
        if (bannerView != null) {
          if (!parentView.isShown()) {
            parentView.setVisibility(View.VISIBLE);
          }
          boolean isTimeout = false;
          // Unlike the internal branch, there is no refresh-interval check. An expired banner is
          // reloaded in place through loadBannerView rather than recreated.
          if (getInterceptor().isCloseOnFinish() ||
              // 如果为加载成功状态，广告超时强制刷新广告
              (getLoadState(loader.getPlacement(), key) == 1 && isExpired(loader))) {
            isTimeout = true;
          }
          if (isTimeout) {
            LogUtil.decode(new byte[]{}, new byte[]{});
            loadBannerView(loader, bannerView);
          }
        }
      }
    }
    else {
      LogUtil.decode(new byte[]{}, new byte[]{});
    }
  }

  @Override
  public void hideBanner(ViewGroup adView) {
    LogUtil.decode(new byte[]{}, new byte[]{});
    if (adView != null && adView.getTag() != null) {
      String key = adView.getTag().toString();
      // Order 2 marks the key as hidden; show writes 1 and destroy writes 3.
      putOrder(key, 2);
      ViewAdAdapter loader = getLoader(key);
      if (loader == null) {
        return;
      }
      BannerAdHolder bannerHolder = getAd(loader.getPlacement(), key);
      final BannerView bannerView = bannerHolder == null ? null : bannerHolder.getBannerView();
      putName(loader.getPlacement(), key);
      // 内部缓存
      if (getInterceptor().isInternalCache() && !loader.isSkipCache()) {
        // Internal mode removes the view but keeps the cached banner for a later showBanner.
        // External mode only hides the container.
        removeBannerViews(adView);
        synchronized (lock) {
          // Only a FALSE flag, set by a non-refresh load, is cleared; other flag values are kept.
          if (loadingFlags.get(loader.getPlacement()) != null) {
            if (Boolean.FALSE.equals(loadingFlags.get(loader.getPlacement()))) {
              loadingFlags.remove(loader.getPlacement());
            }
          }
        }
      }
      // 外部缓存
      else {
        if (findBannerView(adView) != null) {
          if (adView.isShown()) {
            adView.setVisibility(View.GONE);
          }
        }
      }
      AdManager2.getInstance().hideSlot(adView);
      adState = noValue;
    }
  }

  @Override
  public void destroyBanner(ViewGroup adView) {
    LogUtil.decode(new byte[]{}, new byte[]{});
    if (adView != null && adView.getTag() != null) {
      String key = adView.getTag().toString();
      putOrder(key, 3);
      // 清除当前请求
      ViewAdAdapter loader = removeLoader(key);
      unregisterView(adView);
      AdManager2.getInstance().removeSlot(adView);
      // With no loader there is no cache entry to clean, so any banner in the container is
      // destroyed directly after its listener link is cut.
      if (loader == null) {
        BannerView bv = findBannerView(adView);
        if (bv != null) {
          if (bv.getListener() != null && bv.getListener() instanceof AbstractBannerListener) {
            ((AbstractBannerListener) bv.getListener()).clearListener();
          }
          bv.setListener(null);
          bv.destroy();
        }
        removeBannerViews(adView);
        return;
      }
      clearKey(key);
      cancelListenerFor(key);
      final BannerAdHolder bannerHolder = getAd(loader.getPlacement(), key);
      final BannerView bannerView = bannerHolder == null ? null : bannerHolder.getBannerView();
      // 内部缓存
      if (getInterceptor().isInternalCache()) {
        // A cached banner shared by another view of the same placement is kept. Its listener,
        // holder, ads, pending list and name mapping are torn down only when no other loader
        // remains.
        if (!hasLoaderForKey(loader.getPlacement())) {
          if (bannerView != null) {
            if (bannerView.getListener() != null &&
                bannerView.getListener() instanceof AbstractBannerListener) {
              ((AbstractBannerListener) bannerView.getListener()).clearListener();
            }
            bannerView.setListener(null);
            bannerHolder.destroy();
          }
          releaseAds(loader.getPlacement());
          clearPending(loader.getPlacement());
          setListener(null);

          LogUtil.decode(new byte[]{}, new byte[]{});
          removeAd(loader.getPlacement(), key);
          removePriority(loader.getPlacement(), key);
          removeName(loader.getPlacement());
        }
        else {
          // 多个View展示同一个广告时不能去除内部缓存的广告
          LogUtil.decode(new byte[]{}, new byte[]{});
        }
      }
      // 外部缓存
      else {
        releaseAds(loader.getPlacement());
        // ui容器内存在广告view进行销毁
        BannerView findBv = findBannerView(adView);
        if (findBv != null) {
          if (bannerView != null && bannerView.getListener() != null &&
              bannerView.getListener() instanceof AbstractBannerListener) {
            ((AbstractBannerListener) bannerView.getListener()).clearListener();
          }
          // Clearing the listener before destroy stops further callbacks from reaching the caller.
          findBv.setListener(null);
          findBv.destroy();
        }
        removeAd(loader.getPlacement(), key);
        removePriority(loader.getPlacement(), key);
      }
      removeListenerByName(key);
      removeBannerViews(adView);
      // Per-key cleanup runs in both modes, even when the shared banner was kept.
      loader.clear();
      removeOrder(key);
      adState = noValue;
    }
  }

  /**
   * 查找adView下面是否有添加bannerView
   */
  public final BannerView findBannerView(ViewGroup parentView) {
    // Returns the first BannerView child, or null for a null or empty container.
    BannerView bannerView = null;
    if (parentView != null && parentView.getChildCount() > 0) {
      final int count = parentView.getChildCount();
      for (int i = 0; i < count; i++) {
        View child = parentView.getChildAt(i);
        if (child instanceof BannerView) {
          bannerView = (BannerView) child;
          break;
        }
      }
    }
    return bannerView;
  }

  public final void attachBannerView(final ViewGroup parentView,
                                     final BannerView bannerView) {
    // When the interceptor disables isShowLoading, no view is attached. removeBannerViews has the
    // same gate.
    if (!getInterceptor().isShowLoading()) {
      return;
    }
    LogUtil.decode(new byte[]{}, new byte[]{});
    synchronized (lock) {
      if (parentView != null) {
        if (bannerView != null) {
          AdManager2.getInstance().removeSlot(parentView);
          if (isBannerAttached(parentView, bannerView)) {
            LogUtil.decode(new byte[]{}, new byte[]{});
            observeDraw(parentView);
            return;
          }
          // 除去旧有的广告view
          removeBannerViews(parentView);
          // A deferred key stops after old banners are removed, so the container is left empty.
          if (parentView.getTag() != null && isDeferred(
              parentView.getTag().toString())) {
            return;
          }
          // A view can have only one parent, so the banner is removed from any earlier container
          // before addView.
          removeBannerViews((ViewGroup) bannerView.getParent());
          parentView.addView(bannerView);
          parentView.setVisibility(View.VISIBLE);
          observeDraw(parentView);
        }
      }
    }
  }

  private void attachBannerLater(final ViewGroup parentView,
                                 final BannerView bannerView) {
    attachBannerView(parentView, bannerView);
  }

  public final void removeBannerViews(ViewGroup parentView) {
    if (!getInterceptor().isShowLoading()) {
      return;
    }
    if (parentView != null && parentView.getChildCount() > 0) {
      final int count = parentView.getChildCount();
      for (int i = 0; i < count; i++) {
        View child = parentView.getChildAt(i);
        if (child instanceof BannerView) {
          parentView.removeView(child);
        }
      }
    }
  }

  /**
   * True only when this banner is the container's first BannerView child and its direct parent is
   * the container.
   */
  public final boolean isBannerAttached(ViewGroup parentView, BannerView bannerView) {
    return parentView != null && bannerView != null &&
           findBannerView(parentView) == bannerView && bannerView.getParent() != null &&
           bannerView.getParent() == parentView;
  }

  /**
   * An inner class, so each subclass needs an enclosing manager, as BannerViewListener's
   * manager.super call shows.
   */
  public abstract class AbstractBannerListener
      implements BannerView.IListener {

    public NativeAdListener listener;

    public AbstractBannerListener(NativeAdListener adListener) {
      this.listener = adListener;
    }

    /**
     * The destroy paths call this so the BannerView's callbacks stop reaching the caller's
     * listener.
     */
    public void clearListener() {
      this.listener = null;
    }

  }
}
