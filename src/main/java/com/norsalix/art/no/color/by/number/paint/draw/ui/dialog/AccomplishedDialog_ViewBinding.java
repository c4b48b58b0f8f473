/*
 * Connects AccomplishedDialog to its views. The constructor fills the title field and routes
 * clicks on btn_ok to clickButton. unbind reverses both steps and may run only once per binding.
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

public class AccomplishedDialog_ViewBinding implements Unbinder {
    public AccomplishedDialog target;

    public View viewBtnOk;

    @UiThread
    public AccomplishedDialog_ViewBinding(final AccomplishedDialog target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the layout lacks the id; the string names the field in that
        // error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'clickButton'");
        viewBtnOk = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so
        // clickButton is not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccomplishedDialog target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;

        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
    }
}
