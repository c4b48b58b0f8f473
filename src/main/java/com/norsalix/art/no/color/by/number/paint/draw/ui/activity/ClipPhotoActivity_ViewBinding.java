/*
 * Connects the photo-cropping screen's layout to its activity. The constructor looks up the crop
 * view and six clickable views under source and stores the crop view on the activity. It routes
 * each click to one of four activity methods, and unbind later detaches all of it. Mirror and
 * rotate each have an icon and a text view that call the same method, so a tap on either one has
 * the same effect. unbind may be called only once per binding.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;
import com.norsalix.art.no.color.by.number.paint.draw.R;

public class ClipPhotoActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's field; it becomes null after unbind, which is how a
     * second unbind call is detected.
     */
    public ClipPhotoActivity target;
    /**
     * Click-bound views are kept here rather than on the activity so that unbind can remove their
     * listeners.
     */
    public View viewIvBack;
    public View viewIvClip;
    public View viewIvRotate;
    public View viewIvMirror;
    public View viewTvRotate;
    public View viewTvMirror;

    @UiThread
    public ClipPhotoActivity_ViewBinding(final ClipPhotoActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming 'mIvCrop' when the id is absent or the
        // view is not a CropImageView, so a layout mismatch fails at bind time rather than as a
        // later null.
        target.mIvCrop = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'mIvCrop'", CropImageView.class);
        View findRequiredView = Utils.findRequiredView(source, R.id.iv_mirror, "method 'mirrorImage'");
        this.viewIvMirror = findRequiredView;
        // DebouncingOnClickListener drops a tap that arrives right after another debounced click,
        // so a quick double tap does not run mirrorImage twice.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mirrorImage();
            }
        });
        // The text label gets its own listener calling the same method, so both the label and the
        // icon act as tap targets.
        View findRequiredView2 = Utils.findRequiredView(source, R.id.tv_mirror, "method 'mirrorImage'");
        this.viewTvMirror = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mirrorImage();
            }
        });
        View findRequiredView3 = Utils.findRequiredView(source, R.id.iv_rotate, "method 'rotateImage'");
        this.viewIvRotate = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rotateImage();
            }
        });
        View findRequiredView4 = Utils.findRequiredView(source, R.id.tv_rotate, "method 'rotateImage'");
        this.viewTvRotate = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rotateImage();
            }
        });
        // Debouncing applies here too: a second tap that arrives before the listener re-arms does
        // not start clipAndSaveImage again.
        View findRequiredView5 = Utils.findRequiredView(source, R.id.iv_clip, "method 'clipAndSaveImage'");
        this.viewIvClip = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clipAndSaveImage();
            }
        });
        View findRequiredView6 = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBackButton'");
        this.viewIvBack = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBackButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so that the null check and the clearing use one reference.
        ClipPhotoActivity target = this.target;
        if (target != null) {
            // Cleared first so the binding no longer refers to the activity; a later unbind then
            // reaches the exception below.
            this.target = null;
            target.mIvCrop = null;
            // Each anonymous listener holds the activity, so removing it stops a view that
            // outlives the activity from keeping the activity reachable.
            this.viewIvMirror.setOnClickListener(null);
            this.viewIvMirror = null;
            this.viewTvMirror.setOnClickListener(null);
            this.viewTvMirror = null;
            this.viewIvRotate.setOnClickListener(null);
            this.viewIvRotate = null;
            this.viewTvRotate.setOnClickListener(null);
            this.viewTvRotate = null;
            this.viewIvClip.setOnClickListener(null);
            this.viewIvClip = null;
            this.viewIvBack.setOnClickListener(null);
            this.viewIvBack = null;
            return;
        }
        // Reached only when target is already null, that is, on a second call to unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
