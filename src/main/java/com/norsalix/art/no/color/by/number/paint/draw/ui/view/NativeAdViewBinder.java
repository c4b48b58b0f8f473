/*
 * Native ad binder that keeps only the mute flag and the ad passed to configure. Each setter
 * returns this for chaining, getMediaContainer returns null, and destroy clears the stored
 * references.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/** Native ad view binder whose setters bind nothing. */
public class NativeAdViewBinder implements NativeAdBinder {

  public boolean muted;
  public NativeAdItem nativeAd;
  public AdMediaContent nativeAdView;

  public ViewGroup mediaContainer;

  /**
   * The context is not stored.
   */
  public NativeAdViewBinder(Context context) {
    this.muted = false;
  }

  @Override
  public NativeAdBinder setHeadlineView(TextView textView) {
    return this;
  }

  @Override
  public NativeAdBinder setBodyView(TextView textView) {
    return this;
  }

  @Override
  public NativeAdBinder setMediaView(ViewGroup mediaView) {
    return this;
  }

  @Override
  public NativeAdBinder setIconView(ImageView iconView) {
    return this;
  }

  @Override
  public NativeAdBinder setCallToActionView(TextView callToActionView) {
    return this;
  }

  @Override
  public NativeAdBinder setPriceView(TextView priceView) {
    return this;
  }

  @Override
  public NativeAdBinder setStoreView(TextView storeView) {
    return this;
  }

  @Override
  public NativeAdBinder setStarRatingView(RatingBar starRatingView) {
    return this;
  }

  @Override
  public NativeAdBinder setAdvertiserView(TextView advertiserView) {
    return this;
  }

  /**
   * The only method that stores state: it keeps the ad and the mute flag and returns this for
   * chaining.
   */
  @Override
  public NativeAdBinder configure(boolean mute, NativeAdItem nativeAd) {
    this.nativeAd = nativeAd;
    this.muted = mute;
    return this;
  }

  /**
   * Does nothing, so the nativeAd field is set only through configure.
   */
  @Override
  public void setNativeAd(NativeAdItem nativeAd) {

  }

  @Override
  public ViewGroup getMediaContainer() {
    // Returns null even after mediaContainer has been assigned.
    return null;
  }

  @Override
  public void destroy() {
    // Clears all three references, but muted keeps its last value.
    mediaContainer = null;
    nativeAd = null;
    nativeAdView = null;
  }
}
