/*
 * Keeps one f60 per class key, each built from the shared owner Database and that class, together
 * with a fixed id given at construction.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRegistry {

    public final Database owner;
    public final Map<Class<? extends o<?, ?>>, f60> entries;
    public final int id;

    public BaseRegistry(Database owner, int id) {
        this.owner = owner;
        this.entries = new HashMap<>();
        this.id = id;
    }

    /**
     * HashMap.put overwrites, so registering the same class again replaces its earlier f60 with a
     * new one.
     */
    public void register(Class<? extends o<?, ?>> daoClass) {
        f60 config = new f60(owner, daoClass);
        entries.put(daoClass, config);
    }

    public Database getOwner() {
        return owner;
    }
}
