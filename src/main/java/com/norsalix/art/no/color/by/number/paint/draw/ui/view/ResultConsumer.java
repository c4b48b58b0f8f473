package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** Receives a value an {@link AsyncTaskRunner} emits. */
public interface ResultConsumer<T> {
    void accept(T value) throws Exception;
}
