/*
 * Serves as a stateless, always-empty fused queue and disposable: INSTANCE reports itself
 * disposed, NEVER does not, and neither holds items.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public enum EmptyDisposable implements FusedQueueDisposable<Object> {
    INSTANCE,
    NEVER;

    private EmptyDisposable() {
    }

    /**
     * Calls onSubscribe before the terminal signal so the observer gets a handle first.
     */
    public static void complete(EventObserver<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    public static void error(Throwable e, EventObserver<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    @Override
    public boolean isDisposed() {
        return this == INSTANCE;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public int requestFusion(int mode) {
        // Keeps only bit 2 of the request: mode 3 gives 2, mode 1 gives 0.
        return mode & 2;
    }

    @Override
    public Object poll() throws Exception {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {
    }
}
