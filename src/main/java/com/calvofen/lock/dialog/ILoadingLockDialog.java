package com.calvofen.lock.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.calvofen.lock.common.ILockBusApi;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.EventBus2;

/**
 * The step shown while the ad loads: it ticks every getIntervalMillis() (onTick, by default
 * updateLoadingText with the tick count) and, when it is still up after TIMEOUT_MILLIS, posts
 * timeOut on the bus so the error step is shown.
 */
public abstract class ILoadingLockDialog extends ILockDialog {

    public static final long TIMEOUT_MILLIS = 10_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long ticks;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (getFragment() == null) {
                return;
            }
            onTick(ticks++);
            handler.postDelayed(this, getIntervalMillis());
        }
    };
    private final Runnable timeout = () -> {
        LockDialogFragment fragment = getFragment();
        if (fragment != null) {
            Class<ILockBusApi> busApiClass = fragment.getBusApiClass();
            EventBus2.INSTANCE.get(busApiClass).timeOut().postValue(0);
        }
    };

    public ILoadingLockDialog(Context mContext, LockDialogFragment mFragment) {
        super(mContext, mFragment);
    }

    /** The view that shows the loading text. */
    public int getLoadingViewId() {
        return getSureViewId();
    }

    public int getSureViewId() {
        return View.NO_ID;
    }

    public long getIntervalMillis() {
        return 500L;
    }

    public void onTick(long count) {
        updateLoadingText(count);
    }

    public void updateLoadingText(long count) {
    }

    @Override
    public void bindClickListeners(View customView) {
        super.bindClickListeners(customView);
        handler.post(tick);
        handler.postDelayed(timeout, TIMEOUT_MILLIS);
    }

    @Override
    public void release() {
        handler.removeCallbacks(tick);
        handler.removeCallbacks(timeout);
        super.release();
    }
}
