package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Canvas;

/**
 * Hooks of VideoEncoder, called on the encoding thread: draw each frame, hear the progress, the end
 * or the failure.
 */
public interface VideoEncoderCallback {
    void onProgress(int done, int total);

    void onDrawFrame(Canvas canvas);

    void onFinished();

    void onError(String message);
}
