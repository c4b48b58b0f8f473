/*
 * Callback that reports success or an ad SDK error.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public interface ResultCallback {
    void onSuccess();

    void onError(AdSdkError error);
}
