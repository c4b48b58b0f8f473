package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Receives the subscription, then completion or an error, of a source of T.
 */
public interface EventObserver<T> {
    void onSubscribe(FusedQueueDisposable<?> disposable);

    void onComplete();

    void onError(Throwable e);
}
