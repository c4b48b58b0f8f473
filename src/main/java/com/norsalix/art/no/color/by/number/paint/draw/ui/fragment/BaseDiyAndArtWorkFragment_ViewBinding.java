/*
 * Fills the artwork fragment's recycler view and root container from the inflated layout, and
 * clears both on `unbind()`. It holds no listeners, so unbinding only drops the field references.
 * It must be unbound only once.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class BaseDiyAndArtWorkFragment_ViewBinding implements Unbinder {
    public BaseDiyAndArtWorkFragment target;

    @UiThread
    public BaseDiyAndArtWorkFragment_ViewBinding(BaseDiyAndArtWorkFragment target, View source) {
        this.target = target;

        // Both ids must exist in the layout of any subclass, or binding fails here.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.diy_recycleView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.recycleRoot, "field 'mRoot'", ViewGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseDiyAndArtWorkFragment target = this.target;
        // A second `unbind()` throws, because `target` is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRoot = null;
    }
}
