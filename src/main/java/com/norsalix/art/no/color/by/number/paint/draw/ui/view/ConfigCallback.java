package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The result of reading a remote-config entry.
 */
public interface ConfigCallback {
    void onLoaded(ColorTaskInfo config);

    void onFailure();
}
