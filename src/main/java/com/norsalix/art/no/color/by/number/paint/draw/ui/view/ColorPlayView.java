/*
 * Shows the picture fitted inside the view's own bounds, drawing what drawAboveAnimPixel draws for
 * the selected color. On each size change, updatePosition resets the shared matrix to a centered
 * fit. onDraw applies that matrix to the canvas once pixel data exists.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class ColorPlayView extends ColorAboveView {

    public ColorPlayView(Context context) {
        this(context, null);
    }

    public ColorPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mPixelDataArrayList != null) {
            int saveCount = canvas.save();
            canvas.translate(getScaleMatrixTransX(), getScaleMatrixTransY());
            canvas.scale(getScaleMatrixScaleX(), getScaleMatrixScaleY());

            // draws the animation of select color
            drawAboveAnimPixel(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    public void updatePosition() {
        mDrawMatrix.reset();
        float padding_size = DisplayUtils.dpToPx(getContext(), 6f);
        float view_width = getWidth() - padding_size * 2;

        float seek_scale_x = view_width / mBmpWidth;
        float seek_scale_y = (getHeight() - padding_size * 2) / mBmpHeight;
        // the more suitable scale,using the smaller value
        float seek_scale = seek_scale_x < seek_scale_y ? seek_scale_x : seek_scale_y;

        if (mIsNeedMorePadding)
            seek_scale = seek_scale * 0.75f;

        float offset_x = (getWidth() - mBmpWidth * seek_scale) / 2;
        float offset_y = (getHeight() - mBmpHeight * seek_scale) / 2;

        mDrawMatrix.postScale(seek_scale, seek_scale);
        mDrawMatrix.postTranslate(offset_x, offset_y);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // This replaces the parent's handling: it only refits the matrix and does not refresh the
        // display rect.
        updatePosition();
    }
}
