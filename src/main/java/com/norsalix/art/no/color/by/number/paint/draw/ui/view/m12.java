package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The receiving end of a ValueSource: a value (a), the end, or an error.
 */
public interface m12<T> {
    void a(T value);

    void onComplete();

    void onError(Throwable error);
}
