package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.view.View;

import java.util.List;

/**
 * How a native ad is laid out: its layout and the ids of the views that take each of its parts
 * (null for a part the layout lacks), and the house ads to show when no network ad came.
 */
public interface AdResponseInfo<T> {
    T getAdLayoutId();

    T getTitleViewId();

    T getBodyViewId();

    T getCallToActionViewId();

    T getIconViewId();

    T getMediaViewId();

    T getAdChoicesViewId();

    T getRatingViewId();

    T getAdvertiserViewId();

    T getPriceViewId();

    List<NativeAdData2> getFallbackAds();

    void onViewCreated(View nativeContainer);
}
