package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class ColorProgressBarView extends View {
    // The rectangle for the border of the progress bar
    private final Rect mBorderRect = new Rect();
    // The rectangle for the inner progress of the progress bar.
    private final Rect mProgressRect = new Rect();
    // The current progress value
    private int currentProgress = 5;
    // The maximum progress value
    private int maxProgress = 100;
    // The background image of the progress bar
    private final Bitmap mBackGroup = BitmapFactory.decodeResource(getResources(), R.drawable.color_progress_bar_bg);
    // The second background image of the progress bar
    private final Bitmap mProgressSecondBg =
            BitmapFactory.decodeResource(getResources(), R.drawable.color_progress_bar_second_bg);
    // The background image of the inner progress bar
    private final Bitmap mProgressBg = BitmapFactory.decodeResource(getResources(), R.drawable.color_progress_bar_bottom_bg);
    // The image for the inner progress bar
    private final Bitmap mProgressBar = BitmapFactory.decodeResource(getResources(), R.drawable.color_progress_bar);
    private float progress;

    /**
     * Constructs a ColorProgressBarView with the specified context.
     *
     * @param context The context in which the view is created.
     */
    public ColorProgressBarView(Context context) {
        this(context, null);
    }

    /**
     * Constructs a ColorProgressBarView with the specified context and attribute set.
     *
     * @param context The context in which the view is created.
     * @param attrs   The attribute set for the view.
     */
    public ColorProgressBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructs a ColorProgressBarView with the specified context, attribute set, and style.
     *
     * @param context      The context in which the view is created.
     * @param attrs        The attribute set for the view.
     * @param defStyleAttr The default style attribute for the view.
     */
    public ColorProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gets the current progress as a formatted string with two decimal places and a percentage symbol.
     *
     * @return A formatted string representing the current progress.
     */
    @SuppressLint("DefaultLocale")
    public String getProgressMsg() {
        // For example, 37 of 200 gives "18.50%". The value is also stored for getProgress. A
        // maxProgress of 0 yields NaN or Infinity rather than an exception.
        progress = currentProgress * 1.0f / maxProgress * 100;
        return String.format("%.2f", progress) + "%";
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Using the same source and destination rect crops the bitmap to the view without scaling
        // it.
        canvas.drawBitmap(mBackGroup, mBorderRect, mBorderRect, null);
        canvas.drawBitmap(mProgressSecondBg, mBorderRect, mBorderRect, null);
        float f = currentProgress * 1.0f / maxProgress;
        // The width is truncated; for example, 300px at 0.5 gives 150.
        mProgressRect.set(0, 0, (int) (mBorderRect.width() * f), mBorderRect.height());
        canvas.drawBitmap(mProgressBg, mProgressRect, mProgressRect, null);
        // The thumb shows only between 5% and 95%, with 70% of its width to the left of the
        // progress edge.
        if (f > 0.05f && f < 0.95) {
            canvas.drawBitmap(mProgressBar, mProgressRect.width() - mProgressBar.getWidth() * 0.7f, 0, null);
        }
    }

    /**
     * Sets the current progress of the progress bar and triggers a redraw of the view.
     *
     * @param p The new progress value to be set.
     */
    public void setCurrentProgress(int p) {
        // The value is not clamped to maxProgress.
        currentProgress = p;
        invalidate();
    }

    /**
     * Gets the progress percentage last computed by getProgressMsg.
     *
     * @return The last computed progress percentage.
     */
    public float getProgress() {
        // Returns 0 until getProgressMsg has run; setCurrentProgress does not update it.
        return progress;
    }

    /**
     * Called when the size of the view changes. Updates the border rectangle dimensions accordingly.
     *
     * @param w    The new width of the view.
     * @param h    The new height of the view.
     * @param oldw The old width of the view.
     * @param oldh The old height of the view.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The border rect covers the whole view and limits every bitmap drawn.
        mBorderRect.set(0, 0, w, h);
    }

    /**
     * Sets the maximum progress value for the progress bar.
     *
     * @param total The new maximum progress value.
     */
    public void setMaxProgress(int total) {
        // There is no invalidate here, so the new maximum shows on the next redraw.
        this.maxProgress = total;
    }
}
