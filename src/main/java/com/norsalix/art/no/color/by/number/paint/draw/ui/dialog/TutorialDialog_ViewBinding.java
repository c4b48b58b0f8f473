/*
 * Binds the tutorial dialog's video view and routes both of its buttons to `clickButton()`. It
 * keeps references to the two buttons so `unbind()` can detach their listeners. `unbind()` can run
 * only once.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.sprylab.android.widget.TextureVideoView;

public class TutorialDialog_ViewBinding implements Unbinder {
    public TutorialDialog target;
    /**
     * `viewSource` is the start button and `viewSource1` is the close icon. They are kept so
     * `unbind()` can remove their listeners.
     */
    public View viewSource;
    public View viewSource1;

    @UiThread
    public TutorialDialog_ViewBinding(final TutorialDialog target, View source) {
        this.target = target;

        View view;
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", TextureVideoView.class);
        // Both buttons call the same `clickButton()`, so the dialog treats start and close alike.
        view = Utils.findRequiredView(source, R.id.btn_start, "method 'clickButton'");
        viewSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.tutorial_close, "method 'clickButton'");
        viewSource1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TutorialDialog target = this.target;
        // Throws on a second call, because `target` was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;

        // Detaching the listeners releases their captured reference to the dialog.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
