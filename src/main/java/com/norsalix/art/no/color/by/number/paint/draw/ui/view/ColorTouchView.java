/*
 * Turns touches on a zoomable color-by-number grid into cell fills and view changes. Screen points
 * are mapped back through the draw matrix to a grid index. That index is then filled directly, or
 * passed to the bomb, stick or bucket tool. Every fill goes through fillCorrectColor, which
 * updates both pixel maps and a per-color completed counter keyed by 1-based color index;
 * calculateGrayLevelTotalCount seeds that counter and the full counts from the list given to
 * setSelectColorList, so the list must be set before initViewData. onTouchEvent runs a small state
 * machine for tap, double tap, long-press scratch, drag and pinch, and reports each change to the
 * hosting ColorActivity.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.ColorActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class ColorTouchView extends ColorBasicView {

    /**
     * Gesture states: UP means no gesture is active, DOWN is one finger that has not moved past
     * the slop, TWO_FINGER is a pinch and MOVE_PIC is a pan; a tap fill on ACTION_UP happens only
     * from DOWN.
     */
    private static final int STATE_PRESS_UP = -1;
    private static final int STATE_PRESS_DOWN = 0;
    private static final int STATE_PRESS_TWO_FINGER = 1;
    private static final int STATE_MOVE_PIC = 2;
    /**
     * The only message code LongPressHandler reacts to; it is posted on ACTION_DOWN and removed by
     * every later touch event.
     */
    private static final int MSG_LONG_PRESS = 1;
    private static final boolean sFillDiagonal = true;
    /**
     * Last touch point in view coordinates: set on ACTION_DOWN, advanced after each scratch
     * segment or pan step, and also used as the tap position on ACTION_UP.
     */
    private float mOldX;
    private float mOldY;
    private int mState = STATE_PRESS_UP;
    private ColorActivity mAty;
    private float mPreDistance;
    private PointF mMidPoint = new PointF();
    /**
     * Keys are the selection list position plus one, so a list of three colors gives keys 1, 2 and
     * 3 in both maps.
     */
    private HashMap<Integer, Integer> mMapSeColorIndexAndCompCount; //存放某个颜色已经完成的像素
    private HashMap<Integer, Integer> mMapSeColorIndexAndFullCount; //存放某个颜色的全部像素数量
    private ArrayList<ColorCount> mSelectColorDataList;
    /**
     * Set either by the delayed handler message or by isLongPressed during a move; while true, a
     * one-finger move scratch-fills instead of panning.
     */
    private boolean mIsLongPress;
    /**
     * No code here ever sets it back, so once blockTouch is called every touch event returns
     * false.
     */
    private boolean mBlockTouch = false;
    /**
     * Down time of the current press, the start point for both long-press time checks.
     */
    private long mLastDownTime;
    private long mJustNowTime;
    private LongPressHandler mLongPressHandler = new LongPressHandler();
    /**
     * Taps counted inside the current 500 ms double-tap window; a value of 2 makes ACTION_UP pick
     * the tapped cell's color.
     */
    private int count = 0;
    private long firClick = 0;//首次点击时间
    private long secClick = 0;//二次点击时间

    public ColorTouchView(Context context) {
        this(context, null);
    }

    public ColorTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取主activity
        mAty = (ColorActivity) context;
        // Called here so the two count maps exist before initViewData or any getter runs.
        initRelate();
    }

    public void blockTouch() {
        mBlockTouch = true;
    }

    public void initRelate() {
        mMapSeColorIndexAndCompCount = new HashMap<>();
        mMapSeColorIndexAndFullCount = new HashMap<>();
    }

    @Override
    public void initViewData(ColorPlayData playData) {
        super.initViewData(playData);
        mPixelDataArrayList = playData.getPixelDataArrayList();
        mClickSquareList = playData.getClickSquareList();
        mMapIndexInBmpAndDataColor = playData.getMapIndexInBmpAndDataColor();
        mMapIndexInBmpAndDataSmall = playData.getIndexInBmpDataMap();
        mTouchThisRunSquareList = playData.getTouchThisRunSquareList();
        // The touch area ends above the color selection strip: screen height minus that strip's
        // dimension.
        float bottomHeight = (DisplayUtils.getScreenHeight(getContext()) - getContext().getResources().getDimensionPixelSize(R.dimen.rv_select_color_height));
        mViewTouchRect = new Rect(0, 0, DisplayUtils.getScreenWidth(getContext()), (int) bottomHeight);
        // Counts are rebuilt first, then completion is checked without animation, so colors that
        // are already done show as complete at startup.
        calculateGrayLevelTotalCount();
        checkAndChangeSelectColor(false);
    }

    public void setSelectColorList(ArrayList<ColorCount> selectColorList) {
        mSelectColorDataList = selectColorList;
    }

    /**
     * 涂鸦每种颜色完成的进度
     */
    public void calculateGrayLevelTotalCount() {
        // Each color in the selection list gets its full pixel count and a completed count of 0;
        // without this list nothing is seeded.
        if (mSelectColorDataList != null) {
            for (int i = 0; i < mSelectColorDataList.size(); i++) {
                mMapSeColorIndexAndFullCount.put(i + 1, mSelectColorDataList.get(i).getCount());
                mMapSeColorIndexAndCompCount.put(i + 1, 0);
            }
        }
        // Walks every cell (row-major index j * width + i) and counts cells already filled with
        // their own target color, so saved progress is included in the completed totals. Color
        // index 0 is skipped here and in fillCorrectColor, so such cells are never counted.
        for (int i = 0; i < mPixelWidthCount; i++) {
            for (int j = 0; j < mPixelHeightCount; j++) {
                PixelData pixelData = mMapIndexInBmpAndDataColor.get(j * mPixelWidthCount + i);
                //是这个颜色的填充进去
                if (pixelData.getFilledColor() != 0 && pixelData.getFilledColor() != -1) {
                    if (pixelData.getColor() == pixelData.getFilledColor()) {
                        if (pixelData.getColorIndex() != 0) {
                            mMapSeColorIndexAndCompCount.put(pixelData.getColorIndex(), mMapSeColorIndexAndCompCount.get(pixelData.getColorIndex()) + 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * 点击进行计算填充颜色所在块儿
     */
    public void calculatePosAndFill(int touchX, int touchY) {
        // Inverts the draw matrix to get bitmap coordinates: for example touchX 500, transX 100
        // and scaleX 2 give bitmap x 200.
        float scaleMatrixScaleX = getScaleMatrixScaleX();
        float scaleMatrixScaleY = getScaleMatrixScaleY();
        float scaleMatrixTransX = getScaleMatrixTransX();
        float scaleMatrixTransY = getScaleMatrixTransY();
        int tBmpX = (int) ((touchX - scaleMatrixTransX) / scaleMatrixScaleX);
        int tBmpY = (int) ((touchY - scaleMatrixTransY) / scaleMatrixScaleY);
        // Screen coordinates go along because the circle animation is drawn at the touch point,
        // not at the cell.
        fillColor(touchX, touchY, tBmpX, tBmpY);
    }

    /**
     * Breadth-first queue, target color and visited set for the bucket fill; they are created on
     * first use and cleared after each fill so calls do not leak state.
     */
    private Queue<Integer> mBucketLinesToSearch;
    private int mBucketTargetColor;
    private HashMap<Integer, Boolean> mBucketHashAddedMap;

    // add line index to search bucketing list
    // but line might have been added before
    private void addToBucketListIfNecessary(int index) {
        // Cells with a different target color are not queued, which keeps the flood inside one
        // connected same-color region; the visited map makes sure no index is queued twice.
        final PixelData pixelData = mMapIndexInBmpAndDataColor.get(index);
        if (mBucketTargetColor == pixelData.getColor()) {
            if (!mBucketHashAddedMap.containsKey(index)) {
                mBucketHashAddedMap.put(index, true);
                mBucketLinesToSearch.offer(index);
            }
        }
    }

    private void fillColor(int touchX, int touchY, int tBmpX, int tBmpY) {
        // Rejects points outside the bitmap, such as taps in the margin around a zoomed-out
        // picture.
        if (tBmpX >= mBmpWidth
                || tBmpY > mBmpHeight
                || tBmpX < 0
                || tBmpY < 0) {
            return;
        }
        // Converts bitmap pixels to a cell index; for example x 75, y 130, square size 20 and
        // width 30 give row 6, column 3, index 183.
        int index = ((tBmpY / mSquareSize) * mPixelWidthCount) + (tBmpX / mSquareSize);
        // 块不存在
        if (mMapIndexInBmpAndDataColor == null || mMapIndexInBmpAndDataColor.size() < index) {
            return;
        }
        if (mMapIndexInBmpAndDataColor.get(index) == null) {
            return;
        }

        //炸弹
        if (mAty.isBombSelected()) {
            mIsLongPress = false;
            if (findBombAreaAndFill(index)) {
                Analytics.logEvent(mAty, "color_tools", "bomb_use");
                mAty.onBombUsed();
                mAty.setBombState(-1);
            }
            mAty.refreshToolViews();
            return;
        }
        // 魔法棒
        if (mAty.isStickSelected()) {
            mIsLongPress = false;
            if (findStickAreaAndFill(index)) {
                Analytics.logEvent(mAty, "color_tools", "stick_use");
                mAty.onToolUsed();
                mAty.setStickState(-1);
            }
            mAty.refreshToolViews();
            return;
        }
        if (mAty.isBucketSelected()) {
            mIsLongPress = false;
            if (findSameColorAndFill(index)) {
                mAty.onToolUsed();
                mAty.setBucketState(-1);
            }
            mAty.refreshToolViews();
            return;
        }
        // A plain tap fills only when the cell's target color is the currently selected color.
        PixelData pixelData = mMapIndexInBmpAndDataColor.get(index);
        // 如果与选中的颜色不一样,直接返回
        if (mNewColor != pixelData.getColor()) {
            return;
        }
        // 涂鸦
        if (ToolInventory.isColorAnimEnabled()) {
            startCircleAnim(index, touchX, touchY);
        }
        fillCorrectColor(index);
    }

    /**
     * Core fill shared by taps, scratching and all tools. It writes the target color into both the
     * color map and the small map entries, records the index in the click list and the current-run
     * list, and adds one to that color's completed count. It returns true only for a new fill, so
     * a cell that is already correct, or has color index 0, is never counted twice.
     */
    private boolean fillCorrectColor(int index) {
        boolean isFillRightColor = false;
        if (mMapIndexInBmpAndDataColor != null && mMapIndexInBmpAndDataColor.size() >= index && mMapIndexInBmpAndDataColor.get(index) != null) {
            PixelData colorPD = mMapIndexInBmpAndDataColor.get(index);
            int positionInModel = colorPD.getColorIndex();
            // 设定矩形区域存在，并且未点上
            if (positionInModel != 0) {
                // 不是同一个颜色
                if (colorPD.getFilledColor() == 0 || (colorPD.getFilledColor() != colorPD.getColor())) {
                    PixelData smallPD = mMapIndexInBmpAndDataSmall.get(index);
                    colorPD.setFilledColor(colorPD.getColor());
                    smallPD.setFilledColor(colorPD.getColor());
                    mClickSquareList.add(index);
                    isFillRightColor = true;
                    // Unboxing needs the key seeded by calculateGrayLevelTotalCount for this color
                    // index.
                    int currentCount = mMapSeColorIndexAndCompCount.get(positionInModel);
                    //完成数自加一
                    mMapSeColorIndexAndCompCount.put(positionInModel, currentCount + 1);

                    // The current-run list collects cells filled during one gesture; ACTION_UP
                    // clears it and calls onTouchRunEnd.
                    if (mTouchThisRunSquareList != null) {
                        mTouchThisRunSquareList.add(index);
                    }
                }
            }
        }
        return isFillRightColor;
    }

    /**
     * 油漆桶,填充与该块相连的同色区域
     *
     * @return 是否有块被填充
     */
    private boolean findSameColorAndFill(int index) {
        if (mBucketLinesToSearch == null) {
            mBucketLinesToSearch = new LinkedList<>();
        }
        if (mBucketHashAddedMap == null) {
            mBucketHashAddedMap = new HashMap<>();
        }
        boolean isHaveChange = false;

        mBucketHashAddedMap.put(index, true);
        mBucketLinesToSearch.add(index);
        // Neighbours are matched on target color only, so the flood also passes through cells
        // already filled and keeps spreading beyond them.
        mBucketTargetColor = mMapIndexInBmpAndDataColor.get(index).getColor();

        Integer currentNode;
        // Breadth-first search over all eight neighbours, so diagonal contact joins regions too.
        // fillCorrectColor on each removed cell decides whether anything changed.
        while (mBucketLinesToSearch.size() > 0) {
            currentNode = mBucketLinesToSearch.remove();
            if (fillCorrectColor(currentNode)) {
                isHaveChange = true;
            }
            //向左
            if (currentNode % mPixelWidthCount != 0) {
                addToBucketListIfNecessary(currentNode - 1);

                // The upper-left neighbour exists only when the cell is not in the top row.
                if (currentNode - 1 >= mPixelWidthCount) {
                    addToBucketListIfNecessary(currentNode - 1 - mPixelWidthCount);
                }
                // The lower-left neighbour exists only when it lies before the last row's start.
                if ((currentNode - 1) < (mMapIndexInBmpAndDataColor.size() - mPixelWidthCount)) {
                    addToBucketListIfNecessary(currentNode - 1 + mPixelWidthCount);
                }
            }
            // 向右
            if (currentNode % mPixelWidthCount != (mPixelWidthCount - 1)) {
                addToBucketListIfNecessary(currentNode + 1);
                if (currentNode + 1 >= mPixelWidthCount) {
                    addToBucketListIfNecessary(currentNode + 1 - mPixelWidthCount);
                }
                if (currentNode + 1 < (mMapIndexInBmpAndDataColor.size() - mPixelWidthCount)) {
                    addToBucketListIfNecessary(currentNode + 1 + mPixelWidthCount);
                }
            }
            // 向上
            if (currentNode >= mPixelWidthCount) {
                addToBucketListIfNecessary(currentNode - mPixelWidthCount);
            }
            // 向下
            if (currentNode < (mMapIndexInBmpAndDataColor.size() - mPixelWidthCount)) {
                addToBucketListIfNecessary(currentNode + mPixelWidthCount);
            }

        }
        // Clearing both structures leaves them empty for the next bucket tap.
        mBucketLinesToSearch.clear();
        mBucketHashAddedMap.clear();
        return isHaveChange;
    }

    /**
     * 炸弹,按形状逐行填充该块周围的区域
     *
     * @return 是否有块被填充
     */
    private boolean findBombAreaAndFill(int index) {
        mAty.showToolEffect(index);
        boolean isHaveChange = false;
        int bombStartIndex = index;
        // The centre row fills 7 cells on each side of the tapped cell, up to 15 cells.
        int widMax = 7;
        // 中间一行向两边各填充7个块
        isHaveChange = fillLineByShapeIndexAndRange(bombStartIndex, widMax);
        int length = 0;
        boolean upLineEnd = false;
        boolean downLineEnd = false;
        // Rows 1 to 7 above and below get half-widths 7, 7, 6, 6, 5, 4 and 2, which gives a
        // rounded patch up to 15 rows tall.
        for (int i = 0; i < 7; i++) {
            if (i <= 1) {
                length = 7;
            } else if (i <= 3) {
                length = 6;
            } else {
                if (i <= 4) {
                    length = 5;
                } else if (i <= 5) {
                    length = 4;
                } else {
                    length = 2;
                }
            }

            if (!upLineEnd) {
                // Once a row would lie above the top (or, below, past the last cell), that
                // direction stops; for example width 30 and index 45 fills row 0 and then stops
                // going upward.
                if (bombStartIndex - (i + 1) * mPixelWidthCount < 0) {
                    upLineEnd = true;
                } else if (fillLineByShapeIndexAndRange(bombStartIndex - (i + 1) * mPixelWidthCount, length)) {
                    isHaveChange = true;
                }
            }
            if (!downLineEnd) {
                if (bombStartIndex + (i + 1) * mPixelWidthCount >= mMapIndexInBmpAndDataColor.size()) {
                    downLineEnd = true;
                } else if (fillLineByShapeIndexAndRange(bombStartIndex + (i + 1) * mPixelWidthCount, length)) {
                    isHaveChange = true;
                }
            }
        }
        return isHaveChange;
    }

    /**
     * Fills the given cell and up to range cells to its left and right, never wrapping across a
     * row edge; it returns true if any of them was newly filled.
     */
    private boolean fillLineByShapeIndexAndRange(int shapeIndex, int range) {
        boolean isHaveChange = false;
        if (fillCorrectColor(shapeIndex)) {
            isHaveChange = true;
        }
        int nextForwardIndex = shapeIndex;
        int nextAfterIndex = shapeIndex;
        boolean forwardEnd = false;
        boolean afterEnd = false;
        for (int i = 0; i < range; i++) {
            // Each side stops after reaching its edge column. For example, width 10, shapeIndex 12
            // and range 7 fill 11 and 10 on the left and 13 to 19 on the right.
            if (!forwardEnd && nextForwardIndex % mPixelWidthCount != 0) {
                nextForwardIndex = nextForwardIndex - 1;
                if (fillCorrectColor(nextForwardIndex)) {
                    isHaveChange = true;
                }
                if (nextForwardIndex % mPixelWidthCount == 0) {
                    forwardEnd = true;
                }
            }

            if (!afterEnd && nextAfterIndex % mPixelWidthCount != mPixelWidthCount - 1) {
                nextAfterIndex = nextAfterIndex + 1;
                if (fillCorrectColor(nextAfterIndex)) {
                    isHaveChange = true;
                }
                if (nextAfterIndex % mPixelWidthCount == mPixelWidthCount - 1) {
                    afterEnd = true;
                }
            }
        }
        return isHaveChange;
    }


    /**
     * 按照颜色填充對應的區域
     */
    private boolean findStickAreaAndFill(int index) {
        // Unlike the bucket, this scans the whole board, not one connected region.
        mAty.showToolEffect(index);
        boolean isHaveChange = false;
        // 当前颜色
        int currentColor = mMapIndexInBmpAndDataColor.get(index).getColor();
        for (int i = 0; i < mMapIndexInBmpAndDataColor.size(); i++) {
            PixelData pixelData = mMapIndexInBmpAndDataColor.get(i);
            //填充非填充的匹配顏色部分
            if (pixelData.getColor() == currentColor && pixelData.getFilledColor() == 0) {
                if (fillCorrectColor(i)) {
                    isHaveChange = true;
                }
            }
        }
        return isHaveChange;
    }

    /**
     * Sum of completed cells over all colors; it returns 1 only if the map is missing.
     */
    public int getCurrentCount() {
        if (mMapSeColorIndexAndCompCount != null) {
            int currentCount = 0;
            for (Integer count : mMapSeColorIndexAndCompCount.values()) {
                currentCount += count;
            }
            return currentCount;
        }
        return 1;
    }

    public int getTotalCount() {
        if (mMapSeColorIndexAndFullCount != null) {
            int totalCount = 0;
            for (Integer count : mMapSeColorIndexAndFullCount.values()) {
                totalCount += count;
            }
            return totalCount;
        }
        return 1;
    }

    public int getTotalStepByAll() {
        int stepTotal = 0;
        // Reads keys 1 to size, which matches the contiguous keys created during seeding.
        for (int i = 1; i <= mMapSeColorIndexAndFullCount.size(); i++) {
            stepTotal += mMapSeColorIndexAndFullCount.get(i);
        }
        return stepTotal;
    }

    public int getCompleteStepByAll() {
        int stepTotal = 0;
        for (int i = 1; i <= mMapSeColorIndexAndCompCount.size(); i++) {
            stepTotal += mMapSeColorIndexAndCompCount.get(i);
        }
        return stepTotal;
    }

    /**
     * 点解完成颜色的变为下一个颜色
     */
    public void checkAndChangeSelectColor(boolean needAnim) {
        int totalCompleteColor = 0;
        for (int i = 0; i < mMapSeColorIndexAndCompCount.size(); i++) {
            // equals compares the Integer values; == would compare object references once counts
            // leave the small Integer cache.
            if (mMapSeColorIndexAndCompCount.get(i + 1).equals(mMapSeColorIndexAndFullCount.get(i + 1))) {
                totalCompleteColor++;
                mAty.setColorComplete(i + 1, true, needAnim);
            } else {
                mAty.setColorComplete(i + 1, false, needAnim);
            }
        }
        // 如果数量相等,全部颜色已完成
        if (totalCompleteColor == mMapSeColorIndexAndCompCount.size()) {
            mAty.onAllColorsComplete();
        }
    }

    /**
     * Zooms around the screen centre. The factor is first clamped so the total scale stays within
     * the allowed range, then the translation is re-checked against the borders.
     */
    public void zoom(float scale) {
        mMidPoint.set(DisplayUtils.getScreenWidth(getContext()) / 2, DisplayUtils.getScreenHeight(getContext()) / 2);
        scale = getMaxOrMinValue(scale);
        mDrawMatrix.postScale(scale, scale, mMidPoint.x, mMidPoint.y);
        mAty.onScale(getScaleMatrixScaleX(), scale, mMidPoint.x, mMidPoint.y);
        checkBorderWhenTranslate();
        invalidate();
        mAty.onMatrixChanged();
    }

    /**
     * Returns a factor that lands exactly on the limit when the request would pass it; for example
     * current 2, request 3 and max 4 give 4 / 2 = 2.
     */
    private float getMaxOrMinValue(float newScale) {
        float preScale = getScaleMatrixScaleX();
        if (preScale * newScale > mMaxScale) {
            newScale = mMaxScale / preScale;
        } else if (preScale * newScale < mMinScale) {
            newScale = mMinScale / preScale;
        }
        return newScale;
    }

    public void checkAndTriggerTips() {
        float preScale = getScaleMatrixScaleX();
        // Tips are triggered only when the view is at (within 0.01 of) the minimum scale.
        if (Math.abs(preScale - mMinScale) < 0.01f) {
            mAty.triggerTips(false);
        }
    }

    /**
     * Static accessors used by LongPressHandler to read and set this view's state.
     */
    public static ColorActivity getActivity(ColorTouchView colorTouchView) {
        return colorTouchView.mAty;
    }

    public static int getState(ColorTouchView colorTouchView) {
        return colorTouchView.mState;
    }

    public static void setLongPress(ColorTouchView colorTouchView, boolean isLongPress) {
        colorTouchView.mIsLongPress = isLongPress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Every event cancels the pending long-press message, so it only fires if no event at
            // all arrives within 100 ms of the press.
            mLongPressHandler.removeMessages(MSG_LONG_PRESS);
            if (mBlockTouch) {
                return false;
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    mState = STATE_PRESS_DOWN;
                    mOldX = event.getX();
                    mOldY = event.getY();

                    // A press over the color strip is refused; on Android, returning false for
                    // ACTION_DOWN means the rest of that gesture is not delivered here.
                    if (mOldX < mViewTouchRect.left || mOldX > mViewTouchRect.right || mOldY < mViewTouchRect.top || mOldY > mViewTouchRect.bottom) {
                        return false;
                    }
                    // 双击判断
                    if (firClick != 0 && System.currentTimeMillis() - firClick > 500) {
                        count = 0;
                    }

                    // While the bomb is selected, taps do not count toward a double tap.
                    if (!mAty.isBombSelected()) {
                        count++;
                        if (count == 1) {
                            firClick = System.currentTimeMillis();
                        } else if (count == 2) {
                            secClick = System.currentTimeMillis();
                            mLastDownTime = event.getDownTime();
                            // The second tap exits before the long-press message is posted, so a
                            // double tap does not start scratching.
                            break;
                        }
                    }
                    //进行长安图片放大判断
                    mLastDownTime = event.getDownTime();
                    mLongPressHandler.sendEmptyMessageDelayed(MSG_LONG_PRESS, 100);
                }
                break;
                case MotionEvent.ACTION_UP:

                    // On a quick double tap, the cell under the press point supplies its color,
                    // which is selected if it is not already; the counters then reset.
                    if (count == 2) {
                        if (secClick - firClick < 500) {
                            float scaleX = getScaleMatrixScaleX();
                            float scaleY = getScaleMatrixScaleY();
                            float transX = getScaleMatrixTransX();
                            float transY = getScaleMatrixTransY();
                            int i = (int) ((mOldX - transX) / scaleX);
                            int j = (int) ((mOldY - transY) / scaleY);
                            int position = ((j / mSquareSize) * mPixelWidthCount) + (i / mSquareSize);

                            if (mMapIndexInBmpAndDataColor.get(position) != null) {
                            int colorToFill = mMapIndexInBmpAndDataColor.get(position).getColor();

                            int colorIndex = mMapIndexInBmpAndDataColor.get(position).getColorIndex();


                            if (colorIndex > 0 && !mAty.isColorSelected(colorIndex)) {
                                mAty.selectColor(-1, colorToFill, colorIndex);
                            }
                            }

                        }
                        secClick = 0;
                        firClick = 0;
                        count =0;
                    }
                    // The tap fill still runs after a double tap, but only if the finger never
                    // panned or pinched; progress is then saved and completion is re-checked with
                    // animation.
                    if (mState != STATE_MOVE_PIC && mState != STATE_PRESS_TWO_FINGER) {
                        if (mState != STATE_PRESS_UP) {
                            calculatePosAndFill((int) mOldX, (int) mOldY);
                            //结束调用保存ACTION_UP
                            mAty.saveProgress();
                            checkAndTriggerTips();
                            checkAndChangeSelectColor(true);
                        }
                    }
                    mState = STATE_PRESS_UP;
                    if (mTouchThisRunSquareList == null) {
                        return true;
                    }
                    // The list is cleared under its own lock, so this does not interleave with
                    // other code that synchronizes on the same list.
                    synchronized (mTouchThisRunSquareList) {
                        mTouchThisRunSquareList.clear();
                        mAty.onTouchRunEnd();
                    }
                    mIsLongPress = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger switches to pinch and records the starting distance and
                    // midpoint used by later moves.
                    mState = STATE_PRESS_TWO_FINGER;
                    mPreDistance = getDistance(event);
                    midPoint(mMidPoint, event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Going back to UP stops the remaining finger from filling or panning when it
                    // moves or lifts.
                    mState = STATE_PRESS_UP;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A short 100 ms hold without movement turns on scratching; it notifies the
                    // activity unless a pan or pinch is already under way.
                    if (!mIsLongPress && isLongPressed(mOldX, mOldY, event.getX(), event.getY(), mLastDownTime, event.getEventTime(), 100)) {
                        mIsLongPress = true;
                        if (mState != STATE_MOVE_PIC && mState != STATE_PRESS_TWO_FINGER) {
                            mAty.onLongPress();
                        }
                    }
                    // A pinch resets double-tap tracking and scales by the ratio of finger
                    // distances, for example 200 to 220 px gives 1.1. A step that would pass the
                    // limits is dropped without updating mPreDistance.
                    if (mState == STATE_PRESS_TWO_FINGER) {
                        count = 0;
                        firClick = 0;
                        secClick = 0;
                        if (event.getPointerCount() < 2) {
                            return false;
                        }
                        float newDistance = getDistance(event);
                        float scale = newDistance / mPreDistance;
                        if (checkMaxAndMin(scale)) {
                            return false;
                        }
                        mDrawMatrix.postScale(scale, scale, mMidPoint.x, mMidPoint.y);
                        mAty.onScale(getScaleMatrixScaleX(), scale, mMidPoint.x, mMidPoint.y);
                        mAty.onMatrixChanged();
                        checkBorderWhenTranslate();
                        invalidate();
                        mPreDistance = newDistance;
                    } else if (mState == STATE_PRESS_DOWN || mState == STATE_MOVE_PIC) {
                        float newX = event.getX();
                        float newY = event.getY();
                        // A second check with a 300 ms threshold; it only runs while the long
                        // press has not been detected yet.
                        if (!mIsLongPress && isLongPressed(mOldX, mOldY, event.getX(), event.getY(), mLastDownTime, event.getEventTime(), 300)) {
                            mIsLongPress = true;
                            if (mState != STATE_MOVE_PIC) {
                                //点选中
                                mAty.onLongPress();
                            }
                        }
                        // Scratch mode fills along the path. For example, a 100 px move gives 100
                        // / 40 + 1 = 3 points at offsets 0, 33 and 67 px. The end point becomes
                        // mOldX, so it is filled as the start of the next segment.
                        if (mIsLongPress && mState != STATE_MOVE_PIC) {
                            // 按每40像素插入一个点,沿移动路径填充
                            int scratchCount = (int) (Math.sqrt((Math.abs(newX - mOldX) * Math.abs(newX - mOldX)) + (Math.abs(newY - mOldY) * Math.abs(newY - mOldY))) / 40) + 1;
                            double xOffset = (newX - mOldX) / scratchCount;
                            double yOffset = (newY - mOldY) / scratchCount;
                            for (int i = 0; i < scratchCount; i++) {
                                calculatePosAndFill((int) (mOldX + i * xOffset), (int) (mOldY + i * yOffset));
                            }
                            mAty.saveProgress();
                            mAty.onScratchFill();
                            mOldX = newX;
                            mOldY = newY;
                        } else {
                            float xDistance = Float.valueOf(newX - mOldX);
                            float yDistance = Float.valueOf(newY - mOldY);
                            // Once panning has started, every move translates by its full delta.
                            if (mState == STATE_MOVE_PIC) {
                                count = 0;
                                firClick = 0;
                                secClick = 0;
                                mDrawMatrix.postTranslate(xDistance, yDistance);
                                mAty.onTranslate(xDistance, yDistance);
                                mAty.onMatrixChanged();
                                checkBorderWhenTranslate();
                                invalidate();
                                mOldX = newX;
                                mOldY = newY;
                            } else {
                                // Moves under 40 px on both axes count as jitter, so the DOWN
                                // state stays and a tap fill still happens on ACTION_UP.
                                if (Math.abs(xDistance) < 40 && Math.abs(yDistance) < 40) {
                                    return true;
                                }
                                count = 0;
                                firClick = 0;
                                secClick = 0;
                                // Past the 40 px slop the gesture becomes a pan, which also
                                // cancels double-tap tracking.
                                mState = STATE_MOVE_PIC;
                                mDrawMatrix.postTranslate(xDistance, yDistance);
                                mAty.onTranslate(xDistance, yDistance);
                                mAty.onMatrixChanged();
                                checkBorderWhenTranslate();
                                invalidate();
                                mOldX = newX;
                                mOldY = newY;
                            }
                        }
                    }
                    return true;
                default:
                    return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true when applying scale would push the total scale past either limit.
     */
    private boolean checkMaxAndMin(float scale) {
        float preScale = getScaleMatrixScaleX();
        float afterScale = preScale * scale;
        return afterScale > mMaxScale || afterScale < mMinScale;
    }

    /**
     * 判断是否长按了
     *
     * @param x1              第一次按下的x坐标
     * @param y1              第一次按下的y坐标
     * @param x2              移动后的x坐标
     * @param y2              移动后的y坐标
     * @param longPressTime   手指按下的时间
     * @param currentTime     手指移动的时间
     * @param limitTimeMillis 长按的临界时间（毫秒）
     */
    private boolean isLongPressed(float x1, float y1, float x2, float y2, long longPressTime, long currentTime, long limitTimeMillis) {
        // Distances are measured in bitmap pixels, so the 10-pixel tolerance is 20 screen pixels
        // at scale 2.
        float scrollDistanceX = Math.abs(getTrueClickX(x2) - getTrueClickX(x1));
        float scrollDistanceY = Math.abs(getTrueClickY(y2) - getTrueClickY(y1));
        float deviation = 10f;
        if (scrollDistanceX <= deviation && scrollDistanceY <= deviation) {
            long time = currentTime - longPressTime;
            return time >= limitTimeMillis;
        }
        return false;
    }

    private int getTrueClickX(float touch) {
        float scaleMatrixScaleX = getScaleMatrixScaleX();
        float scaleMatrixTransX = getScaleMatrixTransX();
        return (int) ((touch - scaleMatrixTransX) / scaleMatrixScaleX);
    }

    private int getTrueClickY(float touch) {
        float scaleMatrixScaleY = getScaleMatrixScaleY();
        float scaleMatrixTransY = getScaleMatrixTransY();
        return (int) ((touch - scaleMatrixTransY) / scaleMatrixScaleY);
    }

    /**
     * Midpoint of the first two pointers, used as the pinch focus.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private float getDistance(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void startCircleAnim(int position, int touchX, int touchY) {
        // 块不存在
        if (mMapIndexInBmpAndDataColor == null || mMapIndexInBmpAndDataColor.size() < position) {
            return;
        }
        if (mMapIndexInBmpAndDataColor.get(position) == null) {
            return;
        }

        PixelData colorPD = mMapIndexInBmpAndDataColor.get(position);
        if (colorPD.getColorIndex() != 0) {
            // 不是同一个颜色
            if (colorPD.getFilledColor() == 0 || (colorPD.getFilledColor() != colorPD.getColor())) {
                mAty.showCircleAnim(touchX, touchY);
            }
        }

    }

    /**
     * Zooms to rightScale by dividing it by the current scale. It then finds the first cell of the
     * given color index that is not yet correctly filled, in pixel list order, and pans so that
     * cell's centre lands at the centre of the touch area. For example, scale 2, transX -100 and
     * centre x 300 put the cell at 500 on screen; with a view centre of 540 the pan is 40.
     */
    public void tipsColorToDraw(int positionInModel, float rightScale) {
        //如果背景图进行相应放大
        float scale = rightScale / getScaleMatrixScaleX();
        zoom(scale);
        PixelData tipsData = null;
        for (int i = 0; i < mPixelDataArrayList.size(); i++) {
            PixelData pixelData = mPixelDataArrayList.get(i);
            if (pixelData.getColorIndex() == positionInModel && pixelData.getFilledColor() != pixelData.getColor()) {
                tipsData = pixelData;
                break;
            }
        }
        if (tipsData != null) {
            int pointX = tipsData.getRect().centerX();
            int pointY = tipsData.getRect().centerY();
            float currentScale = getScaleMatrixScaleX();
            float matrixTransferX = getScaleMatrixTransX();
            float matrixTransferY = getScaleMatrixTransY();
            float xMatch = -matrixTransferX - currentScale * pointX + mViewTouchRect.centerX();
            float yMatch = -matrixTransferY - currentScale * pointY + mViewTouchRect.centerY();

            mDrawMatrix.postTranslate(xMatch, yMatch);
            mAty.onTranslate(xMatch, yMatch);
            checkBorderWhenTranslate();
        }
    }

/**
 * -------------------------------------------------------
 * |// 添加长按事件初次点击的时候只需要延迟长按的长时间发送这个消息     |
 * |//如果手指抬起或者移动则需要在合适的时机把消息从消息队列中移除    |
 * |// 如果移除失败且消息已经被发出，表示用户长按了                 |
 * -------------------------------------------------------
 **/

    public class LongPressHandler extends Handler {
        /**
         * A private constructor, so only this view creates the handler; it is created while the
         * view is constructed and so runs on that thread's looper.
         */
        private LongPressHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When the still-press timer fires, scratch mode turns on, and the activity hears
            // about the long press unless the view is being panned.
            if (msg.what == MSG_LONG_PRESS) {
                setLongPress(ColorTouchView.this, true);
                if (getState(ColorTouchView.this) != STATE_MOVE_PIC) {
                    getActivity(ColorTouchView.this).onLongPress();
                }
            }
        }
    }

    /**
     * Both getters return the live maps, so changes made by callers affect progress counting.
     */
    public HashMap<Integer, Integer> getMapSeColorIndexAndCompCount() {
        return mMapSeColorIndexAndCompCount;
    }

    public HashMap<Integer, Integer> getMapSeColorIndexAndFullCount() {
        return mMapSeColorIndexAndFullCount;
    }
}
