package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * A loaded ad (the slot it was asked for is not kept: nothing reads it).
 */
public class AdResponse implements Ad2 {
    public AdResponse(AdSlot slot) {
    }
}
