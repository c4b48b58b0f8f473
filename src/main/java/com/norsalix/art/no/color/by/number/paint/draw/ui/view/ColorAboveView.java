/*
 * Draws the cells the player has filled on top of the base colouring view, and saves the finished
 * picture. Live play paints every clicked cell. Replay mode reveals the clicked cells one by one
 * in click order, driven by a `VideoTimerTask`. Bomb and wand skills show a short frame animation
 * centred on a cell, driven by a `SkillAnimTask`. Both tasks run on one shared `Timer` thread;
 * they only change counters and request a redraw, and `onDraw` reads those counters on the UI
 * thread. `initViewData` must run before drawing or saving, and `release` cancels the timer and
 * frees the animation frames.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyEntity;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.MsgBean;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.ColorActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.ShareDialogFragment;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ColorAboveView extends ColorBasicView {

    /**
     * When true, `onDraw` draws only the first `mAnimResultIndex` clicked cells instead of all of
     * them, and no skill frame is drawn.
     */
    private boolean mIsPlayVideoMode = false;
    /**
     * Number of clicked cells revealed so far in replay. The video task raises it once per tick.
     */
    private int mAnimResultIndex = 0;
    private VideoTimerTask mTimerTask;
    private Timer mTimer;
    private ShareDialogFragment mFragment;

    /**
     * Milliseconds between skill frames, about 24 frames per second. The 24 bomb frames last
     * roughly 984 ms and the 14 wand frames roughly 574 ms.
     */
    private final long SKILL_FRAME_RATE = 41;
    private final int BOMB_BMP_COUNT = 24;
    private final int STICK_BMP_COUNT = 14;

    private ColorActivity mAty;
    private int mSkillPicIndex;//当前技能播放到第几张图
    /**
     * Key into `mMapIndexInBmpAndDataColor` of the cell that the skill frames are centred on.
     */
    private int mShapeIndex;
    private int mSkillPicCount;//当前技能的图数量
    private Bitmap[] mSkillAnimBmp;//技能图的数组

    private boolean mIsPlayBombMode = false;//是否播放炸弹模式
    private boolean mIsPlayStickMode = false;//是否播放魔棒模式

    private SkillAnimTask mSkillAnimTask;


    public ColorAboveView(Context context) {
        this(context, null);
    }

    public ColorAboveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    Paint mPaint = new Paint();
    Handler mReplayHandler;

    private Paint
            mGrayColorPaint,
            mDrawPaint;

    public ColorAboveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created on the thread that builds the view, so the replay button is shown on that thread
        // rather than on the `Timer` thread. Message 0 shows it in the share dialog if one is
        // attached, otherwise in the activity. Returning false still lets the handler's own
        // `handleMessage` run.
        mReplayHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    if (mFragment != null) {
                        mFragment.setReplayVisible(true);
                    } else if (mAty != null) {
                        mAty.showReplayButton(true);
                    }
                }
                return false;
            }
        });
        // `mAty` stays null when the view is inflated outside `ColorActivity`.
        if (context instanceof ColorActivity) {
            mAty = (ColorActivity) context;
        }
        initPaint();
    }


    public void initPaint() {
        mGrayColorPaint = new Paint();
        mGrayColorPaint.setStyle(Paint.Style.FILL);

        mDrawPaint = new Paint();
        mDrawPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void initViewData(ColorPlayData data) {
        super.initViewData(data);
        // 102 of 255 is an alpha of about 40%.
        setGrayAlpha(102);
        mPixelDataArrayList = data.getPixelDataArrayList();
        mClickSquareList = data.getClickSquareList();
        mMapIndexInBmpAndDataColor = data.getMapIndexInBmpAndDataColor();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPixelDataArrayList != null) {
            // Pan and zoom are applied only to the overlay. Restoring to the saved count keeps
            // them out of later drawing.
            int saveCount = canvas.save();
            canvas.translate(getScaleMatrixTransX(), getScaleMatrixTransY());
            canvas.scale(getScaleMatrixScaleX(), getScaleMatrixScaleY());
            if (!mIsPlayVideoMode) {
                drawAbovePixel(canvas);
                // The skill frame is drawn after the cells so it sits above them.
                if (mIsPlayBombMode || mIsPlayStickMode) {
                    drawAboveSkillAnim(canvas);
                }
            } else {
                drawAboveAnimPixel(canvas);
            }
            canvas.restoreToCount(saveCount);
        }
    }

    private void drawAbovePixel(Canvas canvas) {
        // Only cells in the click list are painted. Cells with colour 0 are skipped, and so are
        // cells whose rect does not intersect the visible `mDisplayRect`, which culls off-screen
        // work when zoomed in.
        for (int i : mClickSquareList) {
            PixelData data = mMapIndexInBmpAndDataColor.get(i);
            if (mDisplayRect != null && data.getColor() != 0 && Rect.intersects(mDisplayRect, data.getRect())) {
                mDrawPaint.setColor(data.getColor());
                canvas.drawRect(data.getRect(), mDrawPaint);
            }
        }
    }

    private void drawGrayRect(final Canvas canvas, final PixelData data) {
        // Gray values -1, which is opaque white as an ARGB int, and 0, which is fully transparent,
        // are not drawn.
        if (data.getGrayColor() != -1 && data.getGrayColor() != 0) {
            mGrayColorPaint.setColor(data.getGrayColor());
            mGrayColorPaint.setAlpha(mGrayAlpha);
            canvas.drawRect(data.getRect(), mGrayColorPaint);
        }
    }

    /**
     * Thumbnail margin shrinks as the grid widens. For example, a base of 500 px with 40 columns
     * gives 0.2 × 500 = 100 px. When `mIsNeedMorePadding` is false the margin is 0.
     */
    private int getPaddingOfThumb(int thumbBaseLength) {
        int padding = 0;
        if (mIsNeedMorePadding) {
            if (mPixelWidthCount <= 30) {
                padding = (int) (0.3f * thumbBaseLength);
            } else if (mPixelWidthCount <= 60) {
                padding = (int) (0.2f * thumbBaseLength);
            } else {
                padding = (int) (0.1f * thumbBaseLength);
            }
        }
        return padding;
    }

    public void saveBitmapToDatabase(int pictureWidth, int pictureHeight, String name, final ImageBean bean) {
        if (mPixelWidthCount == 0 || mMapIndexInBmpAndDataColor == null || mPixelHeightCount == 0) {
            return;
        }
        // Half the screen width less 30 dp. For example, on a 1080 px screen at 3× density this is
        // (1080 − 90) / 2 = 495 px.
        int maxImageItemWidth = (DisplayUtils.getScreenWidth(MyApp.getContext()) - DisplayUtils.dp2px(MyApp.getContext(), 30.0F)) / 2;
        int padding = getPaddingOfThumb(maxImageItemWidth);
        // Integer division keeps cells whole. With 495 px and 40 columns each cell is 12 px, so
        // the grid spans 480 px plus twice the padding.
        int pixelSize = maxImageItemWidth / mPixelWidthCount;
        Bitmap b = Bitmap.createBitmap(pixelSize * mPixelWidthCount + padding * 2, pixelSize * mPixelHeightCount + padding * 2, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(Color.WHITE);

        Paint pixelPaint = new Paint();
        pixelPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mPixelWidthCount; i++) {
            for (int j = 0; j < mPixelHeightCount; j++) {
                // Row-major cell index: column i of row j. Cells without data are left white.
                int index = i + j * mPixelWidthCount;
                PixelData data = mMapIndexInBmpAndDataColor.get(index);
                if (data == null) {
                    continue;
                }
                // Filled cells show their colour, the others their gray.
                if (data.getFilledColor() != 0) {
                    pixelPaint.setColor(data.getFilledColor());
                } else {
                    pixelPaint.setColor(data.getGrayColor());
                    pixelPaint.setAlpha(200);
                }
                canvas.drawRect(padding + i * pixelSize, padding + j * pixelSize, padding + i * pixelSize + pixelSize, padding + j * pixelSize + pixelSize, pixelPaint);
            }
        }

        // The bitmap is recycled right after saving, so it must not be used after this line.
        UriUtils.saveBitmap(BitmapKeys.getKey(name), b);
        if (!b.isRecycled()) {
            b.recycle();
        }
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            // Records index → colour for every pixel entry and stores it as JSON beside the click
            // order, so a saved picture can be restored later.
            HashMap<Integer, Integer> map = new HashMap<>();
            for (int i = 0; i < mPixelDataArrayList.size(); i++) {
                map.put(mPixelDataArrayList.get(i).getIndex(), mPixelDataArrayList.get(i).getColor());
            }
            String mapStr = mapper.writeValueAsString(map);
            String clickSquareStr = mapper.writeValueAsString(mClickSquareList);

            // An existing record is updated in place. Otherwise a new one is created, stamped with
            // the current time and keyed to the thumbnail.
            PictureEntry pictureEntry = ArtworkDatabase.loadArtwork(name);
            if (pictureEntry != null) {
                pictureEntry.setClickSquareJson(clickSquareStr);
                pictureEntry.setColorMapJson(mapStr);
                pictureEntry.setPictureWidth(pictureWidth);
                pictureEntry.setPictureHeight(pictureHeight);
            } else {
                final PictureEntry artworkEntry = new PictureEntry(name, clickSquareStr, mapStr, BitmapKeys.getKey(name), pictureWidth, pictureHeight, System.currentTimeMillis(), bean);
                pictureEntry = artworkEntry;
            }
            ArtworkDatabase.saveArtwork(pictureEntry);
            // Listeners learn of the save through a message bus event that carries the picture
            // name.
            MessageBus.getInstance().post(new MsgBean("DRAW_NEW_ARTWORK", name));
            //全部完成时上报完成事件，非自定义DIY与DIY分开统计
            if (pictureHeight > 0 && pictureWidth >= pictureHeight) {
                if (null != bean) {
                    String imageId = bean.expLevel + "_" + bean.id;
                    if (bean instanceof DailyEntity) {
                        imageId = "daily_" + imageId;
                    }
                    AnalyticsHelper.trackEvent(this.getContext(), "finish_artwork", imageId);
                } else {
                    AnalyticsHelper.trackEvent(this.getContext(), "about_diy", "finish_diy");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Paints the first `mAnimResultIndex` clicked cells in click order. The index is checked
     * against the list size because the timer can move past the end. Cells whose gray is -1 or 0
     * are skipped even though the colour drawn is the filled one.
     */
    public void drawAboveAnimPixel(Canvas canvas) {
        for (int i = 0; i < mAnimResultIndex; i++) {
            if (i < mClickSquareList.size()) {
                int index = mClickSquareList.get(i);
                PixelData data = mMapIndexInBmpAndDataColor.get(index);
                if (data.getGrayColor() == -1 || data.getGrayColor() == 0) {
                    continue;
                }
                mDrawPaint.setColor(data.getColor());
                canvas.drawRect(data.getRect(), mDrawPaint);
            }
        }
    }

    /**
     * 开始回放绘制过程
     */
    public void startPlayVideo() {
        // Only one replay task runs at a time, and a new task resets the reveal counter to 0 in
        // its constructor.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        mTimerTask = new VideoTimerTask();
        mIsPlayVideoMode = true;
        setGrayAlpha(102);
        int pixelSize = mClickSquareList.size();

        // Tick interval in ms comes from cube root of (cells + 200), minus 3, times 1.1 seconds,
        // spread over all cells. For example, 800 cells give (10 − 3) × 1100 / 800 ≈ 9.6, rounded
        // to 10 ms per cell, so about 8 s in total.
        long scheduleTime = Math.round((Math.pow(pixelSize + 200, 1.0f / 3) - 3) * 1.1f * 1000 / pixelSize);
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // The first tick fires after 5 ms on the shared `Timer` thread.
        mTimer.schedule(mTimerTask, 5, scheduleTime);
    }

    /**
     * 开始播放技能动画
     */
    public void startSkillAnim(int shapeIndex) {
        if (mSkillAnimTask != null) {
            mSkillAnimTask.cancel();
            mSkillAnimTask = null;
        }
        // Frames from a previous skill are recycled before new frames load, so rapid repeats do
        // not keep old bitmaps alive.
        if (mSkillAnimBmp != null) {
            for (Bitmap b : mSkillAnimBmp) {
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
            mSkillAnimBmp = null;
        }
        mSkillPicCount = 0;
        // Bomb skills take priority over the wand skill. If neither is active the count stays 0
        // and nothing is scheduled.
        if (mAty.isBombSkillOne() || mAty.isBombSkillTwo()) {
            mIsPlayBombMode = true;
            mIsPlayStickMode = false;
            mSkillPicCount = BOMB_BMP_COUNT;
        } else if (mAty.isStickSkill()) {
            mIsPlayBombMode = false;
            mIsPlayStickMode = true;
            mSkillPicCount = STICK_BMP_COUNT;
        }

        if(mSkillPicCount==0){
            return;
        }
        mShapeIndex = shapeIndex;
        // Frames start empty. The timer task loads each one by name just before it is needed.
        mSkillAnimBmp = new Bitmap[mSkillPicCount];
        mSkillAnimTask = new SkillAnimTask();

        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(mSkillAnimTask, 5, SKILL_FRAME_RATE);
    }

    /**
     * 绘制当前技能的图
     */
    private void drawAboveSkillAnim(final Canvas canvas) {
        PixelData data = mMapIndexInBmpAndDataColor.get(mShapeIndex);
        if (null == data) {
            return;
        }
        // The frame is centred on the cell's rect. For example, a rect with left 100 and width 20
        // and a 60 px frame gives left = 100 + 10 − 30 = 80.
        if (mSkillPicIndex < mSkillPicCount) {
            Bitmap temp = mSkillAnimBmp[mSkillPicIndex];
            if (null != temp && !temp.isRecycled()) {
                Rect bkRect = data.getRect();
                int left = bkRect.left + bkRect.width() / 2 - temp.getWidth() / 2;
                int top = bkRect.top + bkRect.height() / 2 - temp.getHeight() / 2;
                canvas.drawBitmap(temp, left, top, mPaint);
            }
        }
        // The frame counter moves forward on each draw, not on each timer tick. The timer only
        // loads the frame at the current index and requests a redraw.
        mSkillPicIndex++;
    }

    public Rect getDisplayRect() {
        return mDisplayRect;
    }

    public void release() {
        try {
            // Cancels both tasks and the shared timer. Later start calls will create a fresh
            // `Timer`. Dropping the activity and dialog references stops replay messages from
            // reaching them.
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            if (mSkillAnimTask != null) {
                mSkillAnimTask.cancel();
            }
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            mAty = null;
            mFragment = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mSkillAnimBmp == null) {
            return;
        }
        // Frames are recycled last, once no task can load or draw them.
        for (Bitmap b : mSkillAnimBmp) {
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
    }

    public class VideoTimerTask extends TimerTask {

        int repeatCount;

        public VideoTimerTask() {
            mAnimResultIndex = 0;
            repeatCount = 0;
        }


        @Override
        public void run() {
            // For a list of 3 cells, the ticks move the counter 0→1, then 1→2, which sends message
            // 0, then 2→3, which sends it again. The next tick finds 3 past the end and cancels
            // the task.
            if (mIsPlayVideoMode && mClickSquareList != null) {

                if (mAnimResultIndex <= mClickSquareList.size() - 1) {
                    postInvalidate();
                    mAnimResultIndex++;
                    if (mAnimResultIndex >= mClickSquareList.size() - 1) {
                        mReplayHandler.sendEmptyMessage(0);
                    }
                } else {
                    try {
                        cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public class SkillAnimTask extends TimerTask {

        public SkillAnimTask() {
            mSkillPicIndex = 0;
        }


        @Override
        public void run() {
            try {
                // Once both modes are cleared, ticks do nothing until the task is cancelled.
                if (!mIsPlayBombMode && !mIsPlayStickMode) {
                    return;
                }
                // Loads the frame at the current index, named by skill and index, only if it is
                // not already loaded.
                if (mSkillPicIndex < mSkillPicCount && mSkillPicIndex < mSkillAnimBmp.length) {
                    if (mSkillAnimBmp[mSkillPicIndex] == null) {
                        String animPicName = "";
                        if (mIsPlayBombMode) {
                            animPicName = "color_bomb" + mSkillPicIndex;
                        } else if (mIsPlayStickMode) {
                            animPicName = "color_stick" + mSkillPicIndex;
                        }
                        mSkillAnimBmp[mSkillPicIndex] = UriUtils.loadBitmap(getContext(), animPicName);
                    }
                    postInvalidate();
                } else {
                    // After the last frame, the task cancels itself and clears both modes. The
                    // final redraw then removes the skill image.
                    try {
                        cancel();
                        mIsPlayBombMode = false;
                        mIsPlayStickMode = false;
                        postInvalidate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog, when set, takes priority over the activity for showing the replay button.
     */
    public void setFragment(ShareDialogFragment mFragment) {
        this.mFragment = mFragment;
    }

}
