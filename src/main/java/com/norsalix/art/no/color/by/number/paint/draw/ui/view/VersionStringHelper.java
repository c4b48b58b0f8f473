package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.Nullable;

public final class VersionStringHelper {

  @Nullable
  public static String getVersion() {
    try {
      return LibraryVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      // The version class may be missing at runtime.
      return null;
    }
  }
}
