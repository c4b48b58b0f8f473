package com.norsalix.art.no.color.by.number.paint.draw.bean;

import android.graphics.Color;

/**
 * One colour as red, green and blue channels. Channels are kept as doubles so a palette entry can
 * hold the mean of the colours it stands for.
 */
public class ColorBean {
    private final double r;
    private final double g;
    private final double b;

    public ColorBean(int argb) {
        this(Color.red(argb), Color.green(argb), Color.blue(argb));
    }

    public ColorBean(double r, double g, double b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public double getR() {
        return r;
    }

    public double getG() {
        return g;
    }

    public double getB() {
        return b;
    }
}
