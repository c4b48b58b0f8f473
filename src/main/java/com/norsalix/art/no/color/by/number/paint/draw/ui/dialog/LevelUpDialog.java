/*
 * Shows a non-cancelable level-up popup built from a LevelUpBean. presentLevelUp builds the
 * dialog, calls setData and then shows it. setData stores the bean and runs updateHeaderImage,
 * updateUnlockCount and applyRewards, which all read levelUpBean, and may then swap in a special
 * title. applyRewards adds the tool rewards to ToolInventory at that moment, before the user taps
 * anything. Tapping close or collect notifies AdController and dismisses, and dismiss stops the
 * rotating view's animation.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.BigLevelBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.LevelUpBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.VipGiftReward;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ClickEffects;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ImageLoader;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ImageTransformation;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.RotateImageView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;

public class LevelUpDialog extends BaseDialog {
    public LevelUpDialog(Builder builder) {
        super(builder);
        // Binding has to come first: it fills the @BindView fields, and without it mBtnCollect
        // would still be null for the click effect below.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ClickEffects.applyClickEffect(mBtnCollect);
    }

    /**
     * 关卡提升弹窗
     */
    public static void presentLevelUp(@NonNull Context context, LevelUpBean level, DialogInterface.OnDismissListener dismissListener) {
        // Not cancelable, so the dialog closes only through clickButton or a direct dismiss call,
        // and both reach the dismiss override.
        final BaseDialog.Builder builder = new BaseDialog.Builder(context)
                .setLayout(R.layout.dialog_level_up_new, false)
                .setCancelable(false)
                .setDismissListener(dismissListener);
        final LevelUpDialog dialog = new LevelUpDialog(builder);
        // Filled before show so the first frame already has the level's images and counts. A null
        // level makes setData return at once, and the layout's defaults are shown.
        dialog.setData(level);
        dialog.show();
    }

    /**
     * Set only by setData. The update methods dereference it, so they must not run before setData
     * has received non-null data.
     */
    public LevelUpBean levelUpBean;

    @BindView(R.id.iv_title)
    ImageView mIvTitle;

    @BindView(R.id.iv_thumb)
    ImageView mIvThumb;

    @BindView(R.id.iv_big_level)
    ImageView mIvBigLevel;

    @BindView(R.id.group_small_level)
    RelativeLayout mGroupSmallLevel;

    @BindView(R.id.tv_unlock_count)
    TextView mTvUnlockCount;

    @BindView(R.id.btn_collect)
    TextView mBtnCollect;

    @BindView(R.id.bg_level)
    ImageView mBgLevel;

    @BindView(R.id.loadView)
    RotateImageView mRotateImageView;

    @BindView(R.id.giftContent)
    LinearLayoutCompat mGiftContainer;

    @BindView(R.id.content)
    LinearLayout mContent;

    /**
     * Both the close icon and the collect button land here.
     */
    @OnClick({R.id.close, R.id.btn_collect})
    public void clickButton() {
        AdController.getInstance().onCollectClick();
        dismiss();
    }

    @Override
    public void dismiss() {
        // After the base dismissal, the rotating view is stopped and the field cleared, so a
        // second dismiss call skips the animation step.
        super.dismiss();
        AdController.getInstance().onDialogDismissed();
        if (mRotateImageView != null) {
            mRotateImageView.stopAnim();
            mRotateImageView = null;
        }
    }

    public final void showSpecialTitle() {
        AdController.getInstance().onSpecialTitleShown();
        // Overwrites the title image chosen in updateHeaderImage, which is why setData calls this
        // last.
        mIvTitle.setImageResource(R.drawable.logo_special_level);
    }

    public final void setData(LevelUpBean data) {
        if (data == null) return;
        levelUpBean = data;

        // Order matters: the header sets the title first so that showSpecialTitle can replace it.
        // Calling setData again adds the rewards a second time.
        updateHeaderImage();
        updateUnlockCount();
        applyRewards();
        if (levelUpBean.smallLevelBean.isLastOfBigLevel) {
            showSpecialTitle();
        }
    }

    public final void updateHeaderImage() {
        final BigLevelBean mBigLevelBean = levelUpBean.bigLevelBean;
        final boolean showBigLevelUp = mBigLevelBean != null;
        // unlockImageList must be non-null. An empty list counts as no small-level unlock.
        final boolean showSmallLevelUp = !levelUpBean.unlockImageList.isEmpty();
        mIvTitle.setImageResource(showBigLevelUp ? R.drawable.logo_big_level_up : R.drawable.logo_small_level_up);
        // Exactly one of the two areas is visible: the big image when there is a big level or
        // nothing was unlocked, otherwise the thumbnail group.
        mIvBigLevel.setVisibility(showBigLevelUp || !showSmallLevelUp ? View.VISIBLE : View.INVISIBLE);
        mGroupSmallLevel.setVisibility(showBigLevelUp || !showSmallLevelUp ? View.INVISIBLE : View.VISIBLE);
        if (showBigLevelUp) {
            ImageLoader.with(getDialogContext()).load(levelUpBean.bigLevelBean.getDrawableRes()).into(mIvBigLevel);
        } else if (!showSmallLevelUp) {
            // With no big level and no unlocked images, a generic medal fills the big image slot.
            ImageLoader.with(getDialogContext()).load(R.drawable.level_up_medal).into(mIvBigLevel);
        } else {
            // With three unlocked images, index 2, the last entry in the list, becomes the
            // thumbnail.
            ImageBean bean = levelUpBean.unlockImageList.get(levelUpBean.unlockImageList.size() - 1);
            ImageLoader.with(getDialogContext())
                    .load(bean.getFilePath())
                    .override(Integer.MIN_VALUE)
                    .transform(new ImageTransformation())
                    .into(mIvThumb);
        }
        // Runs in every branch, and the animation is stopped again in dismiss.
        mRotateImageView.startAnim();
    }

    public final void applyRewards() {
        final int bombReward = levelUpBean.rewardBomb;
        final int stickReward = levelUpBean.rewardStick;
        final int bucketReward = levelUpBean.rewardBucket;
        // With no rewards, the reward area keeps its layout visibility and the background keeps
        // its height.
        if (bombReward == 0 && stickReward == 0 && bucketReward == 0) {
            return;
        }

        mContent.setVisibility(View.VISIBLE);

        // Zero counts are passed as -1 and other counts are passed unchanged: bomb 2, stick 0,
        // bucket 1 gives the reward (2, -1, 1).
        VipGiftReward reward = new VipGiftReward(
                bombReward == 0 ? -1 : bombReward,
                stickReward == 0 ? -1 : stickReward,
                bucketReward == 0 ? -1 : bucketReward
        );
        DailyGiftWatchDialog.showRewardItems(mGiftContainer, reward);

        ViewGroup.LayoutParams layoutParams = mBgLevel.getLayoutParams();
        // The background is stretched to 440dp so it can hold the reward row shown above.
        layoutParams.height = DisplayUtils.dpToPx(MyApp.getContext(), 440.0f);
        mBgLevel.setLayoutParams(layoutParams);

        // Only positive counts are added. With the example above, bombs rise by 2, buckets rise by
        // 1 and wands stay unchanged.
        if (bombReward > 0) {
            ToolInventory.setBombCount(ToolInventory.getBombCount() + bombReward);
        }
        if (stickReward > 0) {
            ToolInventory.setWandCount(ToolInventory.getWandCount() + stickReward);
        }
        if (bucketReward > 0) {
            ToolInventory.setBucketCount(ToolInventory.getBucketCount() + bucketReward);
        }
    }

    public final void updateUnlockCount() {
        final int count = levelUpBean.unlockImageList.size();
        // The text is always set, but a count of zero hides the view with GONE so it takes no
        // space.
        mTvUnlockCount.setText(getContext().getString(R.string.unlock_new_picture_count, count));
        int visibility = count <= 0 ? View.GONE : View.VISIBLE;
        mTvUnlockCount.setVisibility(visibility);
    }
}
