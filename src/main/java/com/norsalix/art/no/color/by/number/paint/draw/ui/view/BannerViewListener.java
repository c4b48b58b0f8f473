package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.text.TextUtils;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

import java.lang.ref.WeakReference;

public class BannerViewListener extends BannerDisplayManager.AbstractBannerListener {

  private final BannerDisplayManager manager;
  private final ViewAdAdapter adapter;
  private final WeakReference contextRef;

  public BannerViewListener(BannerDisplayManager manager,
                            NativeAdListener adListener,
                            ViewAdAdapter adapter,
                            WeakReference contextRef) {
    manager.super(adListener);
    this.manager = manager;
    this.adapter = adapter;
    this.contextRef = contextRef;
  }

  /**
   * A banner has successfully loaded an ad into its ad container and is now ready to show it.
   * Params: bannerView – Banner view that received the event
   */
  @Override
  public void onBannerLoaded(BannerView bannerView) {
    LogUtil.decode(new byte[]{}, new byte[]{});
    String tag = manager.getNameForKey(adapter.getPlacement());
    NativeAdListener b = (NativeAdListener) manager.getListenerByName(tag);
    ViewAdAdapter loader = (ViewAdAdapter) manager.getLoader(tag);
    if (loader == null) {
      loader = adapter;
    }
    loader.getPlacement().setLoadedTime(System.currentTimeMillis());
    loader.setLoadTime(loader.getPlacement().getLoadedTime());
    manager.setLoadState(loader.getPlacement(), tag, 1);
    BannerAdHolder bannerHolder = new BannerAdHolder(bannerView);
    bannerHolder.prepare();
    // 内部缓存
    if (manager.getInterceptor().isInternalCache()) {
      manager.adState = 3;
      if (b != null) {
        b.onAdLoaded(bannerHolder);
      }
      manager.clearKey(tag);
      manager.cancelListenerFor(tag);
      manager.notifyLoaded((Context) contextRef.get(), loader, b);
    }
    // 外部缓存
    else {
      manager.adState = 3;
      if (this.listener != null) {
        this.listener.onAdLoaded(bannerHolder);
      }
    }
    if (loader.getContainer() != null) {
      manager.attachBannerView(loader.getContainer(), bannerView);
    }
  }

  /**
   * A banner failed to load an ad into its ad container.
   * Params: * bannerView – Banner view that received the event * errorInfo – Information about why
   * loading failed
   */
  @Override
  public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
    LogUtil.decode(new byte[]{}, new byte[]{});
    String tag = manager.getNameForKey(adapter.getPlacement());
    NativeAdListener b = (NativeAdListener) manager.getListenerByName(tag);
    ViewAdAdapter loader = (ViewAdAdapter) manager.getLoader(tag);
    if (loader == null) {
      loader = adapter;
    }
    manager.setLoadState(adapter.getPlacement(), tag, 2);
    // 置空loading标记
    manager.loadingFlags.remove(adapter.getPlacement());
    if (!TextUtils.isEmpty(adapter.getPlacement().getUnitId()) && contextRef.get() != null &&
        manager.getInterceptor().shouldHandleFailure(AppContext.getInstance().getConfig())) {
      manager.clearPending(adapter.getPlacement());
      manager.notifyLoadFailure(((Context) contextRef.get()).getApplicationContext(),
                                loader, tag, new BannerAdError(errorInfo == null ? "" : errorInfo.errorMessage),
                                b);
    }
    // 内部缓存
    if (manager.getInterceptor().isInternalCache()) {
      if (b != null) {
        b.onAdFailed(errorInfo != null ? new BannerAdError(errorInfo.errorMessage) : null);
      }
    }
    // 外部缓存
    else {
      if (this.listener != null) {
        this.listener.onAdFailed(errorInfo != null ? new BannerAdError(errorInfo.errorMessage) : null);
      }
    }
  }

  /**
   * A user clicked in the banner, and another application or View is being launched.
   * Params: bannerView – Banner view that received the event
   */
  @Override
  public void onBannerClick(BannerView bannerView) {
    LogUtil.decode(new byte[]{}, new byte[]{});
    String tag = manager.getNameForKey(adapter.getPlacement());
    NativeAdListener b = (NativeAdListener) manager.getListenerByName(tag);
    ViewAdAdapter loader = (ViewAdAdapter) manager.getLoader(tag);
    if (loader == null) {
      loader = adapter;
    }
    manager.notifyBannerClick((Context) contextRef.get(), loader.getPlacement(), loader.getTag());
    if (manager.getInterceptor().isInternalCache()) {
      if (b != null) {
        b.onAdClicked();
      }
    }
    else if (this.listener != null) {
      this.listener.onAdClicked();
    }
  }

  /**
   * The Banner view is about to leave the application.
   * Generally this is when a user moves the ad to the background.
   * Params: bannerView – Banner view that received the event
   */
  @Override
  public void onBannerLeftApplication(BannerView bannerView) {
    LogUtil.decode(new byte[]{}, new byte[]{});
    // 内部缓存
    if (manager.getInterceptor().isInternalCache()) {
      String tag = manager.getNameForKey(adapter.getPlacement());
      NativeAdListener b = (NativeAdListener) manager.getListenerByName(tag);
      if (b != null) {
        b.onAdClosed();
      }
    }
    // 外部缓存
    else {
      if (this.listener != null) {
        this.listener.onAdClosed();
      }
    }
  }

  /**
   * An ad view has been shown.
   * Params: bannerView – Banner view that received the event
   */
  @Override
  public void onBannerShown(BannerView bannerView) {
    LogUtil.decode(new byte[]{}, new byte[]{});
    if (manager.getInterceptor().isInternalCache()) {
      String tag = manager.getNameForKey(adapter.getPlacement());
      NativeAdListener b = (NativeAdListener) manager.getListenerByName(tag);
      if (b != null) {
        b.onAdOpened();
      }
    }
    else {
      if (this.listener != null) {
        this.listener.onAdOpened();
      }
    }
  }
}
