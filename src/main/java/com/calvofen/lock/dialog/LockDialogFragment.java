/*
 * Hosts one lock step as a DialogFragment. Build it only through Companion.newInstance, because
 * onCreateDialog calls requireArguments and fails without them. That method creates the step by
 * reflection, passing this fragment as its host, and returns the step's own Dialog. onDismiss then
 * hands every dismissal to the listener, which can read isHandled to tell a controller-made
 * dismissal from a user's.
 */
package com.calvofen.lock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calvofen.lock.common.ILockBusApi;

/**
 * Hosts one lock dialog: builds it from its class through its (Context, LockDialogFragment)
 * constructor and shows what it creates. A dismissal made by the lock controller itself (to show
 * the next step) is marked handled, so it is not reported as the user closing the dialog.
 */
public class LockDialogFragment extends DialogFragment {

    public static final Companion Companion = new Companion();
    private static final String ARG_DIALOG = "lock_dialog";
    private static final String ARG_BUS = "lock_bus";

    private ILockDialog lockDialog;
    private boolean dismissedInternally;
    private DialogInterface.OnDismissListener onDismissListener;

    public static final class Companion {
        public LockDialogFragment newInstance(Class<? extends ILockDialog> dialogClass, Class<ILockBusApi> busApi) {
            LockDialogFragment fragment = new LockDialogFragment();
            Bundle args = new Bundle();
            // Class objects are Serializable, so both classes survive in the arguments, and after
            // recreation onCreateDialog builds a fresh step from the stored class.
            args.putSerializable(ARG_DIALOG, dialogClass);
            args.putSerializable(ARG_BUS, busApi);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @SuppressWarnings("unchecked")
    public Class<ILockBusApi> getBusApiClass() {
        Bundle args = getArguments();
        return args == null ? null : (Class<ILockBusApi>) args.getSerializable(ARG_BUS);
    }

    @Nullable
    public ILockDialog getLockDialog() {
        return lockDialog;
    }

    public boolean isHandled() {
        // The flag is a plain field, not an argument: it stays as last set, and a recreated
        // fragment starts with it false.
        return dismissedInternally;
    }

    public void setDismissedInternally(boolean dismissedInternally) {
        this.dismissedInternally = dismissedInternally;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Class<? extends ILockDialog> dialogClass = (Class<? extends ILockDialog>) requireArguments().getSerializable(ARG_DIALOG);
        try {
            // The step class needs a public constructor taking exactly (Context,
            // LockDialogFragment). A missing constructor or an abstract class raises a
            // ReflectiveOperationException, which is rethrown as IllegalStateException.
            lockDialog = dialogClass.getConstructor(Context.class, LockDialogFragment.class)
                    .newInstance(requireContext(), this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + dialogClass, e);
        }
        return lockDialog.createDialog();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener runs after DialogFragment's own dismissal handling. It lives only in a
        // field, so after recreation it is null until set again.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
