/*
 * Error variant of the color-tool lock dialog. It is a transparent, 304dp-wide, wrap-content-high
 * box that reuses the daily-gift error layout, and it hands its close and confirm ids to the base
 * class. The shared AdController is reset both when the close view is tapped and when the dialog
 * is dismissed by any other means.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calvofen.lock.dialog.IErrorLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;

/**
 * 颜色工具错误对话框
 * 用于工具相关的错误提示
 */
public class ColorToolErrorDialog extends IErrorLockDialog{

    public ColorToolErrorDialog(Context context, LockDialogFragment fragment) {
        super(context, fragment);
    }

    @Override
    public int getCloseViewId() {
        return  R.id.close;
    }

    @Override
    public int getLayoutId() {
        return R.layout.daily_gift_error_layout;
    }

    @Override
    public int getBackgroundRes() {
        return android.R.color.transparent;
    }

    @Override
    public int getDialogHeight(Context context) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getDialogWidth(Context context) {
        return DisplayUtils.dpToPx(context,304.0F);
    }

    @Override
    public int getSureViewId() {
        return R.id.sureClick;
    }

    @Override
    public void onCloseClick(View view) {
        // The reset comes before the base close, and onErrorDismiss below does the same reset for
        // the other ways out.
        AdController.getInstance().reset();
        super.onCloseClick(view);
    }

    @Override
    public void onErrorDismiss() {
        AdController.getInstance().reset();
    }
}
