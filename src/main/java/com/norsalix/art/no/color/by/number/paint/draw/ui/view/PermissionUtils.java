/*
 * Builds an all-or-nothing request on top of PermissionManager. If everything is already granted,
 * the callback is told at once. A non-activity context is treated as refusal. Otherwise, if any
 * permission wants a rationale, a non-cancelable dialog shows the rationale text before asking.
 * ask turns PermissionManager's split report into exactly one of onGranted or onDenied. Small
 * helpers for file URIs, intent resolution and permission comparison sit alongside.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.List;

/**
 * Permission requests with a rationale: when the system says the user should be told why, a dialog
 * with the rationale text comes first (OK asks, Cancel counts as refused). The callback hears
 * onGranted only when every permission is granted.
 */
public final class PermissionUtils {

    /** All-or-nothing answer of {@link #requestPermissions}. */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private PermissionUtils() {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionManager.isGranted(context, permissions);
    }

    public static void requestPermissions(Fragment fragment, int rationaleRes, PermissionCallback callback,
                                          String... permissions) {
        // requireActivity throws if the fragment is not attached to an activity.
        requestPermissions(fragment.requireActivity(), rationaleRes, callback, permissions);
    }

    public static void requestPermissions(Context context, int rationaleRes, PermissionCallback callback,
                                          String... permissions) {
        // An empty permission list counts as granted.
        if (hasPermissions(context, permissions)) {
            callback.onGranted();
            return;
        }
        if (!(context instanceof Activity)) {
            // Nothing to ask from: without an activity the permissions stay refused.
            callback.onDenied();
            return;
        }
        Activity activity = (Activity) context;
        // One permission that wants a rationale is enough to show the dialog for the whole group.
        boolean explain = false;
        for (String permission : permissions) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (!explain) {
            ask(activity, callback, permissions);
            return;
        }
        // setCancelable(false) keeps back presses and outside taps from dismissing the dialog
        // without either callback running.
        new AlertDialog.Builder(activity)
                .setMessage(rationaleRes)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ask(activity, callback, permissions))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onDenied())
                .setCancelable(false)
                .show();
    }

    /**
     * A partial grant reports onGranted with all false, which is ignored here, and then onDenied,
     * so the callback hears only onDenied. A full grant hears only onGranted.
     */
    private static void ask(Activity activity, PermissionCallback callback, String... permissions) {
        PermissionManager.with(activity).permission(permissions).request(new PermissionListener() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (all) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                callback.onDenied();
            }
        });
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProviderHelper.getUriForFile(context, file);
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // A null intent gives false. Flags of 0 query every matching activity without filtering.
        return intent != null && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean equalsPermission(String permission, String other) {
        // A null permission never matches, not even another null.
        return permission != null && permission.equals(other);
    }
}
