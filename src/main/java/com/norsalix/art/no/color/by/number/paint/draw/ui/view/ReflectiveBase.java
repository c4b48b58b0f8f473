package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.PropertyReference;

/**
 * Abstract property reference whose constructors pass their arguments unchanged to
 * PropertyReference.
 */
public abstract class ReflectiveBase extends PropertyReference {
    public ReflectiveBase() {
    }

    public ReflectiveBase(Object receiver) {
        super(receiver);
    }

    public ReflectiveBase(Object receiver, Class<?> owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
