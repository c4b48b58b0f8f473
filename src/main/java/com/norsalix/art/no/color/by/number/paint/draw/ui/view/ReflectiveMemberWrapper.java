/*
 * Adds no behavior to ReflectiveProperty. Its constructor forwards the owner, class, setter and
 * getter names and the int unchanged.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public class ReflectiveMemberWrapper extends ReflectiveProperty {
    public ReflectiveMemberWrapper(Object owner,Class clz, String setter, String getter, int b) {
        super(owner, clz, setter, getter, b);
    }
}
