package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * A native ad, whatever network or house it comes from.
 */
public interface NativeAdItem {
}
