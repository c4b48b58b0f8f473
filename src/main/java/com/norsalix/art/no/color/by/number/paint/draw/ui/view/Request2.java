/*
 * Lifecycle contract for a request: it can be cleared, paused or recycled, it reports its running,
 * complete, result and cancelled state, and it can be compared with another request for
 * equivalence.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public interface Request2
{
    void clear();

    void pause();

    void recycle();

    boolean isRunning();

    boolean isComplete();

    boolean isResultReady();

    boolean isCancelled();

    boolean isEquivalentTo(Request2 request);
}
