/*
 * Serializer base for Java collections that fills the iteration and size hooks of
 * CollectionLikeSerializer by calling the collection's own iterator() and size(); the remaining
 * abstract members are left to subclasses.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;

public abstract class CollectionSerializer<E, C extends Collection<? extends E>, B> extends CollectionLikeSerializer<E, C, B> {

    public CollectionSerializer(KSerializer<E> element) {
        super(element, null);
        Intrinsics.checkNotNullParameter(element, "element");
    }

    @Override
    public Iterator<E> collectionIterator(C collection) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        // The cast changes only the declared element type: elements are only read through it, and
        // each one is an E.
        return (Iterator<E>) collection.iterator();
    }

    @Override
    public int collectionSize(C collection) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        return collection.size();
    }

}
