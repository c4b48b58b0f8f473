/*
 * SurfaceView that forwards surface lifecycle events to a listener it holds only weakly. Each
 * instance creates its callback in the constructor and adds it to a static list shared by all
 * instances. setListener makes the holder translucent, removes stale callbacks from this holder
 * and from the list, and then registers this view's callback. Each surface event is passed on only
 * while a listener is set and has not been garbage collected.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class PixelSurfaceView extends BaseSurfaceView implements SurfaceHolder.Callback, RenderView {

    // Callbacks of all created views; entries whose view is gone are dropped in setListener
    public static final ArrayList<SurfaceCallbackRef> sharedCallbacks = new ArrayList<>();

    /**
     * Created once, in the constructor, and added to the holder each time setListener runs.
     */
    public SurfaceCallbackRef callback;
    /**
     * A weak reference, so this view does not keep its listener alive.
     */
    public WeakReference<SurfaceListener> listenerRef;

    public PixelSurfaceView(Context context) {
        super(context);
        // The callback has to exist before setListener, which adds it to the holder.
        initCallback();
    }

    /**
     * Ignores the listener; nothing is stored.
     */
    public void setWindowVisibilityChangedListener(RenderView.WindowVisibilityListener listener) {
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void setListener(SurfaceListener listener) {
        this.listenerRef = new WeakReference<>(listener);
        final SurfaceHolder holder = getHolder();
        // Configure SurfaceHolder, to support the alpha of the UI
        holder.setFormat(PixelFormat.TRANSLUCENT);
        Iterator<SurfaceCallbackRef> it = sharedCallbacks.iterator();
        while (it.hasNext()) {
            // Remove callbacks for recycled surface views
            SurfaceCallbackRef cb = it.next();
            // Null entries are kept; only entries whose getTarget returns null are dropped.
            if (cb != null && cb.getTarget() == null) {
                holder.removeCallback(cb);
                it.remove();
            }
        }
        // Attach the callback to this surface holder
        holder.addCallback(callback);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void resize(int width, int height) {
        // Requires layout params to be set already, since p is changed without a null check.
        ViewGroup.LayoutParams p = getLayoutParams();
        p.height = height;
        p.width = width;
        setLayoutParams(p);
    }

    public final void initCallback() {
        callback = new SurfaceCallbackRef(this);
        sharedCallbacks.add(callback);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Events arriving before setListener, or after the listener has been collected, are
        // dropped.
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onSurfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onSurfaceCreated(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onSurfaceDestroyed(holder);
        }
    }
}
