/*
 * Reports through test whether the network location provider is usable or absent: true when it is
 * among the enabled providers or the device lacks that hardware feature, otherwise the negation of
 * isProviderEnabled.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.location.LocationManager;

public class NetworkLocationChecker implements CheckedPredicate {
    public Context context;

    public NetworkLocationChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean test() throws Throwable {
        // Throws NullPointerException if the service lookup returns null.
        LocationManager locationManager = (LocationManager) this.context.getSystemService("location");
        if (locationManager.getProviders(true).contains("network")) {
            return true;
        }
        // Devices without network location hardware pass as well.
        if (!this.context.getPackageManager().hasSystemFeature("android.hardware.location.network")) {
            return true;
        }
        return !locationManager.isProviderEnabled("network");
    }
}
