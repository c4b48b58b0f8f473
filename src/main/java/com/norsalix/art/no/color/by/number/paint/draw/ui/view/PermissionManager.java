/*
 * Collects permission names through chained permission calls, then request checks them against the
 * host activity. If every one is already granted, the listener is told synchronously. Otherwise a
 * framework (android.app) RequestFragment is added without UI, asks only for the missing ones in
 * its onCreate and, once the system answers, reports over the full list and removes itself. Each
 * PermissionManager holds its own list, so a new one is built per request through with.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runtime permission requests: {@code with(host).permission(p).request(listener)}. Granted
 * permissions are reported at once; the others are asked for through a headless fragment added to
 * the host activity, and the answer goes to the listener (granted ones, then refused ones).
 */
public class PermissionManager {
    private static final String FRAGMENT_TAG = "permission_request";
    /**
     * Checked in onRequestPermissionsResult so results for any other request code are ignored.
     */
    private static final int REQUEST_CODE = 0x5e;

    private final Activity activity;
    /**
     * Accumulates across permission calls in call order; duplicates are kept.
     */
    private final List<String> permissions = new ArrayList<>();

    protected PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public static PermissionManager with(Fragment fragment) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        return new PermissionManager(fragment.requireActivity());
    }

    public PermissionManager permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    /**
     * With an empty list nothing is missing, so the listener gets onGranted with an empty list and
     * true.
     */
    public void request(PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // The fragment gets the full list, not just the missing names, so the final report also
        // counts permissions granted before the request.
        fragment.permissions = new ArrayList<>(permissions);
        fragment.missing = missing.toArray(new String[0]);
        fragment.listener = listener;
        FragmentManager manager = activity.getFragmentManager();
        // commitAllowingStateLoss lets the request be made even after the activity has saved its
        // state; the commit runs asynchronously, so the system dialog appears only once the
        // fragment's onCreate runs.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Returns true for an empty names array.
     */
    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String... names) {
        return isGranted(context, names);
    }

    /** Opens the system page of this app's settings, where the user can grant permissions. */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no activity handles the app-details page, the general settings screen opens
            // instead; an exception from this second start is not caught.
            context.startActivity(new Intent(Settings.ACTION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void openPermissionSettings(Context context) {
        openSettings(context);
    }

    /** Asks for the missing permissions once and reports the answer, then removes itself. */
    @SuppressWarnings("deprecation")
    public static class RequestFragment extends android.app.Fragment {
        List<String> permissions = Collections.emptyList();
        String[] missing;
        PermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // Re-created after a configuration change without a listener: nothing to report.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            // Each permission is re-checked against the live state rather than read from the
            // results array. never becomes true if any refused permission no longer wants a
            // rationale: of two refused permissions, one with rationale still shown and one
            // without, never is true.
            for (String permission : permissions) {
                if (isGranted(getActivity(), permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    never |= !shouldShowRequestPermissionRationale(permission);
                }
            }
            // The listener is cleared before the fragment is removed, so a repeated result or a
            // re-created fragment reports nothing a second time.
            PermissionListener target = listener;
            listener = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Both callbacks can fire for one request: with CAMERA granted and RECORD_AUDIO
            // refused, onGranted([CAMERA], false) runs, then onDenied([RECORD_AUDIO], never).
            if (!granted.isEmpty()) {
                target.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                target.onDenied(denied, never);
            }
        }
    }
}
