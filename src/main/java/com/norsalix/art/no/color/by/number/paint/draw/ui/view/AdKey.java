package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Names one ad unit of a network.
 */
public class AdKey {
    private final String unitId;

    public AdKey(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
