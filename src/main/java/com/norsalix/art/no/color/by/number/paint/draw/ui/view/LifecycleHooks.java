/*
 * Static ad lifecycle hooks whose bodies are empty, so each call returns at once and changes no
 * state.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.NonNull;

public final class LifecycleHooks<A extends Ad2> {

  public static void setup(AdCallback adCallback, @NonNull Ad2 ad) {}

  public static void onCreate(AdCallback adCallback) {}

  public static void onStart(AdCallback adCallback) {}

  public static void bindView(AdCallback adCallback, AdError2 error) {}

  public static void onPause(AdCallback adCallback) {}

  public static void onDestroy(AdCallback adCallback) {}

}
