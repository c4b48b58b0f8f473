package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * An item of a {@link ContextList}.
 */
public interface ContextItem {
}
