package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Error side shared by the crop and save callbacks.
 */
public interface BaseCallback {
    void onError(Throwable e);
}
