package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Controls a native ad's video; a house ad has none to control.
 */
public class AdVideoController {
}
