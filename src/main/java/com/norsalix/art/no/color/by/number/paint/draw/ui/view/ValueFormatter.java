package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Turns a value into text; {@link TimeFormatter} is the one for times.
 */
public interface ValueFormatter {
}
