package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * A native ad the banner can show.
 */
public interface NativeAdData extends NativeAdItem {
    void destroy();

    Object getExtras();

    void updateTimestamp(long timestamp);

    AdMediaContent getMediaContent();

    AdMediaView getMediaView();
}
