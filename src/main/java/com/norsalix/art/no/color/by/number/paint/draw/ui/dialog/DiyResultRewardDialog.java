/*
 * Shows the reward for a finished DIY picture as a dialog fragment that wraps a BaseDialog.
 * onCreateDialog builds the dialog from diy_gift_result_layout. setupView then picks a reward tier
 * from the fragment arguments, grants it once to ToolInventory and draws it. After that the window
 * is sized and both buttons are wired to dismiss. The arguments bundle holds the grant-once flag,
 * and a dismiss notifies the optional DismissListener.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.calvofen.lock.dialog.BaseDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.VipGiftReward;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DismissListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ScreenUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;

public class DiyResultRewardDialog extends BaseDialogFragment {

    public final void setupView(View view) {
        Bundle bundle = getArguments();
        // Without arguments the title is not set and no reward is granted or drawn.
        if (bundle != null) {
            int resultType = bundle.getInt("DiyResultRewardDialogTAG");
            int progress = bundle.getInt("diy_progress");
            TextView title = view.findViewById(R.id.title);
            // The progress value is formatted into R.string.diy_completed with a percent sign, so
            // 75 becomes "75%".
            title.setText(title.getContext().getResources().getString(R.string.diy_completed, progress + "%"));
            VipGiftReward reward;
            // The tier comes from DiyResultRewardDialogTAG: 60 to 80 picks the smallest reward, 81
            // to 110 the middle one, and anything else the largest. That includes values below 60
            // and a missing key, which is read as 0. Example: 75 gives (2, -1, 2), 90 gives (4,
            // -1, 4), and 0 or 120 gives (4, 2, 4).
            if (resultType >= 60 && resultType <= 80) {
                reward = new VipGiftReward(2, -1, 2);
            } else if (resultType > 80 && resultType <= 110) {
                reward = new VipGiftReward(4, -1, 4);
            } else {
                reward = new VipGiftReward(4, 2, 4);
            }
            //Store reward
            boolean stored = bundle.getBoolean("diy_reward_stored");
            // The flag is read before it is set, so only the first setupView run with this
            // arguments bundle adds counts; later runs only redraw.
            bundle.putBoolean("diy_reward_stored", true);
            if (!stored && reward.bucket.count != -1) {
                ToolInventory.setBucketCount(ToolInventory.getBucketCount() + reward.bucket.count);
            }
            if (!stored && reward.bomb.count != -1) {
                ToolInventory.setBombCount(ToolInventory.getBombCount() + reward.bomb.count);
            }
            if (!stored && reward.wand.count != -1) {
                ToolInventory.setWandCount(ToolInventory.getWandCount() + reward.wand.count);
            }
            // The reward is drawn whether or not it was granted on this run.
            DailyGiftWatchDialog.showRewardItems(view.findViewById(R.id.giftContent), reward);
        }
    }

    public BaseDialog lockDialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // With no activity, the base class's dialog is returned and none of the setup below runs.
        if (activity != null) {
            lockDialog = new BaseDialog.Builder(activity)
                    .layout(R.layout.diy_gift_result_layout, false)
                    .build();
            View view = lockDialog.getContentView();
            if (view != null) {
                setupView(view);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The width is 0.8472222 of the screen width; for example, 1080 px gives 914 after
                // the int cast truncates.
                layoutParams.width = (int) (ScreenUtils.screenWidth() * 0.8472222f);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Back presses and outside taps do not close it, so only the two buttons below
                // dismiss it.
                lockDialog.setCancelable(false);
                lockDialog.setCanceledOnTouchOutside(false);
                Window window = lockDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                // The window takes the same width and the wrap-content height as the content view.
                window.getAttributes().width = layoutParams.width;
                window.getAttributes().height = layoutParams.height;
                window.setBackgroundDrawableResource(android.R.color.transparent);
                view.findViewById(R.id.sureClick).setOnClickListener(v -> onSureClick(v));
                view.findViewById(R.id.close).setOnClickListener(v -> onCloseClick(v));
            }
            return lockDialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    public DismissListener dismissListener;

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener runs before the fragment's own dismiss handling.
        if (dismissListener != null) dismissListener.onDismiss();
        super.onDismiss(dialog);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Confirm and close behave the same; the reward was already granted in setupView.
     */
    private void onSureClick(View view) {
        lockDialog.dismiss();
    }

    private void onCloseClick(View view) {
        lockDialog.dismiss();
    }
}
