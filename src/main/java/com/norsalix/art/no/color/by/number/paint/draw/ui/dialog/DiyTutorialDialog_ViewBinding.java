/*
 * Connects DiyTutorialDialog's annotated fields and its click method to views inside the given
 * source view, in the form ButterKnife uses. The constructor fills mVideoView, frameLayout and
 * closeView and sends clicks on both btn_start and tutorial_close to clickButton through
 * debouncing listeners. unbind reverses this, and it can run only once.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.sprylab.android.widget.TextureVideoView;

public class DiyTutorialDialog_ViewBinding implements Unbinder {
    public DiyTutorialDialog target;

    /**
     * Kept here so unbind can still remove the click listeners after the target's fields are
     * cleared.
     */
    public View startView;
    public View closeView;

    @UiThread
    public DiyTutorialDialog_ViewBinding(DiyTutorialDialog target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is missing or the view has the wrong type, and the
        // message names the field.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", TextureVideoView.class);
        view = Utils.findRequiredView(source, R.id.btn_start, "field 'frameLayout' and method 'clickButton'");
        target.frameLayout = Utils.castView(view, R.id.btn_start, "field 'frameLayout'", FrameLayout.class);
        startView = view;
        // The debouncing listener drops repeated taps that arrive too close together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickButton();
            }
        });

        view = Utils.findRequiredView(source, R.id.tutorial_close, "field 'closeView' and method 'clickButton'");
        target.closeView = view;
        closeView = view;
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
        DiyTutorialDialog target = this.target;
        // target is cleared first, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
        target.frameLayout = null;
        target.closeView = null;

        // Uses this binding's own references, since the target's fields are already null.
        startView.setOnClickListener(null);
        startView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
