/*
 * Loading variant of the daily-gift dialog. It hides the sureClick_plus button, animates the
 * almost_there label and asks the base class for the reward. When a VipGiftReward arrives,
 * onRewardLoaded lists its items through DailyGiftWatchDialog.showRewardItems and wires the
 * separate sureClick button to claimReward. claimReward closes the dialog, adds the reward counts
 * to ToolInventory and marks the gift claimed. Closing resets the shared AdController.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.calvofen.lock.dialog.ILoadingLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.VipGiftReward;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DialogAnalytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TouchFeedbackListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;

public class DailyGiftLoadDialog extends ILoadingLockDialog {

    /**
     * Set in bindClickListeners; onTick dereferences it, so ticks must not come before binding.
     */
    public TextView loadingText;
    public String baseLoadingText;

    public DailyGiftLoadDialog(Context context, LockDialogFragment fragment) {
        super(context, fragment);
    }

    @Override
    public int getCloseViewId() {
        return R.id.close;
    }

    @Override
    public int getLayoutId() {
        return R.layout.daily_gift_watch_and_load_layout;
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.circle_bg_new;
    }

    @Override
    public int getDialogHeight(Context context) {
        return DisplayUtils.dpToPx(context, 360.0F);
    }

    @Override
    public int getDialogWidth(Context context) {
        return DisplayUtils.dpToPx(context,304.0F);
    }

    @Override
    public int getSureViewId() {
        return R.id.sureClick_plus;
    }

    @Override
    public long getIntervalMillis() {
        // Integer.MAX_VALUE is widened to long and handed to the base class as this dialog's
        // interval.
        return Integer.MAX_VALUE;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindClickListeners(View view) {
        super.bindClickListeners(view);
        // Setup also needs a context for the label string; without a view or a context, nothing is
        // shown or requested.
        if(view == null || getContext() == null) return;
        DialogAnalytics.logDailyGiftLoadingShow();
        View sureClick = view.findViewById(R.id.sureClick_plus);
        sureClick.setVisibility(View.GONE);
        loadingText = view.findViewById(R.id.sureClick_loading);
        loadingText.setVisibility(View.VISIBLE);
        baseLoadingText = getContext().getString(R.string.almost_there);
        requestData((val) -> onRewardLoaded(view, val));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millis) {
        // Dot cycle: tick 0 gives ".", 1 gives "..", 2 gives "...", and 3 gives "." again.
        String dots = millis % 3 == 0 ? "." : millis % 3 == 1 ? ".." : millis % 3 == 2 ? "..." : "";
        loadingText.setText(baseLoadingText + dots);
    }

    private void onRewardLoaded(View view, Object val) {
        // Any other value is ignored, so the loading label stays and the claim button is left
        // unwired.
        if(!(val instanceof VipGiftReward)) return;
        VipGiftReward reward = (VipGiftReward) val;
        LinearLayoutCompat rewardContent = view.findViewById(R.id.giftContent);
        DailyGiftWatchDialog.showRewardItems(rewardContent, reward);
        View sureClick = view.findViewById(R.id.sureClick);
        sureClick.setOnTouchListener(new TouchFeedbackListener());
        // The claim uses the sureClick id, not sureClick_plus, which the base class was given and
        // which stays hidden.
        sureClick.setOnClickListener((v) -> claimReward(reward, v));
    }

    /**
     * The dialog closes first. Then each tool count equal to -1 is skipped and every other count
     * is added, so 2 bombs on top of 5 stored gives 7. The claimed flag is set even when all three
     * counts were skipped.
     */
    private void claimReward(VipGiftReward reward, View view) {
        DialogAnalytics.logDailyGiftClaimClick();
        DialogAnalytics.logDailyGiftClaimed();
        onCloseClick(view);
        if(reward.bomb.count != -1) {
            ToolInventory.setBombCount(ToolInventory.getBombCount() + reward.bomb.count);
        }
        if(reward.wand.count != -1) {
            ToolInventory.setWandCount(ToolInventory.getWandCount() + reward.wand.count);
        }
        if(reward.bucket.count != -1) {
            ToolInventory.setBucketCount(ToolInventory.getBucketCount() + reward.bucket.count);
        }
        ToolInventory.setGiftClaimed(true);
    }

    @Override
    public void onCloseClick(View view) {
        AdController.getInstance().reset();
        super.onCloseClick(view);
    }
}
