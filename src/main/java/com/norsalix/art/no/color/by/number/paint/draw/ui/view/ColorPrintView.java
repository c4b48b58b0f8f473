/*
 * Paints the squares colored during the current touch run in their filled colors. initViewData
 * takes two shared objects from the play data: the list of square indexes touched in this run and
 * the map from those indexes to square data. onDraw applies the shared matrix and fills each
 * listed square that overlaps the display rect.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * Draws the squares filled during the current touch run.
 */
public class ColorPrintView extends ColorBasicView {
    private Paint mDrawPaint;

    public ColorPrintView(Context context) {
        this(context, null);
    }

    public ColorPrintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPrintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();
    }

    private void drawPrintPixel(Canvas canvas) {
        ArrayList<Integer> touchThisRunSquareList = mTouchThisRunSquareList;
        if (touchThisRunSquareList == null) {
            return;
        }
        // Locks the shared list so that code holding the same lock cannot change it during the
        // loop; the size is read inside the lock.
        synchronized (touchThisRunSquareList) {
            int size = mTouchThisRunSquareList.size();
            for (int i = 0; i < size; i++) {
                int index = mTouchThisRunSquareList.get(i);
                PixelData pixelData = mMapIndexInBmpAndDataColor.get(index);
                if (mDisplayRect != null && Rect.intersects(mDisplayRect, pixelData.getRect())){
                    // Squares whose filled color is 0 are not painted.
                    if(pixelData.getFilledColor() != 0) {
                        mDrawPaint.setColor(pixelData.getFilledColor());
                        canvas.drawRect(pixelData.getRect(), mDrawPaint);
                    }
                }
            }
        }
    }

    public void initPaint() {
        mDrawPaint = new Paint();
        mDrawPaint.setStyle(Paint.Style.FILL);
        // Replaces the matrix made in the parent constructor with a new identity matrix.
        mDrawMatrix = new Matrix();
    }

    @Override
    public void initViewData(ColorPlayData playData) {
        super.initViewData(playData);
        mMapIndexInBmpAndDataColor = playData.getMapIndexInBmpAndDataColor();
        mTouchThisRunSquareList = playData.getTouchThisRunSquareList();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int saveCount = canvas.save();
        canvas.translate(getScaleMatrixTransX(), getScaleMatrixTransY());
        canvas.scale(getScaleMatrixScaleX(), getScaleMatrixScaleY());
        drawPrintPixel(canvas);
        canvas.restoreToCount(saveCount);
    }
}
