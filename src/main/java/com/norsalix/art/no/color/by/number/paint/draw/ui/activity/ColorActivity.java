/*
 * Runs one colouring session for the picture at the IMG_PATH extra. initPage decodes and counts
 * the picture's colours, numbers them by their sorted order, and initialises every layer and the
 * minimap from the same ColorPlayData; the touch layer is set up last. The touch layer then drives
 * the session through the public callbacks here, while the activity holds the selected number, the
 * armed tool states and the completion flag. Saves are debounced on a main-thread handler and
 * flushed on pause and at completion. Completion pays rewards once and swaps the painting controls
 * for the result and share controls.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.SparseIntArray;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.Purchase;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.adapter.SelectColorAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyEntity;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.LevelUpBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.LevelUpDetailBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.MsgBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.UserInfo;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.decoration.SelectColorItemDecoration;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.DiyResultRewardDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.PremiumBuyToolDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdManager3;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorAboveView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorCount;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorNumView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorPlayData;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorPrintView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorShareHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorProgressBarView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorTouchView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorUnderView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.EventBus2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ExpProgressView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LockManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PermissionManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ProductInfo;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SmallAboveView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SmallPrintView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SmallSquareView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SmallUnderView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.StrokeTextView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TipsView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UriUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UserManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MessageBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The colouring screen. The picture (a PNG, one pixel per cell) is counted into colours numbered
 * 1..n, and one ColorPlayData is handed to the drawing layers (under: faint design colours, num:
 * numbers and the grey highlight of the selected colour, print: cells filled in the running touch,
 * above: filled cells, touch: input) and to the minimap. Progress is saved under the picture's
 * path and comes back when the picture is opened again.
 */
public class ColorActivity extends BaseActivity {
    /**
     * The same path is the artwork table's key, so it finds both the picture file and its saved
     * progress.
     */
    public static final String IMG_PATH = "IMG_PATH";
    /**
     * Optional. When it is absent, the bean is taken from the saved artwork row for the path, if
     * one exists.
     */
    public static final String IMG_BEAN = "IMG_BEAN";
    /**
     * For example, three saveProgress calls 100 ms apart produce a single write 300 ms after the
     * last one.
     */
    private static final long SAVE_DELAY_MILLIS = 300;

    LottieAnimationView mLvDiffuse;
    ConstraintLayout mVAll;
    View mVBg;
    View mVThumb;
    View mVThumbIn;
    ColorNumView mColorNumView;
    ColorUnderView mColorUnderView;
    ColorPrintView mColorPrintView;
    ColorAboveView mColorAboveView;
    ColorTouchView mColorTouchView;
    CardView mSmallView;
    SmallUnderView mSmallUnderView;
    SmallPrintView mSmallPrintView;
    SmallAboveView mSmallAboveView;
    SmallSquareView mSmallSquareView;
    RecyclerView mRvSelectColor;
    ImageView mIvBomb;
    TextView mTvBombCount;
    ImageView mIvBucket;
    TextView mTvBucketCount;
    ImageView mIvStick;
    TextView mTvStickCount;
    ImageView mIvTips;
    TipsView mTipsView;
    ImageView mIvBack;
    ExpProgressView mTvExp;
    ViewGroup mLyBonus;
    ImageView mIvBonusSkill;
    TextView mTvBonusCount;
    ImageView mIvBonusBubble;
    TextView mTvBonusAd;
    ImageView mIvGuideBonus;
    ImageView mIvHome;
    ImageView mIvReplay;
    ImageView mIvCongratulation;
    ViewGroup mLyReward;
    LinearLayout mRewardContainer;
    TextView mTvReward;
    Barrier mBarrierForThumb;
    ImageView mIvPbExpBg;
    ProgressBar mPbExp;
    ImageView mIvPbExpFg;
    ImageView mIvStarBlink;
    TextView mTvExpGain;
    TextView mTvCurrentLevel;
    TextView mTvNextLevel;
    TextView mTvCurrentMaxExp;
    TextView mTvNextMaxExp;
    TextView mTvSlash;
    TextView mTvCurrentExp;
    TextView mTvNextExp;
    ImageView mIvSaveAlbum;
    ImageView mIvShareFacebook;
    ImageView mIvShareInstagram;
    ImageView mIvShareMore;
    ImageView mIvRibbon;
    Guideline mHLine1;
    Guideline mHLine2;
    Guideline mHLine3;
    Guideline mHLine4;
    FrameLayout mProgressContainer;
    ColorProgressBarView colorProgressBarView;
    StrokeTextView colorProgress;
    TextView mDiyProgressMsg;
    LottieAnimationView mDiyAnimator;
    FrameLayout mFlAd;

