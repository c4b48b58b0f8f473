package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * A subscription that can be cancelled and that, when fused, hands its values on as a queue.
 */
public interface FusedQueueDisposable<T> {
    boolean isDisposed();

    void dispose();

    boolean offer(T value);

    /** Returns the fusion mode granted out of the requested ones. */
    int requestFusion(int mode);

    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
