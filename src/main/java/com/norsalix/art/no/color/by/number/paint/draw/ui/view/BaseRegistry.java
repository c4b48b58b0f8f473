package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRegistry {

    public final t60 owner;
    public final Map<Class<? extends o<?, ?>>, f60> entries;
    public final int id;

    public BaseRegistry(t60 owner, int id) {
        this.owner = owner;
        this.entries = new HashMap<>();
        this.id = id;
    }

    public void register(Class<? extends o<?, ?>> daoClass) {
        f60 config = new f60(owner, daoClass);
        entries.put(daoClass, config);
    }

    public t60 getOwner() {
        return owner;
    }
}
