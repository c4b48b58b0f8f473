/*
 * Empty final class with only a public no-argument constructor and no state.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public final class ViewMarker {
    public ViewMarker() {
    }
}
