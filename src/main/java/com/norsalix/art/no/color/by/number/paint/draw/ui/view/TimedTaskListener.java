package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** A task polled by {@link ExternalIntents#runTimedAnimation} until it completes or times out. */
public interface TimedTaskListener {
    boolean isCompleted();

    /** Poll interval in milliseconds. */
    long getInterval();

    /** Elapsed share of the time allowed, 0 to 1. */
    void onProgress(float progress);

    void onCompleted();

    void onTimeout();

    /** After onCompleted or onTimeout. */
    void onFinish();
}
