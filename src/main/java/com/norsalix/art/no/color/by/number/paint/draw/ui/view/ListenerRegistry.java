/*
 * Process-wide registry holding a set of Listener objects. getInstance creates it lazily with
 * double-checked locking on a volatile field, so concurrent first calls build a single instance.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {

    public final Set<Listener> listeners;
    public static volatile ListenerRegistry instance = null;

    public ListenerRegistry() {
        this.listeners = new HashSet<>();
    }

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    public Set<Listener> getListeners() {
        synchronized (listeners) {
            // Returns a read-only view rather than a snapshot, so later changes to the set show
            // through it.
            return Collections.unmodifiableSet(listeners);
        }
    }

}
