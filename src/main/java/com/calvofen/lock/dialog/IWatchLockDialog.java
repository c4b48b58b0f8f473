/*
 * Extends the base lock dialog with a confirm button. Besides the close view, the view with
 * getSureViewId() gets a click listener that posts 0 to watchAdSureClick on the fragment's bus.
 * Closing still goes through the inherited close handling and release.
 */
package com.calvofen.lock.dialog;

import android.content.Context;
import android.view.View;

import com.calvofen.lock.common.ILockBusApi;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.EventBus2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public abstract class IWatchLockDialog extends ILockDialog {

    public IWatchLockDialog(Context mContext, LockDialogFragment mFragment) {
        super(mContext, mFragment);
        Intrinsics.checkNotNullParameter(mContext, "mContext");
    }

    public abstract int getSureViewId();

    @Override
    public void bindClickListeners(View customView) {
        // Calls super first so the close view keeps its listener. A layout without the sure view
        // is skipped silently.
        super.bindClickListeners(customView);
        if (customView != null) {
            View sureView = customView.findViewById(getSureViewId());
            if (sureView != null) {
                sureView.setOnClickListener((view) -> onWatchSureClick(this, view));
            }
        }
    }

    public static final void onWatchSureClick(IWatchLockDialog dialog, View view) {
        Intrinsics.checkNotNull(view);
        dialog.onSureClick(view);
    }

    /**
     * Only posts the event and does not dismiss the dialog. After release, fragment is null, so
     * the null check throws, the throwable is caught, and the click has no effect.
     */
    public void onSureClick(View it) {
        Intrinsics.checkNotNullParameter(it, "sureView");

        try {
            EventBus2 eventBus2 = EventBus2.INSTANCE;
            LockDialogFragment lockDialogFragment = getFragment();
            Intrinsics.checkNotNull(lockDialogFragment);
            Class<ILockBusApi> busApiClass = lockDialogFragment.getBusApiClass();
            Intrinsics.checkNotNull(busApiClass);
            eventBus2.get(busApiClass).watchAdSureClick().postValue(0);
        } catch (Throwable throwable) {
            ResultKt.createFailure(throwable);
        }
    }
}
