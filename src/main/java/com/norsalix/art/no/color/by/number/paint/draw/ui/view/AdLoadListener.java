package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.NonNull;

/**
 * The result of an ad load.
 */
public interface AdLoadListener {
    void onLoaded(@NonNull AdResponse response);

    void onLoadFailed(@NonNull AdError2 adError2);
}
