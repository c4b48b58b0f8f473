/*
 * Binds GenderActivity's two gender images. The constructor looks up iv_male and iv_female in the
 * given source view, casts them into the target's fields, and attaches debounced click listeners
 * that forward to target.onClick. It keeps the target and both views so that unbind can later null
 * the fields and remove the listeners. unbind may run only once per binding.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class GenderActivity_ViewBinding implements Unbinder {
    public GenderActivity target;

    public View viewIvMale;

    public View viewIvFemale;

    @UiThread
    public GenderActivity_ViewBinding(final GenderActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the ID is missing from source; the description string names
        // the field and method for that error.
        view = Utils.findRequiredView(source, R.id.iv_male, "field 'mIvMale' and method 'onClick'");
        target.mIvMale = Utils.castView(view, R.id.iv_male, "field 'mIvMale'", ImageView.class);
        viewIvMale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_female, "field 'mIvFemale' and method 'onClick'");
        target.mIvFemale = Utils.castView(view, R.id.iv_female, "field 'mIvFemale'", ImageView.class);
        viewIvFemale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GenderActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvMale = null;
        target.mIvFemale = null;

        // Removing the listeners stops the views from calling into the old target after unbinding.
        viewIvMale.setOnClickListener(null);
        viewIvMale = null;
        viewIvFemale.setOnClickListener(null);
        viewIvFemale = null;
    }
}
