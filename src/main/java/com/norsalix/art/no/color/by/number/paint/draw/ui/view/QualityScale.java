/*
 * Three quality levels, each carrying a scale multiplier from 0.5 to 1.5.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public enum QualityScale {
    LOW(0.5f),
    NORMAL(1.0f),
    HIGH(1.5f);
    
    public final float scale;

    private QualityScale(float f) {
        this.scale = f;
    }
}
