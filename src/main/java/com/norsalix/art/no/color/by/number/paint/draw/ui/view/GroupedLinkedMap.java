/*
 * Multimap from poolable keys to lists of values, with each group kept in a circular doubly linked
 * list around a sentinel head. get moves its group to the front and pops a value from it, while
 * put appends a new group at the back. As a result, removeLast takes values from the groups least
 * recently read through get. A key is released when an equal key is already mapped, and also when
 * removeLast drops an emptied group.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupedLinkedMap<K extends PoolableKey, V> {
    /**
     * The stored key is the first one seen for a group; equal keys passed in later are released
     * instead of stored.
     */
    public final Map<K, LinkedEntry<K, V>> keyToEntry = new HashMap();
    // Sentinel of the circular list; entries near it were used most recently
    public final LinkedEntry<K, V> head = new LinkedEntry<>();

    /**
     * Splices the entry out by joining its neighbours; the entry keeps its old pointers until it
     * is relinked.
     */
    public static <K, V> void unlinkEntry(LinkedEntry<K, V> entry) {
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
    }

    /**
     * Inserts the entry between its own prev and next, which the caller must set first.
     */
    public static <K, V> void linkEntry(LinkedEntry<K, V> entry) {
        entry.next.prev = entry;
        entry.prev.next = entry;
    }

    /**
     * Returns null when the group is empty or new, and a new group is still created and left at
     * the front in that case.
     */
    @Nullable
    public V get(K key) {
        LinkedEntry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            keyToEntry.put(key, entry);
        } else {
            // An equal key is already stored, so this duplicate is released.
            key.release();
        }
        moveToHead(entry);
        return entry.removeLast();
    }

    public final void moveToHead(LinkedEntry<K, V> entry) {
        unlinkEntry(entry);
        entry.prev = head;
        entry.next = head.next;
        linkEntry(entry);
    }

    public final void addToTail(LinkedEntry<K, V> entry) {
        unlinkEntry(entry);
        entry.prev = head.prev;
        entry.next = head;
        linkEntry(entry);
    }

    public void put(K key, V value) {
        LinkedEntry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            addToTail(entry);
            keyToEntry.put(key, entry);
        } else {
            key.release();
        }
        entry.add(value);
    }

    @Nullable
    public V removeLast() {
        // Walks from the back and unlinks, unmaps and releases the key of every empty group it
        // passes. For back groups A (empty) and B (two values), A is dropped and B's last value is
        // returned.
        for (LinkedEntry<K, V> last = head.prev; !last.equals(head); last = last.prev) {
            V removed = last.removeLast();
            if (removed != null) {
                return removed;
            }
            unlinkEntry(last);
            keyToEntry.remove(last.key);
            last.key.release();
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
        boolean hadAtLeastOneItem = false;
        LinkedEntry<K, V> current = head.next;
        while (!current.equals(head)) {
            hadAtLeastOneItem = true;
            builder.append('{');
            builder.append(current.key);
            builder.append(':');
            builder.append(current.size());
            builder.append("}, ");
            current = current.next;
        }
        if (hadAtLeastOneItem) {
            // Drops the trailing ", " after the last group.
            builder.delete(builder.length() - 2, builder.length());
        }
        builder.append(" )");
        return builder.toString();
    }

    /**
     * One group: its key, its neighbours in the ring, and its values in insertion order; a new
     * entry points to itself in both directions.
     */
    public static class LinkedEntry<K, V> {
        public final K key;
        public LinkedEntry<K, V> next = this;
        public LinkedEntry<K, V> prev = this;
        public List<V> values;

        public LinkedEntry() {
            this(null);
        }

        public LinkedEntry(K key) {
            this.key = key;
        }

        public void add(V value) {
            if (this.values == null) {
                // The value list is created lazily on the first add.
                this.values = new ArrayList();
            }
            this.values.add(value);
        }

        @Nullable
        public V removeLast() {
            int valueCount = size();
            if (valueCount > 0) {
                // Values come off the end, so within a group the most recently put value is
                // returned first.
                return this.values.remove(valueCount - 1);
            }
            return null;
        }

        public int size() {
            List<V> list = this.values;
            if (list != null) {
                return list.size();
            }
            return 0;
        }
    }
}
