package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Hears about a loaded resource of type T; {@link ResourceCallbackAdapter} is its empty adapter.
 */
public interface ResourceCallback<T> {
}
