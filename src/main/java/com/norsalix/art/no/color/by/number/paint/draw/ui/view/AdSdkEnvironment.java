package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Where an ad SDK controller runs (test or live).
 */
public interface AdSdkEnvironment {
}
