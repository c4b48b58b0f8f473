/*
 * Shows a centered, fixed-size dialog that announces tools added to the player's stock and adds
 * them to ToolInventory. onCreateDialog builds the dialog from its layout and calls setupView.
 * setupView reads the product id from the "data" argument, shows the matching icon and a "+N"
 * label, and adds N to the bomb, bucket or wand count. It then sets "granted" in the same
 * arguments so the grant is not repeated. Both buttons dismiss the dialog, and every dismissal
 * posts true on "BUY_EVENT". The product id is written back to the arguments when the view is
 * destroyed and when state is saved.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.calvofen.lock.dialog.BaseDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TouchFeedbackListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LiveDataBus;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PremiumChecker;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;

public class PremiumBuyToolDialog extends BaseDialogFragment {

    /**
     * Read from the "data" argument in setupView and written back by saveProductId, so a value
     * assigned here from outside before those calls replaces the argument.
     */
    public String productId;

    private void onCloseClick(View view){
        AdController.getInstance().onButtonClick();
        dismissAllowingStateLoss();
    }

    /**
     * The string stored under "data" is what setupView compares with ids such as "bomb_package"
     * and "wand_15"; any other string shows no grant.
     */
    public static PremiumBuyToolDialog newInstance(String stickerCount) {
        PremiumBuyToolDialog premiumBuyIapDialog = new PremiumBuyToolDialog();
        Bundle args = new Bundle();
        args.putString("data", stickerCount);
        premiumBuyIapDialog.setArguments(args);
        return premiumBuyIapDialog;
    }

    /**
     * Adds the grant to the stored count the first time only: onCreateDialog calls this each time it
     * builds the dialog, and a rebuilt dialog finds "granted" in its arguments. An unknown or null
     * product id leaves the icon and count text as the layout has them and adds nothing.
     */
    @SuppressLint("SetTextI18n")
    public final void setupView(View contentView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            productId = bundle.getString("data");
        }
        // With no arguments bundle there is nowhere to record "granted", so every build of the
        // dialog grants again.
        boolean grant = bundle == null || !bundle.getBoolean("granted");
        ImageView toolIcon = contentView.findViewById(R.id.gift);
        TextView giftCountTv = contentView.findViewById(R.id.gift_count);
        // Premium status is read once and decides both the label styling and the amount; in every
        // branch below the premium amount is twice the normal one.
        boolean isPremiumUser = PremiumChecker.isPremium();

        if (isPremiumUser) {
            giftCountTv.setBackgroundResource(R.drawable.big_bg_color_stick_vip_count);
            giftCountTv.setTextColor(Color.parseColor("#A97317"));
        } else {
            giftCountTv.setBackgroundResource(R.drawable.big_bg_color_stick_count);
            giftCountTv.setTextColor(Color.parseColor("#ffffff"));
            // The cast assumes the count label sits directly in a ConstraintLayout; only
            // non-premium users get the 25 dp right margin, and premium users keep the layout's
            // margin.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) giftCountTv.getLayoutParams();
            lp.rightMargin = DisplayUtils.dpToPx(25.0F);
        }
        // The default of 10 is never shown or granted, because the label and the inventory change
        // only inside a matching branch.
        int giveLife = 10;
        // Example: "bomb_30" for a premium user gives 60, so the label reads "+60" and a bomb
        // count of 5 becomes 65; without premium it would read "+30" and become 35.
        if ("bomb_package".equals(productId)) {
            toolIcon.setImageResource(R.drawable.ic_gift_bomb);
            giveLife = isPremiumUser ? 20 : 10;
            giftCountTv.setText("+"+giveLife);
            if (grant) ToolInventory.setBombCount(ToolInventory.getBombCount() + giveLife);
        } else if ("bucket_package".equals(productId)) {
            toolIcon.setImageResource(R.drawable.ic_gift_bucket);
            giveLife = isPremiumUser ? 20 : 10;
            giftCountTv.setText("+"+giveLife);
            if (grant) ToolInventory.setBucketCount(ToolInventory.getBucketCount() + giveLife);
        } else if ("wand_package".equals(productId)) {
            toolIcon.setImageResource(R.drawable.ic_gift_wand);
            giveLife = isPremiumUser ? 10 : 5;
            giftCountTv.setText("+"+giveLife);
            if (grant) ToolInventory.setWandCount(ToolInventory.getWandCount() + giveLife);
        } else if ("bomb_30".equals(productId)) {
            toolIcon.setImageResource(R.drawable.ic_gift_bomb);
            giveLife = isPremiumUser ? 60 : 30;
            giftCountTv.setText("+"+giveLife);
            if (grant) ToolInventory.setBombCount(ToolInventory.getBombCount() + giveLife);
        } else if ("bucket_30".equals(productId)) {
            toolIcon.setImageResource(R.drawable.ic_gift_bucket);
            giveLife = isPremiumUser ? 60 : 30;
            giftCountTv.setText("+"+giveLife);
            if (grant) ToolInventory.setBucketCount(ToolInventory.getBucketCount() + giveLife);
        } else if ("wand_15".equals(productId)) {
            toolIcon.setImageResource(R.drawable.ic_gift_wand);
            giveLife = isPremiumUser ? 30 : 15;
            giftCountTv.setText("+"+giveLife);
            if (grant) ToolInventory.setWandCount(ToolInventory.getWandCount() + giveLife);
        } else if ("bomb_50".equals(productId)) {
            toolIcon.setImageResource(R.drawable.ic_gift_bomb);
            giveLife = isPremiumUser ? 100 : 50;
            giftCountTv.setText("+"+giveLife);
            if (grant) ToolInventory.setBombCount(ToolInventory.getBombCount() + giveLife);
        } else if ("bucket_50".equals(productId)) {
            toolIcon.setImageResource(R.drawable.ic_gift_bucket);
            giveLife = isPremiumUser ? 100 : 50;
            giftCountTv.setText("+"+giveLife);
            if (grant) ToolInventory.setBucketCount(ToolInventory.getBucketCount() + giveLife);
        } else if ("wand_30".equals(productId)) {
            toolIcon.setImageResource(R.drawable.ic_gift_wand);
            giveLife = isPremiumUser ? 60 : 30;
            giftCountTv.setText("+"+giveLife);
            if (grant) ToolInventory.setWandCount(ToolInventory.getWandCount() + giveLife);
        }
        // The flag is set even when the id matched no branch, so later builds with that bundle
        // never grant.
        if (bundle != null) {
            bundle.putBoolean("granted", true);
        }
        View sureBtn = contentView.findViewById(R.id.sureClick);
        View closeBtn = contentView.findViewById(R.id.close);
        // Both buttons end in the same ad click call and dismissal, which in turn triggers the
        // "BUY_EVENT" post in onDismiss.
        closeBtn.setOnClickListener(v -> onCloseClick(v));
        sureBtn.setOnClickListener(v -> onBuyClick(v));
        sureBtn.setOnTouchListener(new TouchFeedbackListener());
        // Premium users keep the premium tag's visibility from the layout; everyone else has it
        // removed from layout.
        if (!isPremiumUser) {
            contentView.findViewById(R.id.premium_tag).setVisibility(View.GONE);
        }
    }

    private void onBuyClick(View v) {
        AdController.getInstance().onButtonClick();
        dismissAllowingStateLoss();
    }

    /**
     * Called from onDestroyView and onSaveInstanceState, so a recreated dialog reads the same id
     * in setupView.
     */
    public void saveProductId() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putString("data", productId);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        // Without an activity the superclass builds a plain dialog and setupView is skipped, so
        // nothing is shown or granted.
        if (context == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        BaseDialog dialog = new BaseDialog.Builder(context)
                .customView(R.layout.premium_buy_congrate, false).build();
        // setupView runs on every onCreateDialog; the "granted" flag is what keeps repeated calls
        // from adding tools again.
        setupView(dialog.getCustomView());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Fixed size of 304 by 289 dp, converted to pixels for the current screen density.
        params.width = DisplayUtils.dip2px(context, 304.0F);
        params.height = DisplayUtils.dip2px(context, 289.0F);
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.circle_bg_new);
        // Touches outside the window do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveProductId();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, whether it comes from either button or any other path.
        LiveDataBus.INSTANCE.with("BUY_EVENT").postValue(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveProductId();
    }
}
