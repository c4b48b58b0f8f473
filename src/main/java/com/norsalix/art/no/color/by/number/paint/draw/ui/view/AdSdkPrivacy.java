package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The privacy choices (consent) an ad SDK controller applies.
 */
public interface AdSdkPrivacy {
}
