/*
 * Draws a translucent colored layer under the paint area for pixels that still need filling.
 * initViewData collects the indices of pixels whose color has an entry in mMapColorAndIndexDes.
 * updatePixelDataArrayIndexOfVisible narrows those to the ones in view, and updateDisplayRect
 * calls it while the view is visible. onDraw maps the canvas into picture space and paints each
 * listed pixel's rect. The visible list starts empty in initViewData, and only
 * updatePixelDataArrayIndexOfVisible adds to it.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;

public class ColorUnderView extends ColorBasicView {
    private boolean mDrawModeNeedDrawGray = true;
    private Paint mGrayPaint;

    public ColorUnderView(Context context) {
        this(context, null);
    }

    public ColorUnderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorUnderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public void setNeedDrawGray(boolean drawModeNeedDrawGray) {
        this.mDrawModeNeedDrawGray = drawModeNeedDrawGray;
    }

    private void drawUnderPixel(Canvas canvas) {
        for (int i = 0; i < mPixelDataArrayIndexOfVisible.size(); i++) {
            int index = mPixelDataArrayIndexOfVisible.get(i);
            PixelData pixel = mPixelDataArrayList.get(index);
            mGrayPaint.setColor(pixel.getColor());
            // setAlpha must follow setColor, because setColor replaces the alpha with the pixel
            // color's own. With the 102 set in initViewData, each rect is drawn at about 40%
            // opacity.
            mGrayPaint.setAlpha(mGrayAlpha);
            canvas.drawRect(pixel.getRect(), mGrayPaint);
        }
    }

    public void initPaint() {
        mGrayPaint = new Paint();
        mGrayPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void initViewData(ColorPlayData mData) {
        setNeedDrawGray(true);
        setGrayAlpha(102);
        mPixelDataArrayList = mData.getPixelDataArrayList();
        mPixelDataArrayIndexOfAll = new ArrayList<>();
        mPixelDataArrayIndexOfVisible = new ArrayList<>();
        for (int i = 0; i < mPixelDataArrayList.size(); i++) {
            PixelData pixelData = mPixelDataArrayList.get(i);
            SparseIntArray mMapColorAndIndexDes = this.mMapColorAndIndexDes;
            // SparseIntArray.get returns 0 for a missing key, so colors absent from the map, or
            // mapped to 0, are left out of the index list.
            if (mMapColorAndIndexDes != null && mMapColorAndIndexDes.get(pixelData.getColor()) != 0) {
                mPixelDataArrayIndexOfAll.add(i);
            }
        }
        // Both index lists already exist when the superclass call runs.
        super.initViewData(mData);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawModeNeedDrawGray && mPixelDataArrayList != null) {
            int saveCount = canvas.save();
            // Translating and then scaling means a picture point is scaled first and shifted
            // second. With scale 2 and translation (5, 5), a rect corner at (10, 10) lands at (25,
            // 25). restoreToCount undoes both, so later drawing on this canvas is not transformed.
            canvas.translate(getScaleMatrixTransX(), getScaleMatrixTransY());
            canvas.scale(getScaleMatrixScaleX(), getScaleMatrixScaleY());
            drawUnderPixel(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void updateDisplayRect() {
        super.updateDisplayRect();
        if (getVisibility() == View.VISIBLE) {
            updatePixelDataArrayIndexOfVisible();
        }
    }

    public void updatePixelDataArrayIndexOfVisible() {
        // The list is null until initViewData has run, so calls made before that do nothing.
        if (mPixelDataArrayIndexOfVisible == null) {
            return;
        }
        mPixelDataArrayIndexOfVisible.clear();
        for (int i = 0; i < mPixelDataArrayIndexOfAll.size(); i++) {
            int index = mPixelDataArrayIndexOfAll.get(i);
            PixelData pixel = mPixelDataArrayList.get(index);
            // With no display rect nothing is added, which leaves the visible list empty.
            if (this.mDisplayRect == null) {
                continue;
            }
            // Rect.intersects needs real overlap, so a pixel that only touches the display rect's
            // edge is skipped. Only pixels with status 0 that are neither white nor fully
            // transparent get the layer.
            if (Rect.intersects(this.mDisplayRect, pixel.getRect())
                && pixel.getStatus() == 0) {
                if (pixel.getColor() != Color.WHITE && pixel.getColor() != Color.TRANSPARENT) {
                    mPixelDataArrayIndexOfVisible.add(index);
                }
            }
        }
    }
}
