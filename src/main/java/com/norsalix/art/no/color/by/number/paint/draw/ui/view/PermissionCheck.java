package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;

/**
 * Tells whether the app holds all of the given permissions.
 */
public interface PermissionCheck {
    boolean hasPermissions(Context context, String... permissions);
}
