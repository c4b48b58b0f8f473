/*
 * Renders every cell that has a fill color into an offscreen bitmap and shows that bitmap as the
 * view's image. initViewData copies the grid size, small cell width and cell list from
 * ColorPlayData, then builds the bitmap. generateCanvas can be called again to rebuild after cells
 * are filled, and release recycles the bitmap.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

public class SmallAboveView extends AppCompatImageView {

    private int mOnePixelWidthOfSmall;
    private int mPixelWidthCount;
    private int mPixelHeightCount;
    private ArrayList<PixelData> mPixelDataArrayList;
    private Bitmap mColorBitmap;
    private Paint mDrawPaint;

    public SmallAboveView(Context context) {
        this(context, null);
    }

    public SmallAboveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallAboveView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        //画笔
        mDrawPaint = new Paint();
        mDrawPaint.setStyle(Paint.Style.FILL);
        mDrawPaint.setAntiAlias(true);
    }

    public void generateCanvas() {
        //确定大小后再重新create
        if (mColorBitmap != null && !mColorBitmap.isRecycled()) {
            mColorBitmap.recycle();
            mColorBitmap = null;
        }
        // The bitmap width is the width cell count times the small cell width; its height is at
        // least that and tall enough to hold every row of cells.
        int bitmapWidth = mPixelWidthCount * mOnePixelWidthOfSmall;
        // For 30 by 40 cells of 10 px this gives 300 by 400; for 40 by 30 it gives 400 by 400.
        int bitmapHeight = Math.max(bitmapWidth, mPixelHeightCount * mOnePixelWidthOfSmall);
        mColorBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(mColorBitmap);
        int iIjSize = mPixelDataArrayList.size();
        for (int i = 0; i < iIjSize; i++) {
            PixelData pixelItem = mPixelDataArrayList.get(i);
            if (pixelItem == null) {
                continue;
            }
            // A fill color of 0 marks an unfilled cell, which stays transparent; each filled cell
            // is drawn at its own rect.
            if (pixelItem.getFilledColor() != 0) {
                mDrawPaint.setColor(pixelItem.getFilledColor());
                tempCanvas.drawRect(pixelItem.getRect(), mDrawPaint);
            }
        }
        setImageBitmap(mColorBitmap);
    }

    public void initViewData(ColorPlayData colorPlayData) {
        mPixelWidthCount = colorPlayData.getPixelWidthCount();
        mPixelHeightCount = colorPlayData.getPixelHeightCount();
        mOnePixelWidthOfSmall = colorPlayData.getOnePixelWidthOfSmall();
        mPixelDataArrayList = colorPlayData.getPixelDataArrayList();
        generateCanvas();
    }

    /**
     * The field keeps pointing at the recycled bitmap; generateCanvas checks isRecycled before
     * recycling again.
     */
    public void release() {
        //recycle bitmap
        if (mColorBitmap != null && !mColorBitmap.isRecycled()) {
            mColorBitmap.recycle();
        }
    }

}
