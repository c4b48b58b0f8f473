package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Something an ad network delivered.
 */
public interface Ad2 {
}
