package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Told how an ad SDK controller's start went.
 */
public interface AdSdkListener {
}
