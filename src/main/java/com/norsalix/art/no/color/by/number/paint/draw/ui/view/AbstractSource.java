package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Base of the sources of values of type T.
 */
public abstract class AbstractSource<T> {
}
