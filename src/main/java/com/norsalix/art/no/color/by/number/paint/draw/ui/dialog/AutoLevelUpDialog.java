/*
 * A fragment-hosted dialog that shows a two-part styled message, a rotating loading image, and two
 * buttons. onCreateDialog builds a BaseDialog from a custom layout, passes its view to setupViews,
 * and then fixes the window size, position and background. Both buttons report a click to
 * AdController and then close with dismissAllowingStateLoss. onDismiss stops the animation that
 * setupViews started and drops the view reference.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.calvofen.lock.dialog.BaseDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.RotateImageView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TouchFeedbackListener;

/**
 * 自动升级提示窗
 */
public class AutoLevelUpDialog extends BaseDialogFragment {

    public RotateImageView loadView;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // With no attached activity, the default dialog from the superclass is returned and none
        // of the custom setup runs.
        if (activity == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        BaseDialog dialog = new BaseDialog.Builder(activity).customView(R.layout.dialog_auto_level_up_layout, false)
                .build();

        // Views are wired before the window is sized; a null custom view skips wiring and leaves
        // loadView null.
        setupViews(dialog.getCustomView());

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The window gets a fixed size of 304 by 327 dp, converted to pixels for this activity.
        lp.width = DisplayUtils.dp2px(activity, 304);
        lp.height = DisplayUtils.dp2px(activity, 327);
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.circle_bg_new);
        // Touches outside the window do not close it; only the sure and close buttons dismiss it
        // here.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public final void setupViews(View view) {
        // A null view returns early, so loadView stays null, and onDismiss allows for that.
        if (view == null) {
            return;
        }
        loadView = view.findViewById(R.id.loadView);
        // The animation started here keeps running until onDismiss calls stopAnim.
        loadView.startAnim();
        View sure = view.findViewById(R.id.sureClick);
        // Sure and close run the same steps, an ad-controller click and then a state-loss-tolerant
        // dismiss.
        sure.setOnClickListener(v -> onSureClick(v));
        sure.setOnTouchListener(new TouchFeedbackListener());
        View close = view.findViewById(R.id.close);
        close.setOnClickListener(v -> onCloseClick(v));

        SpannableStringBuilder msg = new SpannableStringBuilder();
        String mag1 = getString(R.string.auto_level_up_msg1);
        int len1 = mag1.length();
        msg.append(mag1);
        // The first part spans [0, len1) at 14 sp in #FFFFFF. With INCLUSIVE_EXCLUSIVE, text
        // inserted at a span's start joins it, while text at its end does not.
        msg.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(MyApp.getContext(), 14)), 0, len1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        msg.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, len1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        String msg2 = " " + getString(R.string.auto_level_up_msg2);
        int len2 = msg2.length();
        int end = len1 + len2;
        msg.append(msg2);
        // The second part starts with a space and spans [len1, end) at 20 sp in #FFF000; for
        // example, len1 = 10 and a two-character msg2 text give len2 = 3, so the span covers [10,
        // 13).
        msg.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(MyApp.getContext(), 20)), len1, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        msg.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF000")), len1, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView textView = view.findViewById(R.id.auto_level_up_msg);
        textView.setText(msg);
    }


    private void onSureClick(View v) {
        AdController.getInstance().onButtonClick();
        // dismissAllowingStateLoss closes the dialog even after the host state has been saved,
        // instead of throwing as dismiss would.
        dismissAllowingStateLoss();
    }

    private void onCloseClick(View v) {
        AdController.getInstance().onButtonClick();
        dismissAllowingStateLoss();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stopping and clearing the view means a later dismiss, or one that follows a failed
        // setup, does nothing here.
        if (loadView != null) {
            loadView.stopAnim();
            loadView = null;
        }
    }
}
