/*
 * Configures the lock library's watch dialog at 304 by 380dp with this app's layout and ids.
 * bindClickListeners adds touch feedback to the confirm view, loads a requested image into the
 * preview and wires the unlock view to PremiumActivity. Confirm taps report to AdController and
 * log watch and unlock success, then pass to the base handler. Close taps also report to
 * AdController first.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.calvofen.lock.dialog.IWatchLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.PremiumActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DialogAnalytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TouchFeedbackListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UriUtils;

public class LockWatchDialog extends IWatchLockDialog {

    public LockWatchDialog(Context context, LockDialogFragment dialogFragment) {
        super(context, dialogFragment);
    }

    @Override
    public void onCloseClick(View view) {
        AdController.getInstance().onDialogClosed();
        super.onCloseClick(view);
    }

    @Override
    public void onSureClick(View view) {
        AdController.getInstance().onDialogClosed();
        // Both events are logged before the base handler runs.
        DialogAnalytics.trackWatchSuccess();
        DialogAnalytics.trackUnlockSuccess();
        super.onSureClick(view);
    }

    @Override
    public int getCloseViewId() {
        return R.id.close;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lock_watch_layout;
    }

    @Override
    public int getBackgroundRes() {
        return android.R.color.transparent;
    }

    @Override
    public int getDialogHeight(Context context) {
        // Unlike the loading and error dialogs, this height is fixed instead of following the
        // content.
        return DisplayUtils.dpToPx(context, 380f);
    }

    @Override
    public int getDialogWidth(Context context) {
        return DisplayUtils.dpToPx(context, 304f);
    }

    @Override
    public int getSureViewId() {
        return R.id.sureClick;
    }

    public static void loadWatchImage(ImageView view, Object url) {
        ImageBean bean = new ImageBean();
        // Any other value, null included, leaves bean.id unset.
        if (url instanceof String) {
            bean.id = (String) url;
        }
        UriUtils.loadImage(bean, view, null);
    }

    @Override
    public void bindClickListeners(View rootView) {
        super.bindClickListeners(rootView);
        DialogAnalytics.trackWatchShown();

        // Only touch feedback is added here; this class sets no click listener on this view.
        rootView.findViewById(R.id.sureClick).setOnTouchListener(new TouchFeedbackListener());

        ImageView imageView = rootView.findViewById(R.id.lock_watch_img);
        requestData(imgUrl -> loadWatchImage(imageView, imgUrl));

        View unlockView = rootView.findViewById(R.id.unLock);
        unlockView.setOnTouchListener(new TouchFeedbackListener());
        unlockView.setOnClickListener(this::openPremium);
    }

    private void openPremium(View view) {
        // Without a host fragment nothing happens: no tracking and no close.
        if (getFragment() == null) {
            return;
        }
        DialogAnalytics.trackUnlockClick();
        DialogAnalytics.trackPremiumOpen();

        Context activity = getFragment().getActivity();
        // A detached fragment skips the launch, but the dialog is still closed.
        if (activity != null) {
            activity.startActivity(new Intent(activity, PremiumActivity.class));
        }
        onCloseClick(view);
    }
}
