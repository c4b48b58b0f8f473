package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The media (image or video) of a native ad.
 */
public interface AdMediaContent {
}
