/*
 * Ad accessors that return null for every argument, so callers must handle a null image, media
 * content, extras or view.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public final class NativeAdExtractor {

  public static AdImage getImage(NativeAdItem nativeAd) {
    return null;
  }

  public static AdMediaContent getMediaContent(NativeAdItem nativeAd) {
    return null;
  }

  public static Object getExtras(NativeAdItem nativeAd) {
    return null;
  }

  public static AdMediaView getMediaView(NativeAdItem nativeAd) {
    return null;
  }
}
