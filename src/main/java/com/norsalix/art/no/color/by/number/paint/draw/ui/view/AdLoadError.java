package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.google.android.gms.ads.AdError;

/**
 * Why no native ad could be loaded: an ad error (AdSdkManager casts the AdError it is handed to it).
 */
public class AdLoadError extends AdError {
    public AdLoadError(int code, String message) {
        super(code, message);
    }
}
