package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.concurrent.Executor;

/** The gallery's name for {@link UiSchedulers}. */
public final class SchedulerProvider {
    private SchedulerProvider() {
    }

    public static Executor mainThread() {
        return UiSchedulers.mainThread();
    }
}
