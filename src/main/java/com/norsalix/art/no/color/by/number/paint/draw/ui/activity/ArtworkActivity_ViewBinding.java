/*
 * Binding class in ButterKnife's form for ArtworkActivity. The constructor finds the required
 * views by id and attaches a debouncing listener that calls clickBackButton. unbind clears those
 * view references and the listener.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class ArtworkActivity_ViewBinding implements Unbinder {
    public ArtworkActivity target;

    public View backView;

    @UiThread
    public ArtworkActivity_ViewBinding(ArtworkActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks the view or the view has another type; the string names the
        // field in that error.
        target.mTvArtworkFinishedCount = Utils.findRequiredViewAsType(source, R.id.tv_finished_count, "field 'mTvArtworkFinishedCount'", TextView.class);
        target.mRvArtwork = Utils.findRequiredViewAsType(source, R.id.rv_artwork, "field 'mRvArtwork'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBackButton'");
        // Kept so unbind can remove the listener.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBackButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ArtworkActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvArtworkFinishedCount = null;
        target.mRvArtwork = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
