/*
 * Adapts a standard list to Kotlin's mutable-list marker interface by routing size() and
 * remove(int) to abstract hooks that subclasses implement.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.markers.KMutableList;

import java.util.AbstractList;
import java.util.List;

public abstract class AbstractIndexedList<E> extends AbstractList<E> implements List<E>, KMutableList {
    /**
     * Final, so every removal by index goes through removeAtIndex and subclasses cannot bypass it.
     */
    @Override
    public final E remove(int index) {
        return removeAtIndex(index);
    }

	public abstract int computeSize();

    public abstract E removeAtIndex(int index);

    @Override
    public final int size() {
        return computeSize();
    }
}
