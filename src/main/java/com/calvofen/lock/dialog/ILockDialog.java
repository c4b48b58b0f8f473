/*
 * Base for lock dialogs built on BaseDialog: subclasses supply the layout, size and close-view id,
 * and createDialog inflates, sizes and wires the dialog, then arranges for the fragment's
 * dismissal to call release. All messaging goes through EventBus2, keyed by the fragment's
 * getBusApiClass(). requestData posts a request and listens for the response. release reports a
 * close unless the fragment is handled, detaches that listener and drops context and fragment.
 * getMaterialDialog returns a dialog only once createDialog has run. After release this instance
 * cannot build another dialog, because the context check fails.
 */
package com.calvofen.lock.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.BusLiveData;
import androidx.lifecycle.Observer;

import com.calvofen.lock.common.ILockBusApi;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.EventBus2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Holds context and fragment only until release nulls them. After that, bus calls that need the
 * fragment fail their null checks, and those failures are caught.
 */
public abstract class ILockDialog {

    public Context context;
    public LockDialogFragment fragment;
    public BaseDialog materialDialog;
    /**
     * Observer that requestData registers with observeForever. It is kept here so that a later
     * request or release can remove it.
     */
    public RequestObserver responseObserver;


    public ILockDialog(Context mContext, LockDialogFragment mFragment) {
        context = mContext;
        fragment = mFragment;
    }

    public final Context getContext() {
        return context;
    }

    public final LockDialogFragment getFragment() {
        return fragment;
    }

    public final BaseDialog getMaterialDialog() {
        return materialDialog;
    }

    public abstract int getLayoutId();

    /**
     * Window background that createDialog applies. Subclasses may override it.
     */
    public int getBackgroundRes() {
        return R.drawable.circle_bg;
    }

    public abstract int getDialogWidth(Context context);

    public abstract int getDialogHeight(Context context);

    public abstract int getCloseViewId();

    /**
     * Feeds both setCancelable and setCanceledOnTouchOutside, so the default false also stops the
     * back key from cancelling the dialog.
     */
    public boolean isCancelOnTouchOutside() {
        return false;
    }

    /**
     * Connects the close view to onCloseClick. A null view, or a layout without the
     * getCloseViewId() view, leaves it unconnected. Subclasses extend this to add more buttons.
     */
    public void bindClickListeners(View customView) {
        if (customView != null) {
            View closeView = customView.findViewById(getCloseViewId());
            if (closeView != null) {
                closeView.setOnClickListener((view) -> handleSureClick(this, view));
            }
        }
    }

    /**
     * Dismiss callback installed by createDialog, so a dismissal of the fragment leads to release.
     */
    public static final void onDialogDismiss(ILockDialog dialog, DialogInterface dialogInterface) {
        dialog.release();
    }


    /**
     * A null view throws here, before onCloseClick is reached.
     */
    public static final void handleSureClick(ILockDialog dialog, View view) {
        Intrinsics.checkNotNull(view);
        dialog.onCloseClick(view);
    }

    public final BaseDialog createDialog() {

        Intrinsics.checkNotNull(context);

        BaseDialog materialDialog = new BaseDialog.Builder(context)
                .customView(getLayoutId(), false)
                .build();

        View customView = materialDialog.getCustomView();
        Intrinsics.checkNotNull(customView);

        // Size is applied twice: to the inflated view's layout params and to the window
        // attributes. So getDialogWidth and getDialogHeight are each called twice, the second time
        // with the window's context.
        ViewGroup.LayoutParams layoutParams = customView.getLayoutParams();
        layoutParams.width = getDialogWidth(context);
        layoutParams.height = getDialogHeight(context);
        customView.setLayoutParams(layoutParams);

        bindClickListeners(materialDialog.getCustomView());

        materialDialog.setCancelable(isCancelOnTouchOutside());
        materialDialog.setCanceledOnTouchOutside(isCancelOnTouchOutside());

        Window window = materialDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);

            window.getAttributes().width = getDialogWidth(window.getContext());
            window.getAttributes().height = getDialogHeight(window.getContext());

