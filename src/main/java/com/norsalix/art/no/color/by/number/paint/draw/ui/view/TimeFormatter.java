/*
 * ValueFormatter subtype that turns a long value into a display string.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public interface TimeFormatter extends ValueFormatter {
    String format(long value);
}