    /** Last press point on a guide overlay (GuideClickView). */
    public float pressX;
    public float pressY;

    private String mPath;
    @Nullable
    private ImageBean mImageBean;
    private ColorPlayData mPlayData;
    private final ArrayList<ColorCount> mColorCounts = new ArrayList<>();
    private SelectColorAdapter mAdapter;
    /**
     * A 1-based colour number, or -1 before any colour is chosen. triggerTips ignores values of 0
     * and below.
     */
    private int mSelectedNumber = -1;
    /**
     * For the three tool states, -1 means disarmed. The click handlers only ever set 1; the value
     * 2 tested by isBombSkillTwo can only come through setBombState.
     */
    private int mBombState = -1;
    private int mStickState = -1;
    private int mBucketState = -1;
    /**
     * True only while the touch layer initialises. onAllColorsComplete uses it to tell a picture
     * that was already finished when opened from one just finished.
     */
    private boolean mInitializing;
    private boolean mCompleted;
    private CountDownTimer mTipsTimer;
    private ColorShareHelper mShareHelper;
    private final Handler mSaveHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so removeCallbacks can cancel a save that is already queued.
     */
    private final Runnable mSaveRunnable = this::saveNow;
    /**
     * Set while a delayed save is queued, so onPause can write it immediately instead of losing
     * it.
     */
    private boolean mSavePending;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, ColorActivity.class);
        intent.putExtra(IMG_PATH, path);
        context.startActivity(intent);
    }

    public static void startWithImage(FragmentActivity activity, ImageBean imageBean) {
        Intent intent = new Intent(activity, ColorActivity.class);
        intent.putExtra(IMG_PATH, imageBean.getFilePath());
        // The bean travels with the path, so initPage skips the database lookup for it.
        intent.putExtra(IMG_BEAN, imageBean);
        activity.startActivity(intent);
    }

    /**
     * The key of a saved artwork is its picture's path.
     */
    public static void startWithKey(FragmentActivity activity, String key) {
        start(activity, key);
    }

    @Override
    int getLayoutId() {
        return R.layout.activity_color;
    }

    @Override
    void initPage(Bundle savedInstanceState) {
        mPath = getIntent().getStringExtra(IMG_PATH);
        mImageBean = getIntent().getParcelableExtra(IMG_BEAN);
        // The database is consulted only when no bean came in the intent. A path with no saved row
        // leaves mImageBean null, which later turns off exp and tool rewards.
        if (mImageBean == null && mPath != null) {
            PictureEntry entry = ArtworkDatabase.loadArtwork(mPath);
            if (entry != null) {
                mImageBean = entry.getImage();
            }
        }
        // A null path or an undecodable file ends the screen before any view or adapter is set up.
        Bitmap bitmap = mPath == null ? null : UriUtils.loadBitmap(mPath);
        if (bitmap == null) {
            Toast.makeText(this, R.string.color_load_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Only the per-colour counts are needed from this bitmap, so it is recycled at once;
        // loadImage below reads the file again.
        SparseIntArray counted = UriUtils.countColors(bitmap);
        bitmap.recycle();
        for (int i = 0; i < counted.size(); i++) {
            mColorCounts.add(new ColorCount(counted.keyAt(i), counted.valueAt(i)));
        }
        // The sorted position fixes each colour's number: the colour at index i gets number i + 1,
        // so three colours become 1, 2 and 3.
        Collections.sort(mColorCounts);
        SparseIntArray numbers = new SparseIntArray();
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<Integer> totals = new ArrayList<>();
        ArrayList<Integer> painted = new ArrayList<>();
        for (int i = 0; i < mColorCounts.size(); i++) {
            // The colour-to-number map is paired with lists indexed by number - 1.
            // setColorComplete relies on that index when it writes into paintedCounts.
            numbers.put(mColorCounts.get(i).getColor(), i + 1);
            colors.add(mColorCounts.get(i).getColor());
            totals.add(mColorCounts.get(i).getCount());
            painted.add(0);
        }
        mPlayData = new ColorPlayData();
        mPlayData.setColorIndices(numbers);
        // If the play data cannot load the picture, the screen closes before the adapter or any
        // layer is initialised.
        if (!mPlayData.loadImage(this, mPath)) {
            Toast.makeText(this, R.string.color_load_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mAdapter = new SelectColorAdapter(this, colors, totals, painted);
        mAdapter.setListener(this::selectColor);
        mRvSelectColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvSelectColor.addItemDecoration(new SelectColorItemDecoration(colors.size()));
        mRvSelectColor.setAdapter(mAdapter);

        // The number and under layers index their cells by the colour map, so it comes first.
        mColorUnderView.setMapColorAndIndexDes(numbers);
        mColorUnderView.initViewData(mPlayData);
        mColorNumView.setColorValueDesList(colors);
        mColorNumView.setMapColorAndIndexDes(numbers);
        mColorNumView.initViewData(mPlayData);
        mColorPrintView.initViewData(mPlayData);
        mColorAboveView.initViewData(mPlayData);
        mSmallUnderView.initViewData(mPlayData);
        mSmallAboveView.initViewData(mPlayData);
        mSmallPrintView.initViewData(mPlayData);
        mSmallSquareView.initViewData(mPlayData);
        // The minimap square starts at the minimum scale, which is the fully zoomed-out view.
        mSmallSquareView.setRealScale(mPlayData.getMinScale());
        // The touch layer counts the cells per colour, then reports each colour's state
        // (setColorComplete) and, for a finished picture, onAllColorsComplete.
        mInitializing = true;
        mColorTouchView.setSelectColorList(mColorCounts);
        mColorTouchView.initViewData(mPlayData);
        mInitializing = false;
        // A picture that turned out finished during setup gets no selected colour. Otherwise the
        // adapter chooses the one to start with.
        if (!mCompleted) {
            mAdapter.selectNextAvailable();
        }

        // A DIY picture shows the step progress bar, and any other picture shows the exp badge
        // instead.
        boolean diy = isDiy();
        mProgressContainer.setVisibility(diy ? View.VISIBLE : View.GONE);
        mTvExp.setVisibility(diy ? View.GONE : View.VISIBLE);
        if (mImageBean != null && mImageBean.imageLevelBean != null) {
            mTvExp.setExpText(mImageBean.imageLevelBean.exp + "EXP");
        }
        mTvExp.setDaily(mImageBean instanceof DailyEntity);
        // Clamped to at least 1, so a picture with zero counted steps still has a positive
        // maximum.
        colorProgressBarView.setMaxProgress(Math.max(1, mColorTouchView.getTotalStepByAll()));
        refreshProgressViews();
        refreshToolViews();
        mTipsView.setMax(TipsView.COUNTING_TIME);
        mSmallView.setVisibility(View.GONE);

        // Both channels are observed with this activity as owner: a ProductInfo on color_buy_tool
        // starts a purchase, and BUY_EVENT refreshes the tool counts.
        EventBus2.INSTANCE.getChannel("color_buy_tool").observe(this, this::buyTool);
        EventBus2.INSTANCE.getChannel("BUY_EVENT").observe(this, value -> refreshToolViews());
    }

    private boolean isDiy() {
        // A picture counts as DIY only when the creation folder is known and the path starts with
        // it, for example a path beginning with that folder followed by a file name.
        return mPath != null && MyApp.createFilePath != null && mPath.startsWith(MyApp.createFilePath);
    }

    // ---------------------------------------------------------------- colours

    public void selectColor(int adapterPos, int color, int colorNumber) {
        // Every layer receives the new colour. The number layer also gets the number and
        // recomputes its visible cells so the grey highlight follows the selection.
        mSelectedNumber = colorNumber;
        mColorTouchView.setNewColor(color);
        mColorAboveView.setNewColor(color);
        mColorPrintView.setNewColor(color);
        mColorUnderView.setNewColor(color);
        mColorNumView.setNewColor(color);
        mColorNumView.setSelectColorIndex(colorNumber);
        mColorNumView.updatePixelDataArrayIndexOfVisible();
        mColorNumView.invalidate();
        // Callers without an adapter position pass a negative value, and the position is then
        // looked up from the colour number.
        int position = adapterPos >= 0 ? adapterPos : mAdapter.getVisibleIndex(colorNumber);
        mAdapter.setSelectedIndex(position);
        mRvSelectColor.scrollToPosition(position);
    }

    public boolean isColorSelected(int colorNumber) {
        return mSelectedNumber == colorNumber;
    }

    public void setColorComplete(int colorNumber, boolean done, boolean anim) {
        // The touch layer's per-colour filled count is copied into the adapter at index
        // colorNumber - 1, with a missing entry counted as 0.
        Integer painted = mColorTouchView.getMapSeColorIndexAndCompCount().get(colorNumber);
        mAdapter.paintedCounts.set(colorNumber - 1, painted == null ? 0 : painted);
        // A colour is marked used once, the first time it is reported done. Afterwards only unused
        // colours are rebound, with a true payload, to redraw their progress.
        if (done && !mAdapter.getUsedFlags().get(colorNumber - 1)) {
            mAdapter.markColorUsed(colorNumber - 1);
        } else if (!mAdapter.getUsedFlags().get(colorNumber - 1)) {
            mAdapter.notifyItemChanged(mAdapter.getVisibleIndex(colorNumber), true);
        }
    }

    public void onAllColorsComplete() {
        // Guards against repeated reports, so rewards and saving happen at most once per screen.
        if (mCompleted) {
            return;
        }
        mCompleted = true;
        mColorTouchView.blockTouch();
        // The picture was already finished when opened: the result screen appears with no save and
        // no rewards, since null hides the exp and reward panels.
        if (mInitializing) {
            showCompletion(null);
            return;
        }
        // The final state is written before rewards are granted and any dialog is shown.
        saveNow();
        showCompletion(gainRewards());
    }

    // ---------------------------------------------------------------- progress

    public void saveProgress() {
        // Progress views update at once, while the database write is pushed back to
        // SAVE_DELAY_MILLIS after the latest call.
        refreshProgressViews();
        mSaveHandler.removeCallbacks(mSaveRunnable);
        mSaveHandler.postDelayed(mSaveRunnable, SAVE_DELAY_MILLIS);
        mSavePending = true;
    }

    private void saveNow() {
        mSaveHandler.removeCallbacks(mSaveRunnable);
        mSavePending = false;
        // Covers a screen that closed before setup finished, when there is nothing to save.
        if (mPlayData == null || mColorTouchView == null) {
            return;
        }
        mColorAboveView.saveBitmapToDatabase(mColorTouchView.getCompleteStepByAll(),
                mColorTouchView.getTotalStepByAll(), mPath, mImageBean);
    }

    private void refreshProgressViews() {
        int done = mColorTouchView.getCompleteStepByAll();
        int total = Math.max(1, mColorTouchView.getTotalStepByAll());
        // Integer percent: 37 steps done out of 120 gives 3700 / 120 = 30.
        mTvExp.setProgress(done * 100 / total);
        colorProgressBarView.setCurrentProgress(done);
        colorProgress.setText(colorProgressBarView.getProgressMsg());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen within the debounce window would otherwise drop the last run's
        // progress.
        if (mSavePending) {
            saveNow();
        }
    }

    // ---------------------------------------------------------------- touch layer callbacks

    public void onScale(float curScale, float factor, float px, float py) {
        // Only the four drawing layers are scaled here; the touch layer is not. moveByOffset shows
        // the case where the touch layer has to be moved as well.
        mColorUnderView.setScale(factor, px, py);
        mColorNumView.setScale(factor, px, py);
        mColorPrintView.setScale(factor, px, py);
        mColorAboveView.setScale(factor, px, py);
        mSmallSquareView.setRealScale(curScale);
        invalidateLayers();
    }

    public void onTranslate(float dx, float dy) {
        mColorUnderView.setTranslation(dx, dy);
        mColorNumView.setTranslation(dx, dy);
        mColorPrintView.setTranslation(dx, dy);
        mColorAboveView.setTranslation(dx, dy);
        invalidateLayers();
    }

    public void onMatrixChanged() {
        // The minimap appears only when zoomed more than 5% past the minimum scale, the preview
        // setting is on and the picture is unfinished. For example, with a minimum of 1.0 it shows
        // above 1.05.
        boolean zoomed = mColorAboveView.getScaleMatrixScaleX() > mPlayData.getMinScale() * 1.05f;
        mSmallView.setVisibility(zoomed && ToolInventory.isPreviewWindowEnabled() && !mCompleted
                ? View.VISIBLE : View.GONE);
        mSmallSquareView.setSquareInSmallRect(mColorAboveView.getDisplayRect());
        mSmallSquareView.invalidate();
    }

    /**
     * Pans every layer by the drag on the minimap.
     */
    public void moveByOffset(float dx, float dy) {
        // A minimap drag starts outside the touch layer, so that layer is moved first, then the
        // others through onTranslate, and then the minimap square follows the new display rect.
        mColorTouchView.setTranslation(dx, dy);
        onTranslate(dx, dy);
        mColorTouchView.invalidate();
        onMatrixChanged();
    }

    private void invalidateLayers() {
        mColorUnderView.invalidate();
        mColorNumView.invalidate();
        mColorPrintView.invalidate();
        mColorAboveView.invalidate();
    }

    public void onLongPress() {
        if (ToolInventory.isVibrateEnabled()) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // A 30 ms pulse, used only when vibration is enabled in ToolInventory.
                vibrator.vibrate(30);
            }
        }
    }

    public void onScratchFill() {
        mColorPrintView.invalidate();
        mSmallPrintView.invalidate();
    }

    /**
     * The cells of the finished touch run are in the click list now: the above layers draw them,
     * the number and under layers drop them.
     */
    public void onTouchRunEnd() {
        mColorUnderView.updatePixelDataArrayIndexOfVisible();
        mColorNumView.updatePixelDataArrayIndexOfVisible();
        invalidateLayers();
        // The minimap's above layer rebuilds its canvas, so the newly filled cells appear there
        // too.
        mSmallAboveView.generateCanvas();
        mSmallPrintView.invalidate();
        if (ToolInventory.isSoundEnabled()) {
            mColorTouchView.playSoundEffect(SoundEffectConstants.CLICK);
        }
    }

    public void showCircleAnim(int x, int y) {
        if (!ToolInventory.isColorAnimEnabled()) {
            return;
        }
        // Cancelling the running animation lets quick taps restart the burst, which is centred on
        // the tap point.
        mLvDiffuse.animate().cancel();
        mLvDiffuse.setVisibility(View.VISIBLE);
        mLvDiffuse.setX(x - mLvDiffuse.getWidth() / 2f);
        mLvDiffuse.setY(y - mLvDiffuse.getHeight() / 2f);
        mLvDiffuse.setScaleX(0.2f);
        mLvDiffuse.setScaleY(0.2f);
        mLvDiffuse.setAlpha(1f);
        // Over 400 ms the burst grows from 0.2 to full size while fading out, and it ends
        // invisible.
        mLvDiffuse.animate().scaleX(1f).scaleY(1f).alpha(0f).setDuration(400)
                .withEndAction(() -> mLvDiffuse.setVisibility(View.INVISIBLE)).start();
    }

    public void showReplayButton(boolean show) {
        mIvReplay.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ---------------------------------------------------------------- tips

    /**
     * From the tips button: zoom to the first unfilled cell of the selected colour and start the
     * button's countdown. Otherwise (a tap while fully zoomed out) only draw attention to the
     * button.
     */
    public void triggerTips(boolean fromButton) {
        // No tips after completion, during a countdown, or with no colour selected.
        if (mCompleted || mTipsView.isCounting() || mSelectedNumber <= 0) {
            return;
        }
        if (!fromButton) {
            mIvTips.animate().scaleX(1.2f).scaleY(1.2f).setDuration(150)
                    .withEndAction(() -> mIvTips.animate().scaleX(1f).scaleY(1f).setDuration(150).start())
                    .start();
            return;
        }
        // Zoom target: with a minimum of 1 and a maximum of 8, max(3, 4) = 4, capped at 8, gives
        // 4. With a maximum of 4 the result is max(3, 2) = 3.
        float rightScale = Math.min(mPlayData.getMaxScale(), Math.max(mPlayData.getMinScale() * 3f, mPlayData.getMaxScale() / 2f));
        mColorTouchView.tipsColorToDraw(mSelectedNumber, rightScale);
        mColorTouchView.invalidate();
        invalidateLayers();
        onMatrixChanged();
        mTipsView.setIsCounting(true);
        mTipsTimer = new CountDownTimer(TipsView.COUNTING_TIME, TipsView.ANIM_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the remaining seconds rounded up, so 2500 ms left reads as (2500 + 999) /
                // 1000 = 3.
                mTipsView.setContentAndProgress(String.valueOf((millisUntilFinished + 999) / 1000),
                        (int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Clearing the counting flag lets triggerTips run again.
                mTipsView.setIsCounting(false);
            }
        }.start();
    }

    public void onTipsClick() {
        triggerTips(true);
    }

    // ---------------------------------------------------------------- tools

    public boolean isBombSelected() {
        return mBombState != -1;
    }

    public boolean isStickSelected() {
        return mStickState != -1;
    }

    public boolean isBucketSelected() {
        return mBucketState != -1;
    }

    public void setBombState(int state) {
        mBombState = state;
    }

    public void setStickState(int state) {
        mStickState = state;
    }

    public void setBucketState(int state) {
        mBucketState = state;
    }

    /**
     * The click handlers only ever arm the bomb with 1, so skill two needs setBombState(2).
     */
    public boolean isBombSkillOne() {
        return mBombState == 1;
    }

    public boolean isBombSkillTwo() {
        return mBombState == 2;
    }

    /**
     * Same test as isStickSelected: any armed wand state counts.
     */
    public boolean isStickSkill() {
        return mStickState != -1;
    }

    public void onBombUsed() {
        // The count is clamped so it never drops below zero.
        ToolInventory.setBombCount(Math.max(0, ToolInventory.getBombCount() - 1));
    }

    /**
     * The wand or the bucket, whichever is armed, was used once.
     */
    public void onToolUsed() {
        // The wand is checked first. The click handlers keep at most one tool armed, because each
        // one calls disarmTools before arming.
        if (isStickSelected()) {
            ToolInventory.setWandCount(Math.max(0, ToolInventory.getWandCount() - 1));
        } else if (isBucketSelected()) {
            ToolInventory.setBucketCount(Math.max(0, ToolInventory.getBucketCount() - 1));
        }
    }

    public void showToolEffect(int cellIndex) {
        mColorAboveView.startSkillAnim(cellIndex);
    }

    public void refreshToolViews() {
        mTvBombCount.setText(countText(ToolInventory.getBombCount()));
        mTvBucketCount.setText(countText(ToolInventory.getBucketCount()));
        mTvStickCount.setText(countText(ToolInventory.getWandCount()));
        mIvBomb.setSelected(isBombSelected());
        mIvBucket.setSelected(isBucketSelected());
        mIvStick.setSelected(isStickSelected());
    }

    private static String countText(int count) {
        // Zero or a negative count shows "+", inviting the player to get more.
        return count > 0 ? String.valueOf(count) : "+";
    }

    public void onBombClick() {
        if (mCompleted) {
            return;
        }
        // Without any bombs, the tap opens the offer instead of arming the tool.
        if (ToolInventory.getBombCount() <= 0) {
            showToolDialog("bomb_package");
            return;
        }
        // arm is read before disarmTools runs, so tapping the armed tool disarms it and tapping
        // another tool switches to it. For example, with the bomb armed, a bucket tap leaves only
        // the bucket armed.
        boolean arm = !isBombSelected();
        disarmTools();
        mBombState = arm ? 1 : -1;
        refreshToolViews();
    }

    public void onBucketClick() {
        if (mCompleted) {
            return;
        }
        if (ToolInventory.getBucketCount() <= 0) {
            showToolDialog("bucket_package");
            return;
        }
        boolean arm = !isBucketSelected();
        disarmTools();
        mBucketState = arm ? 1 : -1;
        refreshToolViews();
    }

    public void onStickClick() {
        if (mCompleted) {
            return;
        }
        if (ToolInventory.getWandCount() <= 0) {
            showToolDialog("wand_package");
            return;
        }
        boolean arm = !isStickSelected();
        disarmTools();
        mStickState = arm ? 1 : -1;
        refreshToolViews();
    }

    public void onBonusClick() {
        // The bonus button always offers the bomb package.
        showToolDialog("bomb_package");
    }

    private void disarmTools() {
        mBombState = -1;
        mStickState = -1;
        mBucketState = -1;
    }

    /**
     * Out of a tool: the colour-tool dialogs offer it for a rewarded ad (and, to premium users,
     * for purchase through the "color_buy_tool" channel).
     */
    private void showToolDialog(String giftType) {
        // Tools are added only from the success callback, after the unlock goes through.
        MyApp.getInstance2().getColorToolManager().watchAdToUnlock(giftType, new LockManager.UnlockCallback() {
            @Override
            public void success() {
                addToolGift(giftType);
                refreshToolViews();
            }
        });
    }

    /**
     * A bomb or bucket package adds 2 and a wand package adds 1. Any other type adds nothing.
     */
    static void addToolGift(String giftType) {
        if ("bomb_package".equals(giftType)) {
            ToolInventory.setBombCount(ToolInventory.getBombCount() + 2);
        } else if ("bucket_package".equals(giftType)) {
            ToolInventory.setBucketCount(ToolInventory.getBucketCount() + 2);
        } else if ("wand_package".equals(giftType)) {
            ToolInventory.setWandCount(ToolInventory.getWandCount() + 1);
        }
    }

    private void buyTool(Object value) {
        // Values on the channel that are not a ProductInfo are ignored.
        if (!(value instanceof ProductInfo)) {
            return;
        }
        ProductInfo info = (ProductInfo) value;
        AdManager3.getInstance().showInterstitial(this, info.getDescription(), info.getTitle(), new PurchaseListener() {
            @Override
            public void onLaunchError(String errorMessage) {
            }

            @Override
            public void onPurchasesUpdatedStart() {
            }

            @Override
            public void onPurchasesUpdatedEnd(boolean state, Purchase purchase) {
                // Only a successful update with at least one entry in purchase.c() opens the
                // dialog, which receives the first entry.
                if (state && purchase.c().size() > 0) {
                    PremiumBuyToolDialog.newInstance(purchase.c().get(0))
                            .show(getSupportFragmentManager(), "PremiumBuyToolDialog");
                }
            }
        });
    }

    // ---------------------------------------------------------------- completion

    /**
     * Exp and the picture's tool rewards for a gallery or daily picture; the once-per-picture
     * reward dialog for a DIY one. Returns the level-up result, null when no exp was gained.
     */
    @Nullable
    private LevelUpBean gainRewards() {
        // A DIY picture pays out at most once per path, because the path is recorded before the
        // dialog opens. It always returns null, so no exp panel appears.
        if (isDiy()) {
            if (!ArtworkDatabase.hasDiyPath(mPath)) {
                ArtworkDatabase.addDiyPath(mPath);
                DiyResultRewardDialog dialog = new DiyResultRewardDialog();
                Bundle args = new Bundle();
                // The dialog receives the picture's pixel width count and a progress of 100.
                args.putInt("DiyResultRewardDialogTAG", mPlayData.getPixelWidthCount());
                args.putInt("diy_progress", 100);
                dialog.setArguments(args);
                dialog.setDismissListener(this::refreshToolViews);
                dialog.show(getSupportFragmentManager(), "DiyResultRewardDialog");
            }
            return null;
        }
        // Without level data there is no exp and no tool reward.
        if (mImageBean == null || mImageBean.imageLevelBean == null) {
            return null;
        }
        UserInfo userInfo = UserManager.getUserInfo();
        // The level-up result is posted as LEVEL_UP, then the picture's bomb, wand and bucket
        // rewards are added to the inventory.
        LevelUpBean levelUp = userInfo.gainExp(mImageBean.imageLevelBean.exp);
        MessageBus.getInstance().post(new MsgBean("LEVEL_UP", levelUp));
        ToolInventory.setBombCount(ToolInventory.getBombCount() + mImageBean.imageLevelBean.rewardBomb);
        ToolInventory.setWandCount(ToolInventory.getWandCount() + mImageBean.imageLevelBean.rewardStick);
        ToolInventory.setBucketCount(ToolInventory.getBucketCount() + mImageBean.imageLevelBean.rewardBucket);
        return levelUp;
    }

    /**
     * The finished picture moves into the thumbnail frame; the painting controls give way to the
     * congratulation, the exp gained, the rewards, replay and save/share.
     */
    private void showCompletion(@Nullable LevelUpBean levelUp) {
        disarmTools();
        // The above layer is left visible, because it becomes the finished picture moved into the
        // thumbnail frame.
        for (View v : new View[]{mColorUnderView, mColorNumView, mColorPrintView, mRvSelectColor,
                mIvBomb, mTvBombCount, mIvBucket, mTvBucketCount, mIvStick, mTvStickCount, mIvTips,
                mTipsView, mSmallView, mTvExp, mProgressContainer, mLyBonus, mIvBack}) {
            v.setVisibility(View.GONE);
        }
        for (View v : new View[]{mVThumb, mVThumbIn, mIvCongratulation, mIvRibbon, mIvHome, mIvReplay,
                mIvSaveAlbum, mIvShareFacebook, mIvShareInstagram, mIvShareMore}) {
            v.setVisibility(View.VISIBLE);
        }
        // Posted so the frame is laid out and measured before the above layer moves into it.
        mVThumbIn.post(() -> {
            mColorAboveView.updateToSavePosition(mVThumbIn);
            mColorAboveView.invalidate();
        });
        // The exp panel needs at least one level-up entry, since showExp reads the first and last
        // entries.
        if (levelUp != null && !levelUp.levelUpList.isEmpty()) {
            showExp(levelUp);
        }
        // Rewards are shown only when gainRewards actually granted them. Reopening a finished
        // picture passes null and shows none.
        if (mImageBean != null && mImageBean.imageLevelBean != null && levelUp != null) {
            showRewards(mImageBean.imageLevelBean.rewardBomb, mImageBean.imageLevelBean.rewardStick,
                    mImageBean.imageLevelBean.rewardBucket);
        }
    }

    private void showExp(LevelUpBean levelUp) {
        LevelUpDetailBean first = levelUp.levelUpList.get(0);
        LevelUpDetailBean last = levelUp.levelUpList.get(levelUp.levelUpList.size() - 1);
        for (View v : new View[]{mIvPbExpBg, mPbExp, mIvPbExpFg, mIvStarBlink, mTvExpGain, mTvCurrentLevel,
                mTvNextLevel, mTvCurrentExp, mTvSlash, mTvCurrentMaxExp}) {
            v.setVisibility(View.VISIBLE);
        }
        mTvExpGain.setText(getString(R.string.color_exp_gain, mImageBean.imageLevelBean.exp));
        mTvCurrentLevel.setText(getString(R.string.color_level, last.getLevel()));
        mTvNextLevel.setText(getString(R.string.color_level, last.getLevel() + 1));
        mTvCurrentExp.setText(String.valueOf(last.getToExp()));
        mTvCurrentMaxExp.setText(String.valueOf(last.getMaxExp()));
        mTvNextExp.setText(String.valueOf(last.getToExp()));
        mTvNextMaxExp.setText(String.valueOf(last.getMaxExp()));
        mPbExp.setMax(Math.max(1, last.getMaxExp()));
        // Within one level the bar starts at the starting exp, for example animating from 40 to 70
        // out of 100. After crossing a level it starts from 0 and animates to the last level's
        // exp.
        mPbExp.setProgress(levelUp.levelUpList.size() > 1 ? 0 : first.getFromExp());
        ObjectAnimator.ofInt(mPbExp, "progress", last.getToExp()).setDuration(800).start();
    }

    private void showRewards(int bomb, int stick, int bucket) {
        mRewardContainer.removeAllViews();
        addReward(R.drawable.ic_color_bomb, bomb);
        addReward(R.drawable.ic_color_stick, stick);
        addReward(R.drawable.ic_color_bucket, bucket);
        // The reward row stays hidden when every count is zero or less.
        mLyReward.setVisibility(mRewardContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void addReward(int icon, int count) {
        if (count <= 0) {
            return;
        }
        View item = getLayoutInflater().inflate(R.layout.item_color_reward, mRewardContainer, false);
        ((ImageView) item.findViewById(R.id.ivRewardIcon)).setImageResource(icon);
        ((TextView) item.findViewById(R.id.tvRewardCount)).setText("+" + count);
        mRewardContainer.addView(item);
    }

    public void onReplayClick() {
        // The button hides while the fill replays; showReplayButton can bring it back.
        mIvReplay.setVisibility(View.GONE);
        mColorAboveView.startPlayVideo();
    }

    // ---------------------------------------------------------------- navigation and share

    public void onBackClick() {
        finish();
    }

    public void onHomeClick() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity and closes the
        // screens above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back follows the same path as the on-screen back button. Any pending save is
        // written by onPause.
        onBackClick();
    }

    /**
     * The share helper takes the fill order when it is made, so it is made once the picture is
     * finished.
     */
    private ColorShareHelper getShareHelper() {
        if (mShareHelper == null) {
            mShareHelper = new ColorShareHelper(this, mColorAboveView, mImageBean);
        }
        return mShareHelper;
    }

    public void saveAlbum(View view) {
        // Share targets are numbered 1 for the album, 2 for Instagram, 3 for Facebook and 4 for
        // more, as each caller passes them.
        getShareHelper().showShareDialog(1, this);
    }

    public void shareInstagram(View view) {
        share(2);
    }

    public void shareFacebook(View view) {
        share(3);
    }

    public void shareMore(View view) {
        getShareHelper().showShareDialog(4, this);
    }

    private void share(int shareTo) {
        // Only the direct Instagram and Facebook buttons come through here, so only they check for
        // an installed app first.
        if (!ColorShareHelper.isAppAvailable(this, shareTo, 2)) {
            Toast.makeText(this, R.string.color_share_no_app, Toast.LENGTH_SHORT).show();
        } else {
            getShareHelper().showShareDialog(shareTo, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 resumes the helper's pending action once the image permission is granted;
        // without an existing helper it is ignored.
        if (requestCode == 1000 && mShareHelper != null) {
            if (PermissionManager.hasPermission(this, "android.permission.READ_MEDIA_IMAGES")) {
                mShareHelper.dispatchPendingAction();
            } else {
                Toast.makeText(this, R.string.color_share_permission_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is stopped so its ticks no longer update views, and queued saves are
        // removed so saveNow cannot run after destroy.
        if (mTipsTimer != null) {
            mTipsTimer.cancel();
        }
        mSaveHandler.removeCallbacks(mSaveRunnable);
        // The layers are released only when the views were bound at all.
        if (mColorAboveView != null) {
            mColorAboveView.release();
            mColorNumView.release();
            mSmallAboveView.release();
            mSmallUnderView.release();
        }
    }
}
