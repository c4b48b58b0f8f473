/*
 * Plain holder pairing a nullable Integer count with a String label; the no-argument constructor
 * leaves both null.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public class CountLabel {
    public Integer count;
    public String label;

    public Integer getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public CountLabel(Integer count, String label) {
        this.count = count;
        this.label = label;
    }

    public CountLabel() {
    }
}
