package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Binds list items of type T; {@link ResultCallback2} is told which one was picked.
 */
public interface ItemBinder<T> {
}
