/*
 * Acts as a thumbnail navigator. It outlines in gray the area given by setSquareInSmallRect,
 * divided down to thumbnail coordinates, and turns finger drags into scroll offsets passed to
 * ColorActivity.moveByOffset. The constructor casts the context, so the view must be created
 * inside a ColorActivity.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.ColorActivity;

public class SmallSquareView extends AppCompatImageView {

    private Rect mSquareInSmallRect;
    /**
     * Square size divided by small cell width, for example 40 / 10 = 4. It is set only while still
     * 0, so later initViewData calls keep the first ratio.
     */
    public float mScaleHardValue = 0;
    private ColorActivity mAty;
    private float mOldX, mOldY;
    private float mRealScale;
    private int mMaxWidth, mMaxHeight;

    public SmallSquareView(Context context) {
        this(context, null);
    }

    public SmallSquareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallSquareView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        mAty = (ColorActivity) context;
    }

    private Paint mSquarePaint;

    /**
     * Rect coordinates are divided by the ratio, so a left of 200 with ratio 4 becomes 50. Edges
     * are then clamped to at least 5 and at most the grid size minus 4, keeping the 2 dp outline
     * inside the thumbnail.
     */
    private void drawSquare(Canvas tempCanvas) {
        if (mSquarePaint == null) {
            mSquarePaint = new Paint();
            mSquarePaint.setColor(0xffB5B5B5);
            mSquarePaint.setStyle(Paint.Style.STROKE);
            float strokeWidth = DisplayUtils.dpToPx(getContext(), 2);
            mSquarePaint.setStrokeWidth(strokeWidth);
        }
        Rect tempRect;
        if (mSquareInSmallRect != null) {
            tempRect = mSquareInSmallRect;
        } else {
            return;
        }
        float tempDivide = mScaleHardValue;
        int temLeft = (int) ((float) tempRect.left / tempDivide);
        int temRight = (int) ((float) tempRect.right / tempDivide);
        int temTop = (int) ((float) tempRect.top / tempDivide);
        int temBottom = (int) ((float) tempRect.bottom / tempDivide);
        if (temLeft < 5) {
            temLeft = 5;
        }
        if (temRight > mMaxWidth - 4) {
            temRight = mMaxWidth - 4;
        }
        if (temTop < 5) {
            temTop = 5;
        }
        if (temBottom > mMaxHeight - 4) {
            temBottom = mMaxHeight - 4;
        }
        newRect.set(temLeft, temTop, temRight, temBottom);
        tempCanvas.drawRect(newRect, mSquarePaint);

    }

    public void setRealScale(float realScale) {
        this.mRealScale = realScale;
    }

    public void initViewData(ColorPlayData colorPlayData) {
        int temScaleInByte = colorPlayData.getSquareSize();
        int temOnePixelWidth = colorPlayData.getOnePixelWidthOfSmall();
        if (mScaleHardValue == 0) {
            mScaleHardValue = ((float) temScaleInByte / (float) temOnePixelWidth);
        }
        int tem_ijCount = colorPlayData.getPixelWidthCount();
        int tem_ijCountX = colorPlayData.getPixelHeightCount();
        // Pixel size of the thumbnail grid, the limits used when clamping the outline.
        mMaxWidth = tem_ijCount * temOnePixelWidth;
        mMaxHeight = tem_ijCountX * temOnePixelWidth;
    }

    /**
     * Reused on every draw instead of allocating a rect per frame.
     */
    Rect newRect = new Rect();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSquare(canvas);
    }

    public void setSquareInSmallRect(Rect squareInSmallRect) {
        this.mSquareInSmallRect = squareInSmallRect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            // Returning true for the down event keeps the following move events coming to this
            // view.
            case MotionEvent.ACTION_DOWN:
                mOldX = event.getX();
                mOldY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float newX = event.getX();
                float newY = event.getY();
                // The delta is old minus new, so dragging right sends a negative offset. It is
                // scaled to main canvas units, so a 3 px drag right with ratio 4 and real scale 2
                // sends -24.
                mAty.moveByOffset((mOldX - newX) * mScaleHardValue * mRealScale, (mOldY - newY) * mScaleHardValue * mRealScale);
                mOldX = newX;
                mOldY = newY;
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return false;
    }

}
