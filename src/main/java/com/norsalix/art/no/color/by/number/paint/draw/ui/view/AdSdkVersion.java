package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The version of an ad SDK.
 */
public interface AdSdkVersion {
}
