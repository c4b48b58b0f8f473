package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Color;
import android.graphics.Rect;

/**
 * One cell of a picture: its place in the grid (row-major index and rect in bitmap space), the
 * colour the design asks for, the colour it has been filled with (0 while unfilled) and the
 * number of its colour (0 for background cells, which carry no number).
 */
public class PixelData {
    private final int index;
    private final int color;
    private final int grayColor;
    private final int colorIndex;
    private final Rect rect;
    private int filledColor;

    public PixelData(int index, int color, int colorIndex, Rect rect) {
        this.index = index;
        this.color = color;
        this.colorIndex = colorIndex;
        this.rect = rect;
        if (Color.alpha(color) == 0) {
            grayColor = 0;
        } else {
            int gray = (int) (Color.red(color) * 0.299f + Color.green(color) * 0.587f + Color.blue(color) * 0.114f);
            grayColor = Color.rgb(gray, gray, gray);
        }
    }

    public int getIndex() {
        return index;
    }

    public int getColor() {
        return color;
    }

    public int getGrayColor() {
        return grayColor;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public Rect getRect() {
        return rect;
    }

    public int getFilledColor() {
        return filledColor;
    }

    public void setFilledColor(int filledColor) {
        this.filledColor = filledColor;
    }

    /**
     * 1 once the cell holds its own colour, else 0.
     */
    public int getStatus() {
        return filledColor != 0 && filledColor == color ? 1 : 0;
    }
}
