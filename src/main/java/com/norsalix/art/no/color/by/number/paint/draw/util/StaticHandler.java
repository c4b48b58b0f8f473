package com.norsalix.art.no.color.by.number.paint.draw.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its callback (a screen) weakly, so a pending message does not
 * keep a closed screen alive; messages arriving after the screen is gone are dropped.
 */
public class StaticHandler<T extends StaticHandler.HandlerCallback> extends Handler {
    private final WeakReference<T> callback;

    public StaticHandler(T callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        T target = callback.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }

    /** The screen a {@link StaticHandler} hands its messages to. */
    public interface HandlerCallback {
        void handleMessage(Message msg);
    }
}
