/*
 * Configures the lock library's error dialog. It supplies the layout, the close and confirm view
 * ids, a transparent background and a size 304dp wide and as high as its content. Confirm and
 * close taps are both reported to AdController.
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

public class LockErrorDialog extends IErrorLockDialog {

    public LockErrorDialog(Context context, LockDialogFragment dialogFragment) {
        super(context, dialogFragment);
    }

    @Override
    public int getCloseViewId() {
        return R.id.close;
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
        // The height follows the layout content; only the width is fixed.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getDialogWidth(Context context) {
        return DisplayUtils.dpToPx(context, 304f);
    }

    @Override
    public int getSureViewId() {
        return R.id.sureClick;
    }

    @Override
    public void onSureClick() {
        // Only reports the close to AdController; no base-class confirm handling is called here.
        AdController.getInstance().onDialogClosed();
    }

    @Override
    public void onCloseClick(View view) {
        // Reported before super, so AdController is told before the base close handler runs.
        AdController.getInstance().onDialogClosed();
        super.onCloseClick(view);
    }
}
