/*
 * Shows the daily gift offer as a lock dialog of a fixed 304 by 360 dp size. When the base class
 * delivers data through requestData, the reward items are drawn, and the sureClick button claims
 * them directly. sureClick_plus, labelled with the collect text plus " x2", is reported to the
 * base class as the confirm view, and onSureClick handles it. A claim closes the dialog, adds each
 * present tool count to ToolInventory and marks the gift claimed. A count of -1 means that tool is
 * not in the reward, so it is skipped both when drawing and when granting.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.calvofen.lock.dialog.IWatchLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.VipGiftReward;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DialogAnalytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ScreenUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TouchFeedbackListener;

import java.util.ArrayList;
import java.util.List;

public class DailyGiftWatchDialog extends IWatchLockDialog {
    @Override
    public int getDialogWidth(Context context) {
        return ScreenUtils.dpToPx(context, 304f);
    }

    @Override
    public int getDialogHeight(Context context) {
        return ScreenUtils.dpToPx(context, 360f);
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
    public int getCloseViewId() {
        return R.id.close;
    }

    @Override
    public int getSureViewId() {
        return R.id.sureClick_plus;
    }

    /**
     * Dismisses the ad before the base class closes the dialog; claimReward uses this same path to
     * close.
     */
    @Override
    public void onCloseClick(View view) {
        AdController.getInstance().dismissAd();
        super.onCloseClick(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindClickListeners(View view) {
        // The base class runs first, so a null view still reaches super and only misses the extra
        // wiring below.
        super.bindClickListeners(view);
        if (view == null) return;
        DialogAnalytics.trackShown();
        ((TextView) view.findViewById(R.id.collect_plus)).setText(view.getContext().getString(R.string.collect) + " x2");
        view.findViewById(R.id.sureClick_plus).setOnTouchListener(new TouchFeedbackListener());
        // The callback may run later and fills the view captured here; bindRewardView ignores data
        // that is not a VipGiftReward.
        requestData(data -> bindRewardView(view, data));
    }

    private void bindRewardView(View view, Object data) {
        if (data instanceof VipGiftReward) {
            final VipGiftReward reward = (VipGiftReward) data;
            showRewardItems(view.findViewById(R.id.giftContent), reward);
            View doubleRewardView = view.findViewById(R.id.sureClick);
            doubleRewardView.setOnTouchListener(new TouchFeedbackListener());
            // The reward delivered at bind time is captured, so each click grants exactly those
            // counts.
            doubleRewardView.setOnClickListener(v -> claimReward(reward, v));
        }
    }

    private void claimReward(VipGiftReward vipReward, View view) {
        DialogAnalytics.trackClaimClicked();
        DialogAnalytics.trackRewardClaimed();
        // The dialog is closed before the inventory is updated; the grant below still runs after
        // the close call returns.
        onCloseClick(view);
        // Example: bomb 3, wand -1 and bucket 1 add 3 bombs and 1 bucket and leave the wand count
        // unchanged.
        if (vipReward.bomb.count != -1) {
            ToolInventory.setBombCount(ToolInventory.getBombCount() + vipReward.bomb.count);
        }
        if (vipReward.wand.count != -1) {
            ToolInventory.setWandCount(ToolInventory.getWandCount() + vipReward.wand.count);
        }
        if (vipReward.bucket.count != -1) {
            ToolInventory.setBucketCount(ToolInventory.getBucketCount() + vipReward.bucket.count);
        }
        // Set after the counts, even when all three are -1.
        ToolInventory.setGiftClaimed(true);
    }

    @Override
    public void onSureClick(View v) {
        // The ad dismissal and both analytics events happen before the base class handles the
        // confirm click.
        AdController.getInstance().dismissAd();
        DialogAnalytics.trackWatchClicked();
        DialogAnalytics.trackWatchRewarded();
        super.onSureClick(v);
    }

    public static void showRewardItems(LinearLayoutCompat linearLayout, VipGiftReward vipGiftReward) {
        // Display order is bomb, bucket, wand, which differs from the grant order in claimReward;
        // only counts other than -1 are kept.
        List<VipGiftReward.VipReward> rewards = new ArrayList<>();
        if (vipGiftReward.bomb.count != -1) {
            rewards.add(vipGiftReward.bomb);
        }
        if (vipGiftReward.bucket.count != -1) {
            rewards.add(vipGiftReward.bucket);
        }
        if (vipGiftReward.wand.count != -1) {
            rewards.add(vipGiftReward.wand);
        }
        Context context = linearLayout.getContext();
        // Appends without removing existing children. Example: with all three tools present the
        // layout gains item, plus, item, plus, item, which is five children; with one tool it
        // gains a single item; with none it gains nothing.
        for (int i = 0; i < rewards.size(); i++) {
            VipGiftReward.VipReward vipReward = rewards.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.gift_item_layout, linearLayout, false);
            ((ImageView) view.findViewById(R.id.gift_img)).setImageResource(vipReward.resID);
            ((TextView) view.findViewById(R.id.count)).setText("+" + vipReward.count);
            // -2 is WRAP_CONTENT for both width and height, and each item is centred vertically in
            // the row.
            LinearLayoutCompat.LayoutParams childLayoutParam = new LinearLayoutCompat.LayoutParams(-2, -2);
            childLayoutParam.gravity = Gravity.CENTER_VERTICAL;
            linearLayout.addView(view, childLayoutParam);
            // A 16 dp square plus icon with 3 dp on each side goes between items and is never
            // added after the last one.
            if (i != rewards.size() - 1) {
                ImageView iconPlus = new ImageView(context);
                LinearLayoutCompat.LayoutParams childLayoutParam2 = new LinearLayoutCompat.LayoutParams(ScreenUtils.dpToPx(16f), ScreenUtils.dpToPx(16f));
                childLayoutParam2.gravity = Gravity.CENTER_VERTICAL;
                childLayoutParam2.rightMargin = ScreenUtils.dpToPx(3f);
                childLayoutParam2.leftMargin = ScreenUtils.dpToPx(3f);
                iconPlus.setLayoutParams(childLayoutParam2);
                iconPlus.setImageResource(R.drawable.gift_plus);
                linearLayout.addView(iconPlus);
            }
        }
    }

    public DailyGiftWatchDialog(Context context, LockDialogFragment lockDialogFragment) {
        super(context, lockDialogFragment);
    }
}
