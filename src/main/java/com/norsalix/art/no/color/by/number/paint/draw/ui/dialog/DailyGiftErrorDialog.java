/*
 * Error variant of the daily-gift lock dialog. It is a transparent, 304dp-wide, wrap-content-high
 * box whose close and confirm ids go to the base class. Closing it starts a new watch-to-unlock
 * run on the app's daily gift manager, passing a newly built VipGiftReward and a callback with an
 * empty body, then resets the shared AdController. Other dismissals only reset the controller.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calvofen.lock.dialog.IErrorLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.VipGiftReward;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LockManager;

public class DailyGiftErrorDialog extends IErrorLockDialog {

    public DailyGiftErrorDialog(Context context, LockDialogFragment fragment) {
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
        // The unlock run starts before the controller reset and before the base close, so closing
        // this error leads into another attempt.
        MyApp.getInstance2().getDailyGiftManager().watchAdToUnlock(new VipGiftReward(), new LockManager.UnlockCallback() {});
        AdController.getInstance().reset();
        super.onCloseClick(view);
    }

    @Override
    public void onErrorDismiss() {
        AdController.getInstance().reset();
    }
}
