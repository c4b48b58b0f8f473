package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The settings an ad SDK controller was started with.
 */
public interface AdSdkSettings {
}