            window.setBackgroundDrawableResource(getBackgroundRes());
        }

        BaseDialog materialDialog2 = materialDialog;
        setMaterialDialog(materialDialog2);
        LockDialogFragment mFragment = fragment;
        // Without a fragment no dismiss listener is installed, and release then runs only if it is
        // called directly.
        if (mFragment != null) {
            mFragment.setOnDismissListener((dialogInterface) -> {
                onDialogDismiss(this, dialogInterface);
            });
        }
        return getMaterialDialog();
    }

    /**
     * Default close action only dismisses the fragment. After release, fragment is null and a
     * click does nothing.
     */
    public void onCloseClick(View it) {
        if (fragment != null) {
            fragment.dismiss();
        }
    }


    public void release() {
        LockDialogFragment mFragment = fragment;
        if (mFragment != null) {
            Object result;
            try {
                // While the fragment is not handled, listeners on dialogCloseClick receive 0, so a
                // close without a handled outcome is still reported. Any throwable from the bus is
                // caught.
                if (!mFragment.isHandled()) {
                    EventBus2 eventBus2 = EventBus2.INSTANCE;
                    LockDialogFragment lockDialogFragment = fragment;
                    Intrinsics.checkNotNull(lockDialogFragment);
                    Class<ILockBusApi> busApiClass = lockDialogFragment.getBusApiClass();
                    Intrinsics.checkNotNull(busApiClass);
                    eventBus2.get(busApiClass).dialogCloseClick().postValue(0);
                }
                result = Unit.INSTANCE;
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
        }
        // This block reads fragment again, so it must run before fragment is cleared below. If
        // fragment is already null, the null check throws and the throwable is caught.
        RequestObserver observer = responseObserver;
        if (observer != null) {
            Object result;
            try {
                EventBus2 eventBus22 = EventBus2.INSTANCE;
                LockDialogFragment receiver = fragment;
                Intrinsics.checkNotNull(receiver);
                Class<ILockBusApi> busApiClass = receiver.getBusApiClass();
                Intrinsics.checkNotNull(busApiClass);
                eventBus22.get(busApiClass).responseLockItem().removeObserver(observer);
                result = Unit.INSTANCE;
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
        }
        // Clearing these last lets both blocks above still use fragment. Afterwards createDialog
        // fails its context check, and requestData's null check throws inside its try.
        responseObserver = null;
        fragment = null;
        context = null;
    }

    /**
     * Posts a request and then registers the observer with observeForever. There is no lifecycle
     * owner, so only release() removes it. A second call removes the earlier observer before
     * replacing responseObserver. Any throwable in these steps is caught, including the
     * case where the fragment is already gone.
     */
    public void requestData(RequestListener requestListener) {
        // This check sits outside the try, so a null listener throws to the caller instead of
        // being caught.
        Intrinsics.checkNotNullParameter(requestListener, "requestListener");
        try {
            EventBus2 eventBus2 = EventBus2.INSTANCE;
            LockDialogFragment lockDialogFragment = fragment;
            Intrinsics.checkNotNull(lockDialogFragment);
            Class<ILockBusApi> busApiClass = lockDialogFragment.getBusApiClass();
            Intrinsics.checkNotNull(busApiClass);
            eventBus2.get(busApiClass).requestLockItem().postValue(0);
            if (responseObserver != null) {
                eventBus2.get(busApiClass).responseLockItem().removeObserver(responseObserver);
            }
            RequestObserver requestObserver =
                    new RequestObserver(requestListener);
            responseObserver = requestObserver;
            LockDialogFragment lockDialogFragment3 = fragment;
            Intrinsics.checkNotNull(lockDialogFragment3);
            Class<ILockBusApi> busApiClass2 = lockDialogFragment3.getBusApiClass();
            Intrinsics.checkNotNull(busApiClass2);
            BusLiveData<Object> busLiveData =
                    eventBus2.get(busApiClass2).responseLockItem();
            RequestObserver requestObserver2 = responseObserver;
            Intrinsics.checkNotNull(requestObserver2);
            busLiveData.observeForever(requestObserver2);
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    /**
     * Adapts LiveData's Observer to RequestListener, passing each value to onSuccess unchanged.
     */
    public static final class RequestObserver implements Observer<Object> {

        public RequestListener requestListener;

        public RequestObserver(RequestListener requestListener) {
            Intrinsics.checkNotNullParameter(requestListener, "requestListener");
            this.requestListener = requestListener;
        }

        @Override
        public void onChanged(Object t) {
            RequestListener requestListener2 = this.requestListener;
            requestListener2.onSuccess(t);
        }
    }

    public interface RequestListener {

        void onSuccess(Object obj);
    }

    /**
     * A null dialog is rejected with a NullPointerException.
     */
    public final void setMaterialDialog(BaseDialog baseDialog) {
        Intrinsics.checkNotNullParameter(baseDialog, "<set-?>");
        this.materialDialog = baseDialog;
    }
}
