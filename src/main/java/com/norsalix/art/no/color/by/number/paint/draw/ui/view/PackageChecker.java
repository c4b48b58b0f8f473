/*
 * Checks each permission in turn with the package manager against this app's own package name and
 * returns false at the first one not granted. An empty list returns true.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Asks the package manager whether each permission is granted to this app's package.
 */
public final class PackageChecker implements PermissionCheck {
    @Override
    public boolean hasPermissions(Context context, String... permissions) {
        PackageManager packageManager = context.getPackageManager();
        for (String permission : permissions) {
            if (packageManager.checkPermission(permission, context.getPackageName())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
