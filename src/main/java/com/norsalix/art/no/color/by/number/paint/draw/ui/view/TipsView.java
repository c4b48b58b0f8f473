/*
 * Circular countdown indicator that draws only while the counting flag is set. It draws a white
 * disc, the content text with an "s" suffix centred on it, and an arc sweeping from the start
 * angle in proportion to progress over max. init reads colors, sizes, style and max from XML
 * attributes and configures the three paints once. setContentAndProgress and setProgress update
 * the state and post a redraw, while the plain setters only store values returned by the getters
 * and do not reconfigure the paints.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class TipsView extends View {
    /**
     * Values of the style attribute: STROKE draws the arc as an outline, and FILL draws a filled
     * wedge.
     */
    private final int STROKE = 0;
    private final int FILL = 1;
    public static final int ANIM_TIME = 200;
    public static final int COUNTING_TIME = 5000;

    private Paint mColorUnderPaint;
    private Paint mColorProgressPaint;
    private Paint mTextPaint;

    private float mRoundRadius;
    private int mRoundProgressColor;
    private int mRoundInColor;
    private float mRoundWidth;
    private int mMax;
    private int mProgress;
    private boolean mTextVisible;
    private String mTextContent;
    private float mTextSize;
    private int mTextColor;
    private int mStyle;
    private int mStartAngle;
    private int mRoundBgColor;

    private boolean mIsCounting;

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * getDimension returns pixels, so the 24 and 4 fallbacks are used as raw pixel sizes.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, AttrIds.TipsView);

        mMax = mTypedArray.getInteger(R.styleable.TipsView_tips_max, 100);
        // -90 degrees starts the arc at the top, because canvas angles begin at three o'clock and
        // run clockwise.
        mStartAngle = mTypedArray.getInt(R.styleable.TipsView_tips_startAngle, -90);
        mStyle = mTypedArray.getInt(R.styleable.TipsView_tips_style, STROKE);

        mRoundRadius = mTypedArray.getDimension(R.styleable.TipsView_tips_roundRadius, 24f);
        mRoundBgColor = mTypedArray.getColor(R.styleable.TipsView_tips_roundBgColor, 0xFF000000);
        mRoundProgressColor = mTypedArray.getColor(R.styleable.TipsView_tips_roundProgressColor, 0xFFFF0000);
        mRoundInColor = mTypedArray.getColor(R.styleable.TipsView_tips_roundInColor, 0x00000000);
        mRoundWidth = mTypedArray.getDimension(R.styleable.TipsView_tips_roundWidth, 4f);

        mTextVisible = mTypedArray.getBoolean(R.styleable.TipsView_tips_textVisible, true);
        mTextColor = mTypedArray.getColor(R.styleable.TipsView_tips_textColor, 0xFF0000FF);
        mTextSize = mTypedArray.getDimension(R.styleable.TipsView_tips_textSize, 24f);

        mTypedArray.recycle();

        mColorUnderPaint = new Paint();
        mColorProgressPaint = new Paint();
        mTextPaint = new Paint();

        mColorUnderPaint.setColor(Color.WHITE);
        mColorUnderPaint.setAntiAlias(true);

        if (mStyle == STROKE) {
            mColorProgressPaint.setStyle(Paint.Style.STROKE);
        } else if (mStyle == FILL) {
            mColorProgressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        mColorProgressPaint.setColor(mRoundProgressColor);
        mColorProgressPaint.setStrokeWidth(mRoundWidth);
        mColorProgressPaint.setAntiAlias(true);

        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsCounting) {
            // Half the width is used for both coordinates, so the circle is centred vertically
            // only when the height equals the width.
            int centre = getWidth() / 2;

            canvas.drawCircle(centre, centre, mRoundRadius, mColorUnderPaint);

            if (mTextVisible && mTextContent != null) {
                float textWidth = mTextPaint.measureText(mTextContent);
                // Ascent is negative, so the baseline drops below the centre by ascent/2.6. An
                // ascent of -26 puts it 10 px down, which roughly centres the digits.
                float textY = centre - mTextPaint.getFontMetricsInt().ascent / 2.6f;
                canvas.drawText(mTextContent, centre - (textWidth / 2), textY, mTextPaint);
            }

            // The arc's oval is the disc's box inset by 5 px on each side, so centre 50 and radius
            // 24 give 31,31 to 69,69.
            RectF oval = new RectF((int) (centre - mRoundRadius) + 5, (int) (centre - mRoundRadius) + 5, (int) (centre + mRoundRadius) - 5, (int) (centre + mRoundRadius) - 5);

            // For FILL, the arc is closed into a wedge reaching the centre.
            boolean useCenter = mStyle == FILL;

            // The sweep uses integer math, so progress 30 of max 100 sweeps 108 degrees. mMax must
            // be above 0 here.
            canvas.drawArc(oval, mStartAngle, 360 * mProgress / mMax, useCenter, mColorProgressPaint);
        }
    }

    public void setContentAndProgress(String content, int progress) {
        // The seconds suffix is added here, so "3" shows as "3s".
        mTextContent = content + "s";
        setProgress(progress);
    }

    public synchronized void setMax(int max) {
        // The current progress is left as it is; only later setProgress calls clamp to the new
        // max.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.mMax = max;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped to max, and negatives throw. postInvalidate lets callers
        // update the view from any thread.
        if (progress > mMax) {
            progress = mMax;
        }
        mProgress = progress;
        postInvalidate();
    }

    public int getMax() {
        return mMax;
    }

    public int getRoundBgColor() {
        return mRoundBgColor;
    }

    public int getRoundInColor() {
        return mRoundInColor;
    }

    public int getRoundProgressColor() {
        return mRoundProgressColor;
    }

    public float getRoundWidth() {
        return mRoundWidth;
    }

    public int getStartAngle() {
        return mStartAngle;
    }

    public int getStyle() {
        return mStyle;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public boolean isCounting() {
        return mIsCounting;
    }

    public boolean isTextVisible() {
        return mTextVisible;
    }

    public void setIsCounting(boolean isCounting) {
        // Only stores the flag, so the drawing appears or disappears at the next redraw, such as
        // the one setProgress posts.
        this.mIsCounting = isCounting;
    }

    public void setRoundBgColor(int roundBgColor) {
        this.mRoundBgColor = roundBgColor;
    }

    public void setRoundInColor(int roundInColor) {
        this.mRoundInColor = roundInColor;
    }

    public void setRoundProgressColor(int roundProgressColor) {
        // Only stored; mColorProgressPaint keeps the color it was given in init.
        this.mRoundProgressColor = roundProgressColor;
    }

    public void setRoundWidth(float roundWidth) {
        this.mRoundWidth = roundWidth;
    }

    public void setStartAngle(int startAngle) {
        this.mStartAngle = startAngle;
    }

    public void setStyle(int style) {
        this.mStyle = style;
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
    }

    public void setTextVisible(boolean textVisible) {
        this.mTextVisible = textVisible;
    }
}
