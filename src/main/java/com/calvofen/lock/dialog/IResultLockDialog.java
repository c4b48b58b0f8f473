package com.calvofen.lock.dialog;

import android.content.Context;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Intrinsics;

/**
 * Adds nothing to the base dialog beyond its constructor.
 */
public abstract class IResultLockDialog extends ILockDialog {

    public IResultLockDialog(Context mContext, LockDialogFragment mFragment) {
        super(mContext, mFragment);
        Intrinsics.e(mContext, "mContext");
    }
}
