/*
 * Draws the numbers and grid lines over a color-by-number picture. initViewData indexes the
 * squares that have a color number, then builds the visible and selected subsets. When sIsDrawBmp
 * is set, it also renders one number bitmap per color. setMapColorAndIndexDes and
 * setColorValueDesList must come first, because initViewData reads both. While the view is
 * visible, each updateDisplayRect re-filters the subsets. onDraw applies the shared matrix, draws
 * gray fills for selected squares, then draws a number for each visible square.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;

public class ColorNumView extends ColorBasicView {
    private Paint mBorderPaint;
    private Paint mGrayPaint;
    private TextPaint mTextPaint;
    private float mBmpShowWH;
    private Bitmap[] mNumBmp;
    private ArrayList<Integer> mColorValueDesList;
    /**
     * Chooses between the pre-rendered number bitmaps and drawing text plus a border for each
     * square.
     */
    private static boolean sIsDrawBmp = true;
    /**
     * Reused as the destination of every bitmap draw, so no rect is allocated per square.
     */
    RectF mRectF = new RectF();

    public ColorNumView(Context context) {
        this(context, null);
    }

    public ColorNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorNumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * draw pixel numbers
     */
    private void drawNumPixel(Canvas canvas) {
        int selectIndex;
        // draw gray selected rect
        for (selectIndex = 0; selectIndex < mPixelDataArrayIndexOfSelect.size(); selectIndex++) {
            int pixelIndex = mPixelDataArrayIndexOfSelect.get(selectIndex);
            PixelData pixelData = mPixelDataArrayList.get(pixelIndex);
            drawRectSelectGray(canvas, pixelData);
        }
        // draw borders and numbers
        for (int i = 0; i < mPixelDataArrayIndexOfVisible.size(); i++) {
            int pixelIndex = mPixelDataArrayIndexOfVisible.get(i);
            PixelData pixelData = mPixelDataArrayList.get(pixelIndex);
            if (sIsDrawBmp) {
                drawNumBmp(canvas, pixelData);
            } else {
                drawRectText(canvas, pixelData);
                drawRectBorder(canvas, pixelData);
            }
        }
    }

    private void drawNumBmp(Canvas canvas, PixelData pixelData) {
        // Color indexes start at 1 and the array at 0, so index 1 uses mNumBmp[0].
        int width_index = pixelData.getColorIndex() - 1;
        Bitmap number_bmp = mNumBmp[width_index];
        if (number_bmp == null || number_bmp.isRecycled()) {
            return;
        }
        float tx = pixelData.getRect().left;
        float ty = pixelData.getRect().top;

        // The tile, mBmpShowWH content units wide, is anchored at the square's top-left corner.
        mRectF.set(tx, ty, tx + mBmpShowWH, ty + mBmpShowWH);

        canvas.drawBitmap(mNumBmp[width_index], null, mRectF, mTextPaint);
    }

    /**
     * draw border line for a pixel
     */
    private void drawRectBorder(Canvas canvas, PixelData pixelData) {
        canvas.drawRect(pixelData.getRect(), mBorderPaint);
    }

    /**
     * draw number string for a pixel
     */
    private void drawRectText(Canvas canvas, PixelData pixelData) {
        Paint.FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();
        // The fontMetrics top is negative, so this puts the glyph's middle on the middle of the
        // square.
        int baseline = (pixelData.getRect().bottom + pixelData.getRect().top -
                fontMetrics.bottom - fontMetrics.top) / 2;

        if (mMapColorAndIndexDes != null) {
            String divide_index = String.valueOf(mMapColorAndIndexDes.get(pixelData.getColor()));
            canvas.drawText(divide_index, pixelData.getRect().centerX(), baseline, mTextPaint);
        }
    }

    /**
     * draw gray rect for selected color pixel
     */
    private void drawRectSelectGray(Canvas canvas, PixelData pixelData) {
        // Only squares whose color index equals mSelectColorIndex are filled, even within the
        // selected subset.
        if (pixelData.getColorIndex() == mSelectColorIndex) {
            canvas.drawRect(pixelData.getRect(), mGrayPaint);
        }
    }

    /**
     * initial three paints for a color pixel
     */
    private void initPaint() {
        // gray paint
        mGrayPaint = new Paint();
        mGrayPaint.setStyle(Paint.Style.FILL);
        mGrayPaint.setColor(Color.GRAY);
        mGrayPaint.setAlpha(155);

        // border line paint
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.rgb(0x8a, 0x8a, 0x8a));
        mBorderPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 2));

        // text paint
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.rgb(0x2c, 0x2c, 0x2c));
        mTextPaint.setDither(true);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFilterBitmap(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void initViewData(ColorPlayData playData) {
        super.initViewData(playData);
        mPixelDataArrayList = playData.getPixelDataArrayList();
        mPixelDataArrayIndexOfAll = new ArrayList<>();
        mPixelDataArrayIndexOfVisible = new ArrayList<>();
        mPixelDataArrayIndexOfSelect = new ArrayList<>();

        for (int i = 0; i < mPixelDataArrayList.size(); i++) {
            PixelData pixel_data = mPixelDataArrayList.get(i);
            // A square gets a number only if its color maps to a nonzero value. With no map set,
            // the list stays empty and nothing is drawn.
            if (mMapColorAndIndexDes != null && mMapColorAndIndexDes.get(pixel_data.getColor()) != 0)
                mPixelDataArrayIndexOfAll.add(i);
        }
        updatePixelDataArrayIndexOfVisible();

        mTextPaint.setTextSize((int) (mSquareSize / 2f));

        if (sIsDrawBmp) {
            int square = mColorValueDesList.size();
            // Recycles the bitmaps from a previous call before the array is replaced.
            release();
            mNumBmp = new Bitmap[square];
            // Renders at the largest zoom so the numbers stay sharp, then shows them at
            // 1/mMaxScale of that size. Example: square size 15 and mMaxScale 2.5 give a 37-pixel
            // bitmap (37.5 truncated), shown 14.8 units wide.
            int square_bmp = (int) (playData.getSquareSize() * mMaxScale);
            float square_bmp_float = square_bmp;
            mBmpShowWH = square_bmp_float * 1f / mMaxScale;
            // render one number bitmap per color
            for (int i = 0; i < mNumBmp.length; i++) {
                Bitmap bitmap = mNumBmp[i];
                if (bitmap != null && !bitmap.isRecycled())
                    mNumBmp[i].recycle();
                Canvas canvas = new Canvas();
                mNumBmp[i] = Bitmap.createBitmap(square_bmp, square_bmp, Bitmap.Config.ARGB_8888);
                canvas.setBitmap(mNumBmp[i]);
                mTextPaint.setTextSize((int) (square_bmp_float * 0.6f));
                Paint.FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();
                // Uses the same baseline centering as drawRectText, at a text size of 60% of the
                // bitmap. The border drawn next is baked into each tile.
                float posY = (square_bmp - fontMetrics.bottom - fontMetrics.top) / 2f;
                canvas.drawText((i + 1) + "", square_bmp_float / 2f, posY, mTextPaint);
                Rect rect = new Rect(0, 0, square_bmp, square_bmp);
                canvas.drawRect(rect, mBorderPaint);
                canvas.setBitmap(null);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int saveCount = canvas.save();
        // Translating and then scaling maps a point p to p * scale + trans, the same as the
        // matrix, so square rects are drawn in content units.
        canvas.translate(getScaleMatrixTransX(), getScaleMatrixTransY());
        canvas.scale(getScaleMatrixScaleX(), getScaleMatrixScaleY());
        drawNumPixel(canvas);
        canvas.restoreToCount(saveCount);
    }

    public void setColorValueDesList(ArrayList<Integer> colorValueDesList) {
        this.mColorValueDesList = colorValueDesList;
    }


    public void release() {
        if (mNumBmp == null) {
            return;
        }
        for (Bitmap no : mNumBmp
        ) {
            if (no != null && !no.isRecycled()) {
                no.recycle();
            }
        }
    }

    @Override
    public void updateDisplayRect() {
        super.updateDisplayRect();
        // While the view is hidden, the visible and selected lists are left as they were.
        if (getVisibility() == View.VISIBLE) {
            updatePixelDataArrayIndexOfVisible();
        }
    }

    public void updatePixelDataArrayIndexOfVisible() {
        if (mPixelDataArrayIndexOfVisible == null || mPixelDataArrayIndexOfSelect == null) {
            return;
        }
        mPixelDataArrayIndexOfVisible.clear();
        mPixelDataArrayIndexOfSelect.clear();

        for (int i = 0; i < mPixelDataArrayIndexOfAll.size(); i++) {
            int index = mPixelDataArrayIndexOfAll.get(i);
            PixelData pixel_data = mPixelDataArrayList.get(index);
            // Keeps squares that overlap the display rect and are not yet filled with their target
            // color, so a correctly filled square loses its number.
            if (Rect.intersects(mDisplayRect, pixel_data.getRect()) &&
                    pixel_data.getFilledColor() != pixel_data.getColor()) {
                mPixelDataArrayIndexOfVisible.add(index);
                // Marks as selected the visible squares whose color index equals the number mapped
                // from mNewColor.
                if (mMapColorAndIndexDes != null && pixel_data.getColorIndex() == mMapColorAndIndexDes.get(mNewColor))
                    mPixelDataArrayIndexOfSelect.add(index);
            }
        }
    }
}
