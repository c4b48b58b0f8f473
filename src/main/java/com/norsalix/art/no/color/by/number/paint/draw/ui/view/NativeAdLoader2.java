/*
 * Shared banner and native ad cache that ties container views, identified by their tag string, to
 * load requests, listeners and cached ads. loadAd records a container's request and listener under
 * that name and registers a slot with AdManager2, whose selectLayout forwards to the per-name
 * callback when caching is on, or to the original listener otherwise. showAd re-attaches a tagged
 * container: it either renders the cached ad through populateAdView or goes back through loadAd as
 * a reload. detachAd and destroyAd record order codes 2 and 3, and destroyAd also releases the ad
 * and clears the per-name entries.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

public class NativeAdLoader2 extends AbstractBannerAdCache<NativeAdBase, NativeAdData, LoadRequest, BannerLoadRequest, BannerListener, BannerConfig> {
  /**
   * Eagerly created shared instance returned by getInstance; lint's static-field-leak warning is
   * suppressed for it.
   */
  @SuppressLint("StaticFieldLeak")
  public static final NativeAdLoader2 instance = new NativeAdLoader2();

  public static NativeAdLoader2 getInstance() {
    return instance;
  }

  public final int noValue = -1;

  public NativeAdLoader2() {

  }

  @Override
  public BannerConfig getInterceptor() {
    return UnityAdsAdapter.getInstance().getBannerConfig();
  }

  @Override
  public int getRequestType() {
    return 4;
  }

  @Override
  public void onLoadFinished(LoadRequest request, @Nullable AdLoadCallback2 listener) {
    if (listener != null) {
      listener.onLoadResult(null);
    }
  }

  /**
   * One value shared by every slot: a slot's selectLayout sets it to 7 when it delegates, and
   * detachAd and destroyAd reset it to -1. selectLayout declines to delegate only when it equals 4
   * and a cached, unexpired ad exists.
   */
  public int state = -1;

  @Override
  public void loadAd(Context context, BannerLoadRequest request, @Nullable BannerListener listener) {
    // When ads are disabled, the container is hidden and the listener gets a null result before
    // the request is checked at all.
    if (!UnityAdsAdapter.getInstance().isAdEnabled()) {
      if (request != null && request.getContainer() != null) {
        request.getContainer().setVisibility(View.GONE);
      }
      if (listener != null) {
        listener.onLoadResult(null);
      }
      return;
    }
    // A null request is logged and dropped without notifying the listener.
    if (request == null) {
      AdLogger.log(new byte[] {}, new byte[] {});
      return;
    }

    if (request.getContainer() == null) {
      return;
    }

    Object o = request.getContainer().getTag();
    // A missing or empty container tag makes this call record order 1 for the name inside the
    // lock.
    boolean shouldFormat = o == null || o.toString().isEmpty();
    final Reference<Context> contextRef = new WeakReference<>(context);
    final String name = getViewTag(request);
    // Every name-keyed entry is written under the shared lock. A deferred name returns here
    // without registering anything and without a listener callback.
    synchronized (lock) {
      if (isDeferred(name)) {
        return;
      }
      if (shouldFormat) {
        putOrder(name, 1);
      }
      // With caching on, the first listener stored for a name wins; later listeners for the same
      // name are ignored, and the cache's current listener is set to the stored one.
      if (getInterceptor().isCacheEnabled()) {
        if (getListenerByName(name) == null) {
          putListenerByName(name, listener);
        }
        setListener(getListenerByName(name));
      }
      putLoader(name,request);
      putName(request.getKey(),name);
      // The app-open call happens only on a first load; showAd re-enters with the reload flag set,
      // which skips it.
      if (!request.isReload()) {
        showAppOpen(contextRef.get(), request.getKey(), request.getOptions());
      }
      observeDraw(request.getContainer());
    }

    if(UnityAdsAdapter.getInstance().shouldResetLabel()){
      request.getKey().setLabel("");
    }

    // Only onDestroy and selectLayout in this slot do any work; the remaining callbacks are empty.
    AdManager2.getInstance().registerSlot(request.getContainer(), new BannerSlot() {
      BannerListener delegate = listener;

      @Override
      public void onLoadResult(AdError2 error) {

      }

      @Override
      public void onAdImpression() {

      }

      @Override
      public void onAdClicked() {

      }

      @Override
      public void onAdOpened() {

      }

      @Override
      public void onAdClosed() {

      }

      @Override
      public void onDestroy() {
        // Clears the slot's link to the listener so a destroyed slot no longer forwards to it.
        delegate = null;
      }

      @Override
      @Nullable
      public AdResponseInfo selectLayout(List<? extends NativeAdData> list) {

        // canUpdate is true only when a cached ad exists for the key and the request is not
        // expired. Example: state 4 with a fresh cached ad returns null, while state -1 delegates
        // and sets state to 7.
        NativeAdBase t = getAd(request.getKey(), name);
        boolean canUpdate = t != null && !isExpired(request);
        if (getInterceptor().isCacheEnabled()) {
          // The callback is looked up by the name currently mapped to the request's key, which can
          // belong to another container that reused the same key.
          String dedup = getNameForKey(request.getKey());
          AdLoadCallback2 callback = getListenerByName(dedup);
          if (callback != null && (state != 4 || !canUpdate)) {
            state = 7;
            return callback.selectLayout(list);
          }
        } else {
          if (delegate != null && (state != 4 || !canUpdate)) {
            state = 7;
            return delegate.selectLayout(list);
          }
        }
        return null;
      }

      @Override
      public void onItemsLoaded(ItemListWrapper itemListWrapper) {

      }
    });
    // The listener is called with null as soon as the slot is registered, not when an ad arrives.
    if (listener != null) {
      listener.onLoadResult(null);
    }
  }

  /**
   * Returns without changing any view whenever the listener, layout, inflated view, binder, media
   * container, ad or media view is missing.
   */
  public final void populateAdView(NativeAdBinder viewBinder, NativeAdData ad, MediaView mediaView, BannerListener adLoadListener, ViewGroup adParentLayout) {
    if (adLoadListener == null) {
      return;
    }
    AdResponseInfo responseInfo = adLoadListener.getLayout(ad);
    if (responseInfo == null) {
      return;
    }

    View adView;

    // The layout is either a ready view or a layout resource id to inflate
    if (responseInfo.getRoot() instanceof View) {
      adView = (View) responseInfo.getRoot();
    } else if (responseInfo.getRoot() instanceof Integer && adParentLayout != null) {
      LayoutInflater inflater = LayoutInflater.from(adParentLayout.getContext());
      adView = inflater.inflate((Integer) responseInfo.getRoot(), adParentLayout, false);
    } else {
      adView = null;
    }
    if (adView == null || viewBinder == null || viewBinder.getMediaContainer() == null || ad == null || mediaView == null) {
      return;
    }

    // Each element resolves the same way: a view of the expected type is used as given, an Integer
    // is looked up as an id inside adView, anything else yields null. The found view is cast, so
    // the id must name a view of the matching type.
    TextView tempTitleTV = responseInfo.getHeadline() instanceof TextView ?
            (TextView) responseInfo.getHeadline()
            : responseInfo.getHeadline() instanceof Integer ? (TextView) adView.findViewById((Integer) responseInfo.getHeadline()) : null;
    TextView tempAdServeTV = responseInfo.getAdvertiser() instanceof TextView ?
            (TextView) responseInfo.getAdvertiser()
            : responseInfo.getAdvertiser() instanceof Integer ? (TextView) adView.findViewById((Integer) responseInfo.getAdvertiser()) : null;
    ViewGroup tempMediaLayout = responseInfo.getMedia() instanceof ViewGroup ?
            (ViewGroup) responseInfo.getMedia()
            : responseInfo.getMedia() instanceof Integer ? (ViewGroup) adView.findViewById((Integer) responseInfo.getMedia()) : null;
    ImageView tempIconIV = responseInfo.getIcon() instanceof ImageView ?
            (ImageView) responseInfo.getIcon()
            : responseInfo.getIcon() instanceof Integer ? (ImageView) adView.findViewById((Integer) responseInfo.getIcon()) : null;
    TextView tempPriceView = responseInfo.getPrice() instanceof TextView ?
            (TextView) responseInfo.getPrice()
            : responseInfo.getPrice() instanceof Integer ? (TextView) adView.findViewById((Integer) responseInfo.getPrice()) : null;
    TextView tempStoreView = responseInfo.getStore() instanceof TextView ?
            (TextView) responseInfo.getStore()
            : responseInfo.getStore() instanceof Integer ? (TextView) adView.findViewById((Integer) responseInfo.getStore()) : null;
    RatingBar tempStarRatingBar = responseInfo.getStarRating() instanceof RatingBar ?
            (RatingBar) responseInfo.getStarRating()
            : responseInfo.getStarRating() instanceof Integer ? (RatingBar) adView.findViewById((Integer) responseInfo.getStarRating()) : null;

    TextView bodyTV = responseInfo.getBody() instanceof TextView ?
            (TextView) responseInfo.getBody()
            : responseInfo.getBody() instanceof Integer ? (TextView) adView.findViewById((Integer) responseInfo.getBody()) : null;
    TextView btnCta = responseInfo.getCallToAction() instanceof TextView ?
            (TextView) responseInfo.getCallToAction()
            : responseInfo.getCallToAction() instanceof Integer ? (TextView) adView.findViewById((Integer) responseInfo.getCallToAction()) : null;

    // Elements the layout does not provide are passed as null to their setters.
    viewBinder
            .configure(true, ad)
            .setHeadlineView(tempTitleTV)
            .setAdvertiserView(tempAdServeTV)
            .setMediaView(tempMediaLayout)
            .setIconView(tempIconIV)
            .setPriceView(tempPriceView)
            .setStoreView(tempStoreView)
            .setStarRatingView(tempStarRatingBar)
            .setBodyView(bodyTV)
            .setCallToActionView(btnCta);

    viewBinder.setNativeAd(ad);

    // A view can have only one parent, so it is detached first; addView would otherwise throw
    // IllegalStateException.
    if (adView.getParent() != null) {
      ((ViewGroup) adView.getParent()).removeView(adView);
    }

    // Clearing the media container leaves this ad view as its only child.
    viewBinder.getMediaContainer().removeAllViews();
    viewBinder.getMediaContainer().addView(adView);
  }

  public final void attachAdContainer(NativeAdBinder viewBinder, ViewGroup adParentLayout) {
  }

  @Override
  public void showAd(ViewGroup adParentLayout) {
    AdLogger.log(new byte[] {}, new byte[] {});
    // When ads are disabled, the container is hidden and nothing else runs.
    if (!UnityAdsAdapter.getInstance().isAdEnabled()) {
      if (adParentLayout != null) {
        adParentLayout.setVisibility(View.GONE);
      }
      return;
    }
    // Untagged containers are ignored; the tag string is the name every map uses.
    if (adParentLayout != null && adParentLayout.getTag() != null) {
      String name = adParentLayout.getTag().toString();
      putOrder(name, 1);
      onDrawCheck(adParentLayout, name);
      if (getInterceptor().isCacheEnabled()) {
        BannerLoadRequest loadRequest = getLoader(name);
        if (loadRequest == null) {
          return;
        }
        loadRequest.setContainer(adParentLayout);
        String key = getNameForKey(loadRequest.getKey());
        boolean shouldFresh = false;

        // Example: with a 30000 ms refresh interval and a load time 45000 ms ago, a refresh is
        // forced; otherwise a priority of 1 lets expiry decide.
        if (getInterceptor().isForceRefresh() || System.currentTimeMillis() - loadRequest.getKey().getLoadTime() > getInterceptor().getRefreshInterval()) {
          shouldFresh = true;
        } else if (getPriority(loadRequest.getKey(), name) == 1) {
          shouldFresh = isExpired(loadRequest);
        }
        if (getListener() != getListenerByName(name)) {
          setListener(getListenerByName(name));
        }
        // A name that still owns its key either stops here (priority 0) or, when no refresh is
        // needed, reuses the cached ad and returns; otherwise control falls through to a reload.
        if (name.equals(key)) {
          if (getPriority(loadRequest.getKey(), name) == 0) {
            return;
          }
          if (!shouldFresh) {
            NativeAdBase ad = getAd(loadRequest.getKey(),name);
            if (getListenerByName(name) != null && getPriority(loadRequest.getKey(), name) == 1) {
              AdLogger.log(new byte[] {}, new byte[] {});
              // A background load starts only when none is pending for the key, after cancelling
              // this name's pending work and listener.
              if (!hasPending(loadRequest.getKey())) {
                cancelPending(name);
                cancelListener(name);
                loadWithCallback(UnityAdsAdapter.getInstance().getContext(), loadRequest, getListenerByName(name));
              }
              if (ad != null) {
                // Each attach builds a new binder and media view. The slot is unregistered so
                // AdManager2 no longer drives this container, and onAdAttached is called whether
                // or not a layout is returned.
                NativeAdViewBinder viewBinder = new NativeAdViewBinder(adParentLayout.getContext());
                MediaViewImpl mediaView = new MediaViewImpl(adParentLayout.getContext());
                ad.setVideoController(viewBinder);
                ad.setMediaView(mediaView);
                AdManager2.getInstance().unregisterSlot(adParentLayout);
                getListenerByName(name).onAdAttached(ad);
                if(getListenerByName(name).getLayout(ad) != null){
                  populateAdView(viewBinder, ad, mediaView, getListenerByName(name), adParentLayout);
                  attachAdContainer(viewBinder, loadRequest.getContainer());
                }
                observeDraw(adParentLayout);
              }
            }
            return;
          }
        }

        // The reload flag makes loadAd skip the app-open call, and the refresh flag carries the
        // decision made above.
        putName(loadRequest.getKey(), name);
        loadRequest.setRefresh(shouldFresh);
        loadRequest.setReload(true);
        loadAd(UnityAdsAdapter.getInstance().getContext(), loadRequest, getListenerByName(name));
      }
    }
  }

  @Override
  public void detachAd(ViewGroup adParentLayout) {
    AdLogger.log(new byte[] {}, new byte[] {});
    if (adParentLayout != null && adParentLayout.getTag() != null) {
      String name = adParentLayout.getTag().toString();
      BannerLoadRequest loadRequest = getLoader(name);
      // Order 2 is recorded even when no request is stored for the name.
      putOrder(name, 2);
      if (loadRequest == null) {
        return;
      }

      if (getInterceptor().isCacheEnabled()) {
        // Only a flag explicitly set to FALSE is removed; a TRUE flag for the key is kept.
        if (loadingFlags.get(loadRequest.getKey()) != null && Boolean.FALSE.equals(loadingFlags.get(loadRequest.getKey()))) {
          loadingFlags.remove(loadRequest.getKey());
        }
      }
      putName(loadRequest.getKey(), name);
      state = -1;
    }
  }

  @Override
  public void destroyAd(ViewGroup adParentLayout) {
    AdLogger.log(new byte[] {}, new byte[] {});
    if (adParentLayout != null && adParentLayout.getTag() != null) {
      String name = adParentLayout.getTag().toString();
      // The listener, request, order 3 and the view and slot registrations are all handled before
      // the null check, so they run even when no request is stored.
      removeListenerByName(name);
      BannerLoadRequest loadRequest = removeLoader(name);
      putOrder(name, 3);
      unregisterView(adParentLayout);
      AdManager2.getInstance().unregisterSlot(adParentLayout);
      if (loadRequest == null) {
        return;
      }
      NativeAdBase ad = getAd(loadRequest.getKey(),name);
      cancelPending(name);
      cancelListener(name);
      if (getInterceptor().isCacheEnabled()) {
        // Shared ads are only released once no other loader uses the key
        if (!hasLoaderForKey(loadRequest.getKey())) {
          if (ad != null) {
            ad.release();
          }
          cancelPendingForKey(loadRequest.getKey());

          removeAd(loadRequest.getKey(),name);
          removePriority(loadRequest.getKey(),name);
          removeName(loadRequest.getKey());
        }
      } else {
        // Without caching, the ad belongs to this name alone and is released unconditionally.
        if (ad != null) {
          ad.release();
        }
        removeAd(loadRequest.getKey(),name);
        removePriority(loadRequest.getKey(),name);
      }
      // These final steps run in both branches and clear the key's listener, the request itself
      // and the name's order entry.
      removeListener(loadRequest.getKey());
      loadRequest.clear();
      removeOrder(name);
      state = -1;
    }
  }

}
