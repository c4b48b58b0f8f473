/*
 * Routes the permission dialog's cancel and allow views to deny and agree through debouncing click
 * listeners. The dialog has no bound view fields, so unbind only removes the two listeners and
 * releases the target, and it throws if called twice.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class PermissionDialog_ViewBinding implements Unbinder {
    public PermissionDialog target;

    public View viewCancel;

    public View viewAllow;

    @UiThread
    public PermissionDialog_ViewBinding(PermissionDialog target, View source) {
        this.target = target;

        // If the layout lacks either id, the binding throws here at bind time.
        View view = Utils.findRequiredView(source, R.id.tvCancel, "method 'deny'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deny();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAllow, "method 'agree'");
        viewAllow = view;
        // Debouncing keeps a quick double tap from calling agree twice and dismissing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.agree();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewAllow.setOnClickListener(null);
        viewAllow = null;
    }
}
