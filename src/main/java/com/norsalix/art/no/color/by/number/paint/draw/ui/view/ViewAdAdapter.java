/*
 * Cache entry for an ad shown in a view. It stores the placement and mediation id, keeps the
 * parent and ad view only through weak references and holds the presenter strongly. The
 * constructor without a session delegates to the full one with null.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class ViewAdAdapter extends AdCacheEntry {
    public final AdPresenter presenter;

    public ViewAdAdapter(AdPlacement placement,
                         String mediationId,
                         ViewGroup parent,
                         AdPresenter p,
                         View v, AdFormat session) {
        this.placement = placement;
        this.mediationId = mediationId;
        // Weak references let the parent and view be garbage collected while this entry stays
        // cached, so both may return null later.
        this.parentRef = new WeakReference<ViewGroup>(parent);
        this.viewRef = new WeakReference<View>(v);
        this.presenter = p;
    }

    public ViewAdAdapter(AdPlacement placement,
                         String mediationId,
                         ViewGroup parent,
                         AdPresenter p,
                         View v) {
        this(placement, mediationId, parent, p, v, (AdFormat) null);
    }

    /**
     * Always reports non-interactive, and getSession always returns null, whatever was passed at
     * construction.
     */
    public boolean isInteractive() {
        return false;
    }

    public AdFormat getSession() {
        return null;
    }

    public AdPresenter getPresenter() {
        return this.presenter;
    }
}
