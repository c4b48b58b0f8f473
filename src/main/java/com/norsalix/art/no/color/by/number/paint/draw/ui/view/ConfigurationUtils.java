/*
 * Stores the given color mode directly into the passed Configuration's colorMode field, changing
 * that object in place.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.res.Configuration;

public final class ConfigurationUtils {
  public static void setColorMode(Configuration configuration, int colorMode) {
    configuration.colorMode = colorMode;
  }
}
