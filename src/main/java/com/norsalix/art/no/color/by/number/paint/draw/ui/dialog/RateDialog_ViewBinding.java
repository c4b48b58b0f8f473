/*
 * ButterKnife binding for RateDialog. The constructor fills mTv5Stars from the source view and
 * connects the close view to target.dismiss through a debouncing listener. unbind reverses this,
 * and it may run only once.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class RateDialog_ViewBinding implements Unbinder {
    public RateDialog target;
    public View closeView;

    @UiThread
    public RateDialog_ViewBinding(final RateDialog target, View source) {
        this.target = target;
        target.mTv5Stars = Utils.findRequiredViewAsType(source, R.id.tv5Stars, "field 'mTv5Stars'", TextView.class);
        // The description string is used in the error message when the view cannot be found; the
        // lookup fails instead of returning null.
        View view = Utils.findRequiredView(source, R.id.ivClose, "method 'dismiss'");
        this.closeView = view;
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
        RateDialog target = this.target;
        if (target == null) {
            // A second unbind throws, because target was cleared by the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTv5Stars = null;
        // Removing the listener drops the close view's reference to the dialog.
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
