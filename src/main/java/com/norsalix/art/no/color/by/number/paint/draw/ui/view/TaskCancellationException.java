package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.concurrent.CancellationException;

public final class TaskCancellationException extends CancellationException {
    public final transient CancellableTask task;

    public TaskCancellationException(String str) {
        this(str, null);
    }

    public TaskCancellationException(String str, CancellableTask task) {
        super(str);
        this.task = task;
    }
}
