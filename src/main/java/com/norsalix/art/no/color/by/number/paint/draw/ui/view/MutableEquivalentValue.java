/*
 * A readable, observable value that can also be set, with a hook that decides when two values
 * count as equivalent.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public interface MutableEquivalentValue<T> extends ReadableValue<T>, ValueEmitter<T> {
    boolean areEquivalent(T first, T second);

    @Override
    T getValue();

    void setValue(T value);
}
