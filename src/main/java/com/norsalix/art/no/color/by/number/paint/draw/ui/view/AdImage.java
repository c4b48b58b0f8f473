package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * An image of a native ad.
 */
public interface AdImage {
}
