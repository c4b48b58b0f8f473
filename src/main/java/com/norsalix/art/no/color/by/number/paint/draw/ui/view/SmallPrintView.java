/*
 * Draws, on every onDraw, only the cells whose indexes are in the touch list, each filled with its
 * color at its own rect. initViewData has to run before the first draw, because drawPixel reads
 * both the list and the index map it stores.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class SmallPrintView extends AppCompatImageView {

    private HashMap<Integer, PixelData> mMapIndexInBmpAndDataColor;
    private ArrayList<Integer> mTouchThisRunSquareList;
    private Paint mDrawPaint;

    public SmallPrintView(Context context) {
        this(context, null);
    }

    public SmallPrintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallPrintView(Context context, AttributeSet attrs,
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

    /**
     * Each listed index is looked up in the index map, so every listed index is expected to be
     * present there. Cells with a fill color of 0 are skipped.
     */
    public void drawPixel(Canvas tempCanvas) {
        int touchSquareSize = mTouchThisRunSquareList.size();
        for (int i = 0; i < touchSquareSize; i++) {
            int indexValue = mTouchThisRunSquareList.get(i);
            PixelData pixelItem = mMapIndexInBmpAndDataColor.get(indexValue);
            if (pixelItem.getFilledColor() != 0) {
                mDrawPaint.setColor(pixelItem.getFilledColor());
                tempCanvas.drawRect(pixelItem.getRect(), mDrawPaint);
            }
        }
    }

    /**
     * Only stores the collections; the cells appear when the view next draws.
     */
    public void initViewData(ColorPlayData colorPlayData) {
        mMapIndexInBmpAndDataColor = colorPlayData.getIndexInBmpDataMap();
        mTouchThisRunSquareList = colorPlayData.getTouchThisRunSquareList();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPixel(canvas);
    }

}
