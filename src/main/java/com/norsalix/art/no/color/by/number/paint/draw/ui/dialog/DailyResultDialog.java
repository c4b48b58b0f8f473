/*
 * Shows the doubled daily gift after the watch step and grants it when the dialog closes. When the
 * base class delivers a VipGiftReward, each present count is doubled in that same object, which is
 * kept in reward and drawn with DailyGiftWatchDialog.showRewardItems. The sureClick button and the
 * close view both end in onCloseClick, which adds the counts to ToolInventory and marks the gift
 * claimed.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.content.Context;
import android.view.View;

import com.calvofen.lock.dialog.IResultLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.VipGiftReward;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ScreenUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TouchFeedbackListener;

public class DailyResultDialog extends IResultLockDialog {
    @Override
    public int getDialogWidth(Context context) {
        return ScreenUtils.dpToPx(context, 284f);
    }

    @Override
    public int getDialogHeight(Context context) {
        return ScreenUtils.dpToPx(context, 290f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.daily_gift_result_layout;
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.circle_bg_new;
    }

    @Override
    public int getCloseViewId() {
        return R.id.close;
    }

    @Override
    public void onCloseClick(View view) {
        AdController.getInstance().dismissAd();
        super.onCloseClick(view);
        // reward stays null until bindResultView receives VipGiftReward data, so closing before
        // then grants nothing and leaves the claimed flag untouched.
        if (reward == null) return;
        // Adds the already doubled values, and -1 entries are skipped.
        if (reward.bomb.count != -1) {
            ToolInventory.setBombCount(ToolInventory.getBombCount() + reward.bomb.count);
        }
        if (reward.wand.count != -1) {
            ToolInventory.setWandCount(ToolInventory.getWandCount() + reward.wand.count);
        }
        if (reward.bucket.count != -1) {
            ToolInventory.setBucketCount(ToolInventory.getBucketCount() + reward.bucket.count);
        }
        ToolInventory.setGiftClaimed(true);
    }

    @Override
    public void bindClickListeners(View view) {
        super.bindClickListeners(view);
        if (view == null) return;
        requestData(data -> bindResultView(view, data));
    }

    private void bindResultView(View view, Object data) {
        if (data instanceof VipGiftReward) {
            // The delivered object itself is changed, so any other holder of it also sees the
            // doubled counts.
            reward = (VipGiftReward) data;
            // Example: bucket 2 becomes 4, while a count of -1 stays -1 because the sentinel is
            // checked before doubling.
            if (reward.bucket.count != -1) {
                reward.bucket.count *= 2;
            }
            if (reward.bomb.count != -1) {
                reward.bomb.count *= 2;
            }
            if (reward.wand.count != -1) {
                reward.wand.count *= 2;
            }
            DailyGiftWatchDialog.showRewardItems(view.findViewById(R.id.giftContent), reward);
            View sureClickButton = view.findViewById(R.id.sureClick);
            sureClickButton.setOnTouchListener(new TouchFeedbackListener());
            // This goes to the private onSureClick, which only calls onCloseClick, so confirm and
            // close grant in the same way.
            sureClickButton.setOnClickListener(v -> onSureClick(v));
        }
    }

    /**
     * In the shown code this is assigned only in bindResultView and is read in onCloseClick.
     */
    public VipGiftReward reward;

    public DailyResultDialog(Context context, LockDialogFragment lockDialogFragment) {
        super(context, lockDialogFragment);
    }

    private void onSureClick(View v) {
        onCloseClick(v);
    }
}
