// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only what the app calls.
package com.google.android.gms.ads;

/** An ad request; the stand-in needs nothing in it. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
