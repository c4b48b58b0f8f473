package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The ad networks an ad SDK controller manages.
 */
public interface AdSdkRegistry {
}
