/*
 * Reports whether the app holds every requested permission. It checks the runtime grant for each
 * one and, where a permission maps to an app-op, that op's mode as well.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public final class PermissionChecker implements PermissionCheck {
    public boolean checkPermissions(Context context, List<String> list) {
        AppOpsManager appOpsManager = null;
        // Before API 23, permissions are granted at install time, so every requested one is
        // reported as held.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // An empty list passes, and the first permission that fails a check returns false
        // immediately.
        for (String permission : list) {
            // -1 is PackageManager.PERMISSION_DENIED.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == -1) {
                return false;
            }
            String permissionToOp = AppOpsManager.permissionToOp(permission);
            if (!TextUtils.isEmpty(permissionToOp)) {
                // The AppOpsManager is fetched lazily, at most once per call, and only if some
                // permission maps to an app-op.
                if (appOpsManager == null) {
                    appOpsManager = (AppOpsManager) context.getSystemService("appops");
                }
                int checkOpNoThrow = appOpsManager.checkOpNoThrow(permissionToOp, Process.myUid(),
                        context.getPackageName());
                // Only allowed (0) and foreground (4) app-op modes count as granted
                if (!(checkOpNoThrow == 0 || checkOpNoThrow == 4)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean hasPermissions(Context context, String... permissions) {
        return checkPermissions(context, Arrays.asList(permissions));
    }
}
