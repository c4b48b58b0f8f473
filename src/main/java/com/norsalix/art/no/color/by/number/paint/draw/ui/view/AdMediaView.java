package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The view that plays a native ad's media.
 */
public interface AdMediaView {
}
