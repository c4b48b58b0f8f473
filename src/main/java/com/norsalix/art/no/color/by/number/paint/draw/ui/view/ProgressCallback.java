package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Hears the start, each step (0 to 1) and the end of a {@link ProgressAnimation}.
 */
public interface ProgressCallback {
    void onStart();

    void onProgress(float progress);

    void onEnd();
}
