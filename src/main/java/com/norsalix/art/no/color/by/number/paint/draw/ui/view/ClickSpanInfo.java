package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * One link of a DialogTextBuilder: its text, where it stands and how it is drawn.
 */
public class ClickSpanInfo {
    public final CharSequence text;
    public final int start;
    public final int end;
    public int linkColorRes;
    public int pressedColorRes;
    public boolean underline;

    public ClickSpanInfo(CharSequence text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }
}
