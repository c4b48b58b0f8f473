// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only what the app calls.
package com.google.android.gms.ads.initialization;

/** The state of the SDK after initialisation; the stand-in is always ready. */
public interface InitializationStatus {
}
