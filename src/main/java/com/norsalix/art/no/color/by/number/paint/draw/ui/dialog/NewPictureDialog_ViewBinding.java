/*
 * Connects a NewPictureDialog to its thumbnail and count views and routes the OK view's clicks to
 * clickButton, with repeat taps debounced. unbind clears the dialog's fields and the listener, and
 * it may run only once.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class NewPictureDialog_ViewBinding implements Unbinder {
    public NewPictureDialog target;

    public View viewOk;

    @UiThread
    public NewPictureDialog_ViewBinding(NewPictureDialog target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks either id or holds a view of another type there.
        target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
        target.mTvUnlockCount = Utils.findRequiredViewAsType(source, R.id.tv_unlock_count, "field 'mTvUnlockCount'", TextView.class);
        // The OK view has no field on the dialog and is looked up only for its click.
        View view = Utils.findRequiredView(source, R.id.btn_ok, "method 'clickButton'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewPictureDialog target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvThumb = null;
        target.mTvUnlockCount = null;

        viewOk.setOnClickListener(null);
        viewOk = null;
    }
}
