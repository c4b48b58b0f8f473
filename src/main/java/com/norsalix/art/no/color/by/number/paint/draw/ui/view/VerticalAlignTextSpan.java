/*
 * Replacement span that draws its text, optionally at its own size and color, with the baseline
 * shifted so the glyphs sit nearer the vertical centre of the line. getSize and draw use the same
 * derived paint, so the reserved width matches the drawn text.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VerticalAlignTextSpan extends ReplacementSpan {

    private int textColor;
    /**
     * -1 means no override, so the span draws with an unchanged copy of the surrounding paint.
     */
    private int fontSizeSp = -1;

    public VerticalAlignTextSpan() {

    }

    public VerticalAlignTextSpan(int fontSizeSp, int textColor) {
        this.fontSizeSp = fontSizeSp;
        this.textColor = textColor;
    }

    private TextPaint getCustomTextPaint(Paint paint) {
        TextPaint newPaint = new TextPaint(paint);
        if (fontSizeSp != -1) {
            // The size is sp times density, so 12 at density 3 gives 36 px.
            newPaint.setTextSize(fontSizeSp * newPaint.density);
            newPaint.setColor(textColor);
        }
        return newPaint;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        TextPaint newPaint = getCustomTextPaint(paint);

        Paint.FontMetricsInt fm = newPaint.getFontMetricsInt();
        int fontTop = y + fm.ascent;
        int fontBottom = y + fm.descent;
        int fontCenterY = (fontTop + fontBottom) / 2;
        int transitionY = bottom + top;
        int transitionCenterY = transitionY / 2;
        int diff = fontCenterY - transitionCenterY;
        // Moves the baseline by 1.4 times the gap between the glyph centre and the line centre.
        // With top 0, bottom 60, y 45, ascent -30 and descent 8, the centres are 34 and 30, so the
        // baseline becomes 39.4.
        float baseline = y - diff * 1.4f;

        canvas.drawText(text, start, end, x, baseline, newPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        TextPaint newPaint = getCustomTextPaint(paint);
        // fm is left untouched, so the line height comes from the surrounding text.
        return (int) newPaint.measureText(text, start, end);
    }
}
