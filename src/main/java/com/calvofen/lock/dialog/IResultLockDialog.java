/*
 * Adds no behaviour to ILockDialog beyond rejecting a null context, which is checked after the
 * superclass constructor has stored it.
 */
package com.calvofen.lock.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;


public abstract class IResultLockDialog extends ILockDialog {

    public IResultLockDialog(Context mContext, LockDialogFragment mFragment) {
        super(mContext, mFragment);
        Intrinsics.checkNotNullParameter(mContext, "mContext");
    }
}
