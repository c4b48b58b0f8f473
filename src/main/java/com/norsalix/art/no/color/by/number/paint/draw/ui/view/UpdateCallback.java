package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The update check's side of a remote-config read; a failure is onFailed.
 */
public abstract class UpdateCallback implements ConfigCallback {
    public abstract void onFailed();

    @Override
    public void onFailure() {
        onFailed();
    }
}
