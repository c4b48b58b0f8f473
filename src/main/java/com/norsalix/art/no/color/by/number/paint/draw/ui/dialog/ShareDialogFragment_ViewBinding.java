/*
 * Binds the share dialog's views to its fields and routes six image buttons to its `onClick`. The
 * constructor looks up each view by id and stores it on the target. For the clickable views it
 * adds a debouncing listener that forwards the clicked view to `target.onClick(v)`, so the
 * fragment tells the buttons apart by the view it receives. It also keeps its own reference to
 * each clickable view in a field. `unbind()` later uses those references to clear the target's
 * fields and detach every listener. It must run only once per binding.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorPlayView;

public class ShareDialogFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this binding fills; null after `unbind()`, which is how a second
     * `unbind()` is detected.
     */
    public ShareDialogFragment target;
    /**
     * Kept separately from the target's fields so `unbind()` can still reach this view to remove
     * its listener after those fields are nulled.
     */
    public View viewReplay;
    public View viewSave;
    public View viewFacebook;
    public View viewIns;
    public View viewMore;
    public View viewDelete;

    @UiThread
    public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mViewBackground = Utils.findRequiredView(source, R.id.view_background, "field 'mViewBackground'");
        target.mColorPlayView = Utils.findRequiredViewAsType(source, R.id.colorPlayView, "field 'mColorPlayView'", ColorPlayView.class);
        // The view is looked up once and reused for both the field cast and the listener, so the
        // field, the stored reference and the listener all share one instance.
        view = Utils.findRequiredView(source, R.id.ivReplay, "field 'mIvReplay' and method 'onClick'");
        target.mIvReplay = Utils.castView(view, R.id.ivReplay, "field 'mIvReplay'", ImageView.class);
        viewReplay = view;
        // The debouncing listener drops clicks that arrive in quick succession. Every button calls
        // the same `target.onClick(v)` with its own view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two groups are only stored on the target; they get no click handling.
        target.mGroupIns = Utils.findRequiredViewAsType(source, R.id.group_ins, "field 'mGroupIns'", Group.class);
        target.mGroupDelete = Utils.findRequiredViewAsType(source, R.id.group_delete, "field 'mGroupDelete'", Group.class);
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'mIvSave' and method 'onClick'");
        target.mIvSave = Utils.castView(view, R.id.iv_save, "field 'mIvSave'", ImageView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_facebook, "field 'mIvFacebook' and method 'onClick'");
        target.mIvFacebook = Utils.castView(view, R.id.iv_facebook, "field 'mIvFacebook'", ImageView.class);
        viewFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ins, "field 'mIvIns' and method 'onClick'");
        target.mIvIns = Utils.castView(view, R.id.iv_ins, "field 'mIvIns'", ImageView.class);
        viewIns = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClick'");
        target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last clickable view; the same find, cast, store and listen steps as the other five.
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onClick'");
        target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ShareDialogFragment target = this.target;
        // Guard against double unbinding, since `target` is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so even if a later step throws, the binding
        // already counts as released.
        this.target = null;

        target.mViewBackground = null;
        target.mColorPlayView = null;
        target.mIvReplay = null;
        target.mGroupIns = null;
        target.mGroupDelete = null;
        target.mIvSave = null;
        target.mIvFacebook = null;
        target.mIvIns = null;
        target.mIvMore = null;
        target.mIvDelete = null;

        // Removing the listeners drops the anonymous classes that capture `target`, so the views
        // no longer hold a reference to the fragment.
        viewReplay.setOnClickListener(null);
        viewReplay = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewFacebook.setOnClickListener(null);
        viewFacebook = null;
        viewIns.setOnClickListener(null);
        viewIns = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
