package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * What an {@link ObjectConsumer} hands a value to.
 */
public interface ValueTarget {
}
