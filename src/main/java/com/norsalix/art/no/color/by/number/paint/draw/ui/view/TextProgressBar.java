/*
 * Progress bar that draws its value as "progress/max" text, such as "3/10", in white 10 sp bold
 * font centred on the bar. Every constructor runs initPaint, so the paint and the reusable bounds
 * rect exist before the first draw.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class TextProgressBar extends ProgressBar {
    private Paint mPaint;
    private Rect mRect;
    private String mText;

    public TextProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mRect = new Rect();
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.fredok_bold));
        mPaint.setTextSize(DisplayUtils.spToPx(getContext(), 10.0f));
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mText = getProgress() + "/" + getMax();
        mPaint.getTextBounds(mText, 0, mText.length(), mRect);
        // Text bounds are measured from the baseline origin, so subtracting their centre centres
        // the glyphs. With width 200, height 40 and bounds 0..30 by -10..0, the text goes at x 85,
        // y 25.
        int x = getWidth() / 2 - mRect.centerX();
        int y = getHeight() / 2 - mRect.centerY();
        canvas.drawText(mText, x, y, mPaint);
    }
}
