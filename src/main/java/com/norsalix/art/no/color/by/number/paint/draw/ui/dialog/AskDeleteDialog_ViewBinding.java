/*
 * Connects AskDeleteDialog's two views. tv_delete is routed to operate and tv_cancel to dismiss,
 * each through a debouncing click listener. unbind removes both listeners and may run only once.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class AskDeleteDialog_ViewBinding implements Unbinder {
    public AskDeleteDialog target;

    public View viewTvDelete;
    public View viewTvCancel;

    @UiThread
    public AskDeleteDialog_ViewBinding(final AskDeleteDialog target, View source) {
        this.target = target;

        View view;
        // A missing tv_delete throws here; the string names the target method in that error.
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'operate'");
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operate();
            }
        });
        // Routing tv_cancel to dismiss closes the dialog without calling the DeleteListener.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'dismiss'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismiss();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws. The dialog has no bound fields, so only the two click listeners
        // are cleared.
        AskDeleteDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
