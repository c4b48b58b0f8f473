package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** The main (UI) thread as an executor: each task is posted to the main looper. */
public final class UiSchedulers {
    private static final Executor MAIN = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private UiSchedulers() {
    }

    public static Executor mainThread() {
        return MAIN;
    }
}
