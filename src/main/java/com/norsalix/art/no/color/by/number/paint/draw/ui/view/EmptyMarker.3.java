package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Declares no fields or methods and carries no state.
 */
public final class EmptyMarker {

}
