/*
 * Final, empty class: no fields, no methods, no state.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public final class BlankMarker {
}
