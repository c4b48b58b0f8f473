/*
 * Holds the pan-and-zoom state shared by the grid views. mDrawMatrix maps content units (squares
 * of mSquareSize) to view pixels, and mDisplayRect is the part of the content now on screen.
 * initViewData copies the grid size and scale limits from the play data, then calls resetPosition
 * to build the starting matrix and mViewEdgeRect. setScale and setTranslation post changes onto
 * the matrix and clamp it through checkBorderWhenTranslate. Each path that changes the matrix here
 * ends in updateDisplayRect, so subclasses can cull squares against mDisplayRect.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.norsalix.art.no.color.by.number.paint.draw.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ColorBasicView extends AppCompatImageView {
    public int mSquareSize;
    public int mPixelWidthCount;
    public int mGrayAlpha;
    /**
     * Matrix to get screen coordinates
     */
    public Matrix mDrawMatrix;
    /**
     * The visible region in content units, which subclasses test square rects against.
     */
    public Rect mDisplayRect;
    public int mNewColor;
    public float mMinScale;
    public float mMaxScale;
    public int mPixelHeightCount;
    public int mBmpWidth;
    public int mBmpHeight;
    /**
     * Whether painting needs to be added, if necessary, it will be filled by 0.75
     */
    public boolean mIsNeedMorePadding;
    /**
     * Maps a color value to its displayed number; subclasses read it both for labels and to decide
     * which squares get a number.
     */
    public SparseIntArray mMapColorAndIndexDes;
    /**
     * select color index,default is -1
     */
    public int mSelectColorIndex = -1;
    public HashMap<Integer, PixelData> mMapIndexInBmpAndDataColor;
    public HashMap<Integer, PixelData> mMapIndexInBmpAndDataSmall;
    public ArrayList<PixelData> mPixelDataArrayList;
    public ArrayList<Integer> mPixelDataArrayIndexOfAll;
    public ArrayList<Integer> mPixelDataArrayIndexOfVisible;
    public ArrayList<Integer> mPixelDataArrayIndexOfSelect;
    public ArrayList<Integer> mTouchThisRunSquareList;
    public ArrayList<Integer> mClickSquareList;
    /**
     * The middle third of the screen area above the select-color bar. It is set only by
     * resetPosition, so resetPosition must run before setScale or setTranslation.
     */
    public Rect mViewEdgeRect;
    public Rect mViewTouchRect;

    public ColorBasicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDrawMatrix = new Matrix();
        mDisplayRect = new Rect();
    }

    /**
     * Keeps part of the content reaching into mViewEdgeRect: a side that has moved past the
     * opposite edge of that rect is shifted back to touch it. Example: an edge rect bottom of 600
     * with the content top at 750 gives deltaY -150, moving the top to 600.
     */
    public void checkBorderWhenTranslate() {
        RectF rect = getMatrixRectF();
        float deltaX = 0;
        float deltaY = 0;

        // Pull the content back when it has left the edge rect
        if (rect.top > mViewEdgeRect.bottom)
            deltaY = mViewEdgeRect.bottom - rect.top;

        if (rect.bottom < mViewEdgeRect.top)
            deltaY = mViewEdgeRect.top - rect.bottom;

        if (rect.left > mViewEdgeRect.right)
            deltaX = mViewEdgeRect.right - rect.left;

        if (rect.right < mViewEdgeRect.left)
            deltaX = mViewEdgeRect.left - rect.right;

        mDrawMatrix.postTranslate(deltaX, deltaY);
        updateDisplayRect();
    }

    public RectF getMatrixRectF() {
        RectF rect = new RectF();
        rect.set(0, 0, mPixelWidthCount * mSquareSize, mPixelHeightCount * mSquareSize);
        mDrawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Each getter copies the nine matrix values into a new array and returns one entry. In this
     * file the matrix is built only from scales and translations, so these four values describe
     * it.
     */
    public float getScaleMatrixScaleX() {
        float[] values = new float[9];
        mDrawMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getScaleMatrixScaleY() {
        float[] values = new float[9];
        mDrawMatrix.getValues(values);
        return values[Matrix.MSCALE_Y];
    }

    public float getScaleMatrixTransX() {
        float[] values = new float[9];
        mDrawMatrix.getValues(values);
        return values[Matrix.MTRANS_X];
    }

    public float getScaleMatrixTransY() {
        float[] values = new float[9];
        mDrawMatrix.getValues(values);
        return values[Matrix.MTRANS_Y];
    }

    public void initViewData(ColorPlayData playData) {
        mSquareSize = playData.getSquareSize();
        mPixelWidthCount = playData.getPixelWidthCount();
        mPixelHeightCount = playData.getPixelHeightCount();
        mBmpWidth = mSquareSize * mPixelWidthCount;
        mBmpHeight = mSquareSize * mPixelHeightCount;
        mMinScale = playData.getMinScale();
        mMaxScale = playData.getMaxScale();
        mIsNeedMorePadding = playData.isNeedMorePadding();

        resetPosition();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The display rect depends on getWidth and getHeight, so it is rebuilt when they change.
        updateDisplayRect();
    }

    /**
     * Centers the content scaled to mMinScale using the screen size, not the view size, with the
     * select-color bar height taken off the height. Example: a screen width of 1080, mBmpWidth
     * 1000 and mMinScale 0.9 give offset_x (1080 - 900) / 2 = 90.
     */
    public void resetPosition() {
        mDrawMatrix.reset();
        float offset_x = (DisplayUtils.getScreenWidth(getContext()) - mBmpWidth * mMinScale) / 2;
        float offset_y =
                (DisplayUtils.getScreenHeight(getContext()) - mBmpHeight * mMinScale -
                        getContext().getResources().getDimensionPixelSize(R.dimen.rv_select_color_height)) /
                        2;

        float view_height = DisplayUtils.getScreenHeight(getContext()) -
                getContext().getResources().getDimensionPixelSize(R.dimen.rv_select_color_height);
        mViewEdgeRect = new Rect(DisplayUtils.getScreenWidth(getContext()) / 3, (int) (view_height / 3),
                DisplayUtils.getScreenWidth(getContext()) * 2 / 3, (int) (view_height * 2 / 3));

        // Scaling is posted before translating so the offsets stay in screen pixels.
        mDrawMatrix.postScale(mMinScale, mMinScale);
        mDrawMatrix.postTranslate(offset_x, offset_y);
        updateDisplayRect();
    }

    public void setScale(float scaleValue, float px, float py) {
        mDrawMatrix.postScale(scaleValue, scaleValue, px, py);
        checkBorderWhenTranslate();
    }

    public void setTranslation(float dx, float dy) {
        mDrawMatrix.postTranslate(dx, dy);
        checkBorderWhenTranslate();
    }

    /**
     * Inverts the scale-and-translate matrix to find the content units the view shows. Example:
     * trans_x -200 and scale_x 2 give left 100; in a 1080-pixel-wide view, right is 100 + 1 + 540
     * = 641, where the 1 covers what the int cast truncates.
     */
    public void updateDisplayRect() {
        float trans_x = getScaleMatrixTransX();
        float trans_y = getScaleMatrixTransY();
        float scale_x = getScaleMatrixScaleX();
        float scale_y = getScaleMatrixScaleY();
        int left = (int) (-trans_x / scale_x);
        int top = (int) (-trans_y / scale_y);
        int right = (int) (left + 1 + 1.0f * getWidth() / scale_x);
        int bottom = (int) (top + 1 + 1.0f * (getHeight() -
                getContext().getResources().getDimensionPixelSize(R.dimen.rv_select_color_height)) / scale_y);
        mDisplayRect.set(left, top, right, bottom);
    }

    /**
     * update the pixelBitmap position,when activity be result or saving
     */
    public void updateToSavePosition(View toSvaeView) {
        // Fits the content into toSvaeView's width less 5dp on each side; both candidate scales
        // divide that same width.
        mDrawMatrix.reset();
        float padding_size = DisplayUtils.dpToPx(getContext(), 5f);
        float view_width = toSvaeView.getWidth() - padding_size * 2;
        float seek_scale_x = view_width / mBmpWidth;
        float seek_scale_y = view_width / mBmpHeight;
        // the more suitable scale,using the smaller value
        float seek_scale = seek_scale_x < seek_scale_y ? seek_scale_x : seek_scale_y;
        if (mIsNeedMorePadding) {
            seek_scale = seek_scale * 0.75f;
        }
        float offset_x = (DisplayUtils.getScreenWidth(getContext()) - mBmpWidth * seek_scale) / 2;
        int[] locations = new int[2];
        toSvaeView.getLocationOnScreen(locations);
        // offset_x minus the screen margin around view_width equals (view_width - mBmpWidth *
        // seek_scale) / 2, so the same spare room is added below the top padding of toSvaeView on
        // screen.
        float offset_y = locations[1] + padding_size + offset_x - (DisplayUtils.getScreenWidth(getContext()) - view_width) / 2;

        mDrawMatrix.postScale(seek_scale, seek_scale);
        mDrawMatrix.postTranslate(offset_x, offset_y);
        updateDisplayRect();
    }

    public int getSelectColorIndex() {
        return mSelectColorIndex;
    }

    public void setSelectColorIndex(int value) {
        this.mSelectColorIndex = value;
    }

    public void setMapColorAndIndexDes(SparseIntArray mMapColorAndIndexDes) {
        this.mMapColorAndIndexDes = mMapColorAndIndexDes;
    }

    public void setNewColor(int mNewColor) {
        this.mNewColor = mNewColor;
    }

    public void setGrayAlpha(int mGrayAlpha) {
        this.mGrayAlpha = mGrayAlpha;
    }
}
