/*
 * Grants permissions only when both shared checkers agree, combining two PermissionCheck
 * implementations held in static fields.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;

public final class PermissionChecker2 implements PermissionCheck {
  public static final PermissionCheck primaryChecker = new PermissionChecker();
  public static final PermissionCheck secondaryChecker = new PackageChecker();
  @Override 
  public boolean hasPermissions(Context context, final String... permissions) {
    // The secondary checker runs first; if it refuses, the primary one is never asked.
    return secondaryChecker.hasPermissions(context, permissions) && primaryChecker.hasPermissions(context, permissions);
  }
}
