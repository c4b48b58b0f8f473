/*
 * Abstract task that subclasses start, stop and cancel. Duration defaults to 500 ms, and progress
 * reports are ignored unless overridden.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public abstract class ProgressTask {
    public long getDuration() {
        return 500L;
    }

    public void onProgress(float progress) {
    }

    public abstract void cancel();

    public abstract void start();

    public abstract void stop();
}
