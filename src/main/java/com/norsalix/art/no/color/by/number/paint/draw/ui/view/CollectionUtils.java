package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Static helpers that bulk-add elements to a collection and remove the last element of a list,
 * with a null check on each argument.
 */
public class CollectionUtils extends BaseCollectionUtils {
    /**
     * Returns true when at least one element was actually added.
     */
    public static final <T> boolean addAllIterable(Collection<? super T> collection, Iterable<? extends T> elements) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        Intrinsics.checkNotNullParameter(elements, "elements");
        // A Collection goes through addAll in a single call, while other iterables are added one
        // by one. A set rejects duplicates: adding [1, 1] to an empty HashSet returns true, and
        // adding [1] again returns false.
        if (elements instanceof Collection) {
            return collection.addAll((Collection) elements);
        }
        Iterator<? extends T> it = elements.iterator();
        boolean modified = false;
        while (it.hasNext()) {
            if (collection.add(it.next())) {
                modified = true;
            }
        }
        return modified;
    }

    public static final <T> boolean addAllArray(Collection<? super T> collection, T[] elements) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        Intrinsics.checkNotNullParameter(elements, "elements");
        // The array is viewed as a list and added through addAll.
        return collection.addAll((Collection) ArraysKt.asList(elements));
    }

    /**
     * Throws NoSuchElementException on an empty list; otherwise removes and returns the element at
     * size minus one.
     */
    public static final <T> T removeLast(List<T> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        if (!list.isEmpty()) {
            return list.remove(CollectionsKt.getLastIndex(list));
        }
        throw new NoSuchElementException("List is empty.");
    }

    /**
     * Same as removeLast except that an empty list yields null, so a null result can also mean the
     * last stored element was null.
     */
    public static final <T> T removeLastOrNull(List<T> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        if (list.isEmpty()) {
            return null;
        }
        return list.remove(CollectionsKt.getLastIndex(list));
    }
}
