package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Final and empty: holds no state and cannot be subclassed.
 * Declares no fields or methods and carries no state.
 */
public final class EmptyMarker {
}
