package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * A request to load a full-screen ad.
 */
public interface AdLoadRequest2 {
}
