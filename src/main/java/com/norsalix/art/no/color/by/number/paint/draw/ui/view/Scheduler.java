/*
 * Sends tasks to the main thread through a Handler or to one shared background thread, through a
 * single app-wide instance.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread or on one background thread.
 */
public final class Scheduler {
    private static final Scheduler INSTANCE = new Scheduler();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    public static Scheduler getInstance() {
        return INSTANCE;
    }

    public void runOnMainThread(Runnable task) {
        // Posts even from the main thread, so the task runs later, in posting order.
        main.post(task);
    }

    public void runInBackground(Runnable task) {
        // The single worker runs tasks one at a time, in submission order.
        background.execute(task);
    }
}
