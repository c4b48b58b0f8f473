/*
 * Draws one palette swatch as a rounded square filled with its color. The swatch shows its index
 * number, or a completion icon once progress reaches 100. When selected, it layers a filled and
 * stroked outer square, then a clockwise pie-shaped progress wedge clipped to a rounded square,
 * then an inner filled square. The inner square covers the wedge's middle, so progress shows only
 * as a band near the edge. setColor picks the text color, icon, stroke and progress colors from
 * the swatch color, and onSizeChanged derives all geometry from the width. setColor has to run
 * before the view is laid out, because onSizeChanged positions the drawable that setColor creates.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class SelectColorView extends AppCompatImageView {
    /**
     * Fraction of the width spanned by the unselected square, also applied to the text size; with
     * a 102 px width the square is inset 6 px per side, spanning 6 to 96.
     */
    public static final float SELECT_SCALE_VALUE = 0.88235295f;
    private RectF mRoundRect;
    private RectF mArcRoundRect;
    private RectF mSelectedRectF1;
    private RectF mSelectedRectF2;
    private RectF mUnselectedRectF;
    private int mColorIndex;
    private boolean mIsSelected = false;
    private int mSelectedTextSize, mUnselectedTextSize;
    private float mSelectedBaseline, mUnselectedBaseline;
    private int mSelectedWH;
    private int mSelectedCorner1, mSelectedCorner2, mUnselectedCorner;
    /**
     * Eight radii, an x and y pair for each of the four corners, all 20 dp, used for the rounded
     * clip around the progress wedge.
     */
    float[] mData = new float[]{
            DisplayUtils.dpToPx(getContext(), 20),
            DisplayUtils.dpToPx(getContext(), 20),
            DisplayUtils.dpToPx(getContext(), 20),
            DisplayUtils.dpToPx(getContext(), 20),
            DisplayUtils.dpToPx(getContext(), 20),
            DisplayUtils.dpToPx(getContext(), 20),
            DisplayUtils.dpToPx(getContext(), 20),
            DisplayUtils.dpToPx(getContext(), 20)
    };
    private Path mPath = new Path();

    private Paint mProgressPaint = new Paint();
    private Paint mStrokePaint;
    private Paint mNormalPaint;
    private Paint mWhitePaint;
    private Paint mTextPaint;
    private Rect mTargetRect;
    private Drawable mFinishDrawable;
    private float mProgress;

    public SelectColorView(Context context) {
        this(context, null);
    }

    public SelectColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectColorView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        mRoundRect = new RectF();
        mArcRoundRect = new RectF();
        //画进度的paint
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setDither(true);
        mProgressPaint.setStyle(Paint.Style.FILL);
        //边框描边
        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setDither(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 4));
        //填充
        mNormalPaint = new Paint();
        mNormalPaint.setAntiAlias(true);
        mNormalPaint.setColor(Color.WHITE);
        mNormalPaint.setDither(true);
        mNormalPaint.setStyle(Paint.Style.FILL);
        mWhitePaint = new Paint();
        mWhitePaint.setAntiAlias(true);
        mWhitePaint.setColor(Color.WHITE);
        mWhitePaint.setDither(true);
        mWhitePaint.setStyle(Paint.Style.FILL);
        //画文本
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.fredoka_medium));
        //绘制区域控制
        mTargetRect = new Rect(0, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mSelectedWH stays 0 until onSizeChanged runs, so before layout only the base image is
        // drawn.
        if (mSelectedWH <= 0) {
            return;
        }
        float temBaseline;
        if (mIsSelected) {
            //外层底色
            canvas.drawRoundRect(mSelectedRectF2, mSelectedCorner2, mSelectedCorner2, mNormalPaint);
            //外层描边
            canvas.drawRoundRect(mSelectedRectF2, mSelectedCorner2, mSelectedCorner2, mStrokePaint);
            //画进度条
            mRoundRect.set(0, 0, mSelectedWH, mSelectedWH);
            // The clip trims the wedge, which is drawn on an oval larger than the view, to a
            // rounded square.
            mPath.addRoundRect(mRoundRect, mData, Path.Direction.CW);
            canvas.clipPath(mPath);
            // The oval reaches 10 px past every edge so the pie slice also covers the square's
            // corners, not just an inscribed circle.
            mArcRoundRect.set(-10, -10, mSelectedWH + 10, mSelectedWH + 10);
            // Progress is a percentage; the sweep starts at -90 (twelve o'clock) and useCenter
            // makes a pie slice, so 25 gives a 90 degree quarter clockwise.
            canvas.drawArc(mArcRoundRect, -90, mProgress / 100 * 360, true, mProgressPaint);
            //里面正方形
            canvas.drawRoundRect(mSelectedRectF1, mSelectedCorner1, mSelectedCorner1, mNormalPaint);
            mTextPaint.setTextSize(mSelectedTextSize);
            temBaseline = mSelectedBaseline;
        } else {
            canvas.drawRoundRect(mUnselectedRectF, mUnselectedCorner, mUnselectedCorner, mNormalPaint);
            mTextPaint.setTextSize(mUnselectedTextSize);
            temBaseline = mUnselectedBaseline;
        }


        // The cast truncates, so 99.9 still shows the number and only values from 100 up to below
        // 101 show the icon.
        if ((int) mProgress == 100) {
            mFinishDrawable.draw(canvas);
        } else {
            canvas.drawText(String.valueOf(mColorIndex), mTargetRect.centerX(), temBaseline, mTextPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mSelectedWH = getWidth();
        mTargetRect.set(0, 0, getWidth(), getHeight());
        // Text size scales with width: a 102 px view gives 102 / 51 * 24 = 48, times the scale
        // 0.882 gives 42.
        int temTextSize = (int) ((getWidth() / 51f * 24) * SELECT_SCALE_VALUE);
        mSelectedTextSize = mUnselectedTextSize = temTextSize;
        mTextPaint.setTextSize(temTextSize);
        Paint.FontMetricsInt fontMetricsInt = mTextPaint.getFontMetricsInt();
        // Ascent is negative, so subtracting a share of it moves the baseline below centre; height
        // 102 with ascent -40 gives 51 + 15.4 = 66.4.
        mSelectedBaseline = (getHeight() / 2f - fontMetricsInt.ascent / 2.6f);
        mTextPaint.setTextSize(mUnselectedTextSize);
        Paint.FontMetricsInt fontMetricsInt1 = mTextPaint.getFontMetricsInt();
        mUnselectedBaseline = (getHeight() / 2f - fontMetricsInt1.ascent / 2.6f);

        // The inner square is inset 4 dp, inside the outer square, so the progress band between
        // them remains visible.
        mSelectedRectF1 = new RectF(DisplayUtils.dpToPx(getContext(), 4),
                DisplayUtils.dpToPx(getContext(), 4), mSelectedWH - DisplayUtils.dpToPx(getContext(), 4),
                mSelectedWH - DisplayUtils.dpToPx(getContext(), 4));
        // The outer square is inset 2 dp, half the 4 dp stroke width, so the centred stroke
        // reaches the view edge without being cut off.
        mSelectedRectF2 = new RectF(DisplayUtils.dpToPx(getContext(), 2),
                DisplayUtils.dpToPx(getContext(), 2), mSelectedWH - DisplayUtils.dpToPx(getContext(), 2),
                mSelectedWH - DisplayUtils.dpToPx(getContext(), 2));
        // The unselected square is centred on the scale fraction and then widened by 2 dp on every
        // side.
        float left = mSelectedWH * (1 - SELECT_SCALE_VALUE) / 2f;
        float right = mSelectedWH - left;
        mUnselectedRectF = new RectF(left - DisplayUtils.dpToPx(getContext(), 2),
                left - DisplayUtils.dpToPx(getContext(), 2), right + DisplayUtils.dpToPx(getContext(), 2),
                right + DisplayUtils.dpToPx(getContext(), 2));

        mSelectedCorner1 = DisplayUtils.dpToPx(getContext(), 16.5f);
        mSelectedCorner2 = DisplayUtils.dpToPx(getContext(), 18f);
        mUnselectedCorner = DisplayUtils.dpToPx(getContext(), 18f);


        // The icon is 0.5555556 of the unselected square's side wide and 80% of that tall, centred
        // in it; a 90 px side gives 50 by 40 at (26, 31, 76, 71). The left inset doubles as the
        // top inset, which matches only when the view is square.
        float drawIconWH = (right - left) * 0.5555556f;
        float drawIconH = drawIconWH * 0.8f;
        mFinishDrawable.setBounds(((int) (left + (right - left - drawIconWH) / 2)), ((int) (left + (right - left - drawIconH) / 2)),
                (int) (left + (right - left - drawIconWH) / 2 + drawIconWH), (int) (left + (right - left - drawIconH) / 2 + drawIconH));

    }


    public int getColorIndex() {
        return mColorIndex;
    }

    /**
     * Does not request a redraw; the new number appears on the next draw.
     */
    public void setColorIndex(int colorIndex) {
        this.mColorIndex = colorIndex;
    }

    /**
     * Channels are shifted and clamped to 0..255. If green exceeds 210, the swatch gets dark text
     * and a black icon, a stroke 30 darker per channel, and progress 80 darker. Otherwise isLight
     * holds if any channel pair sums to 400 or more, and it picks dark or white text and icon. An
     * average of 128 or more darkens the stroke and progress the same way. A lower average
     * lightens the stroke by 50 and uses translucent white progress. For example, (40, 60, 200)
     * has pair sums all under 400 and an average of 100, giving white text, stroke (90, 110, 250)
     * and translucent progress.
     */
    public void setColor(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        if (g > 210) {//淡色
            mTextPaint.setColor(0xFF484848);
            mFinishDrawable = getResources().getDrawable(R.drawable.iv_black_finish);
            int strokeR = r - 30;
            strokeR = strokeR < 0 ? 0 : strokeR;
            int strokeG = g - 30;
            strokeG = strokeG < 0 ? 0 : strokeG;
            int strokeB = b - 30;
            strokeB = strokeB < 0 ? 0 : strokeB;
            mStrokePaint.setColor(Color.rgb(strokeR, strokeG, strokeB));

            r = r - 80;
            r = r < 0 ? 0 : r;
            g = g - 80;
            g = g < 0 ? 0 : g;
            b = b - 80;
            b = b < 0 ? 0 : b;
            mProgressPaint.setColor(Color.rgb(r, g, b));
        } else {

            boolean isLight = true;
            if (r + g < 400 && g + b < 400 && r + b < 400) {
                isLight = false;
            }
            int temGayLever = (r + g + b) / 3;
            if (temGayLever >= 128) {
                if (isLight) {
                    mFinishDrawable = getResources().getDrawable(R.drawable.iv_black_finish);
                    mTextPaint.setColor(0xFF484848);
                } else {
                    mFinishDrawable = getResources().getDrawable(R.drawable.iv_white_finish);
                    mTextPaint.setColor(0xFFffffff);
                }

                int strokeR = r - 30;
                strokeR = strokeR < 0 ? 0 : strokeR;
                int strokeG = g - 30;
                strokeG = strokeG < 0 ? 0 : strokeG;
                int strokeB = b - 30;
                strokeB = strokeB < 0 ? 0 : strokeB;
                mStrokePaint.setColor(Color.rgb(strokeR, strokeG, strokeB));

                r = r - 80;
                r = r < 0 ? 0 : r;
                g = g - 80;
                g = g < 0 ? 0 : g;
                b = b - 80;
                b = b < 0 ? 0 : b;
                mProgressPaint.setColor(Color.rgb(r, g, b));
            } else {
                if (isLight) {
                    mFinishDrawable = getResources().getDrawable(R.drawable.iv_black_finish);
                    mTextPaint.setColor(0xFF484848);
                } else {
                    mFinishDrawable = getResources().getDrawable(R.drawable.iv_white_finish);
                    mTextPaint.setColor(0xFFffffff);
                }

                r = r + 50;
                r = r > 255 ? 255 : r;
                g = g + 50;
                g = g > 255 ? 255 : g;
                b = b + 50;
                b = b > 255 ? 255 : b;
                mStrokePaint.setColor(Color.rgb(r, g, b));

                mProgressPaint.setColor(0x99ffffff);
            }
        }


        // Both the unselected square and the inner selected square are filled with the swatch
        // color itself.
        mNormalPaint.setColor(color);

        //画完成的icon
        float left = mSelectedWH * (1 - SELECT_SCALE_VALUE) / 2f;
        float right = mSelectedWH - left;
        float drawIconWH = (right - left) * 0.5555556f;
        float drawIconH = drawIconWH * 0.8f;
        mFinishDrawable.setBounds(((int) (left + (right - left - drawIconWH) / 2)), ((int) (left + (right - left - drawIconH) / 2)),
                (int) (left + (right - left - drawIconWH) / 2 + drawIconWH), (int) (left + (right - left - drawIconH) / 2 + drawIconH));

    }

    /**
     * Takes a percentage from 0 to 100; postInvalidate lets this be called off the UI thread.
     */
    public void setProgress(float progress) {
        mProgress = progress;
        postInvalidate();
    }

    /**
     * Does not request a redraw, so the selected look appears only on the next draw.
     */
    public void setIsSelected(boolean ifSelected) {
        this.mIsSelected = ifSelected;
    }

}
