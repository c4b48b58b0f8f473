package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * A colour of a picture and how many cells have it. Sorted, the list gives the colour numbers
 * 1..n: the colour with most cells first, equal counts by colour value.
 */
public class ColorCount implements Comparable<ColorCount> {
    private final int color;
    private final int count;

    public ColorCount(int color, int count) {
        this.color = color;
        this.count = count;
    }

    public int getColor() {
        return color;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int compareTo(ColorCount other) {
        if (count != other.count) {
            return Integer.compare(other.count, count);
        }
        return Integer.compare(color, other.color);
    }
}
