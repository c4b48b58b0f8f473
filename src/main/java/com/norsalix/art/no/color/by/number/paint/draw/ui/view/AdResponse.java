package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * A loaded ad, by the slot it was loaded for.
 */
public class AdResponse implements Ad2 {
    private final AdSlot slot;

    public AdResponse(AdSlot slot) {
        this.slot = slot;
    }

    public AdSlot getSlot() {
        return slot;
    }
}
