/*
 * Builds a faded reference image of the picture and shows it as the view's image. The image is a
 * white bitmap in which each cell's target color is drawn at alpha 100. Cells that are missing, or
 * whose color is white or 0, stay plain white. release recycles the bitmap.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.HashMap;

public class SmallUnderView extends AppCompatImageView {

    private Bitmap mGrayBitmap;
    private Paint mDrawPaint;

    public SmallUnderView(Context context) {
        this(context, null);
    }

    public SmallUnderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallUnderView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        //画笔
        mDrawPaint = new Paint();
        mDrawPaint.setStyle(Paint.Style.FILL);
        // The 200 set here does not survive to the cells, because each cell's setColor replaces
        // the alpha before setAlpha(100).
        mDrawPaint.setAlpha(200);
    }

    public void initViewData(ColorPlayData colorPlayData) {
        int tem_ijCount = colorPlayData.getPixelWidthCount();
        int temRowCount = colorPlayData.getPixelHeightCount();
        int temOnePixelWidth = colorPlayData.getOnePixelWidthOfSmall();
        HashMap<Integer, PixelData> tempMap = colorPlayData.getIndexInBmpDataMap();
        // The width comes from the width cell count; the height is at least that and holds every
        // row, as in SmallAboveView.
        mGrayBitmap = Bitmap.createBitmap(tem_ijCount * temOnePixelWidth, Math.max(tem_ijCount, temRowCount) * temOnePixelWidth, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(mGrayBitmap);
        tempCanvas.drawColor(Color.WHITE);
        for (int i = 0; i < temRowCount; i++) {
            for (int j = 0; j < tem_ijCount; j++) {
                // Row-major index: with 10 columns, row 2 column 3 is 23.
                int index_ij = i * tem_ijCount + j;
                PixelData pixelItem = tempMap.get(index_ij);
                if (pixelItem == null || pixelItem.getColor() == Color.WHITE || pixelItem.getColor() == 0) {
                    continue;
                }

                // setColor resets alpha from the color, so setAlpha has to follow it for the fade
                // to apply.
                mDrawPaint.setColor(pixelItem.getColor());
                mDrawPaint.setAlpha(100);
                // Cell (i, j) covers one cell width from (j, i) times that width; with 10 px
                // cells, row 2 column 3 spans x 30 to 40 and y 20 to 30.
                tempCanvas.drawRect(j * temOnePixelWidth, i * temOnePixelWidth, j * temOnePixelWidth + temOnePixelWidth, i * temOnePixelWidth + temOnePixelWidth, mDrawPaint);
            }
        }

        setImageBitmap(mGrayBitmap);
    }

    public void release() {
        //recycle bitmap
        if (mGrayBitmap != null && !mGrayBitmap.isRecycled()) {
            mGrayBitmap.recycle();
        }
    }

}
