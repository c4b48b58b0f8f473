package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * A progress from 0 to 1 run over a duration, reported to a {@link ProgressCallback}.
 */
public interface ProgressAnimation {
    void start(long duration);

    void cancel();

    void setCallback(ProgressCallback callback);
}
