package com.calvofen.lock.dialog;

import android.content.Context;
import android.view.View;

import com.calvofen.lock.common.ILockBusApi;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.EventBus2;

/**
 * The step shown when the ad could not be had. Its confirm view asks to try again (tryAgain on
 * the bus), which closes it for the ad or the loading step.
 */
public abstract class IErrorLockDialog extends ILockDialog {

    public IErrorLockDialog(Context mContext, LockDialogFragment mFragment) {
        super(mContext, mFragment);
    }

    public abstract int getSureViewId();

    /** Called on the confirm click, before trying again. */
    public void onSureClick() {
    }

    /** Called whenever the dialog goes away, whichever way. */
    public void onErrorDismiss() {
    }

    @Override
    public void bindClickListeners(View customView) {
        super.bindClickListeners(customView);
        if (customView != null) {
            View sureView = customView.findViewById(getSureViewId());
            if (sureView != null) {
                sureView.setOnClickListener(view -> {
                    onSureClick();
                    LockDialogFragment fragment = getFragment();
                    if (fragment != null) {
                        Class<ILockBusApi> busApiClass = fragment.getBusApiClass();
                        EventBus2.INSTANCE.get(busApiClass).tryAgain().postValue(0);
                    }
                });
            }
        }
    }

    @Override
    public void release() {
        if (getFragment() != null) {
            onErrorDismiss();
        }
        super.release();
    }
}
