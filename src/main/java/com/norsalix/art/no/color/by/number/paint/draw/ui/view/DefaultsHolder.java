/*
 * Eagerly created single instance of a class with no fields or methods.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public final class DefaultsHolder {
    public static final DefaultsHolder INSTANCE = new DefaultsHolder();
}
