/*
 * Callback that receives the Uri that was selected.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.net.Uri;

public interface UriResultListener extends BaseCallback {
    void onUriSelected(Uri uri);
}
