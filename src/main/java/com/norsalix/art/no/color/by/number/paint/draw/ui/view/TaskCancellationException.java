/*
 * Cancellation exception that can carry the job it refers to. The job is transient, so it is
 * dropped when the exception is serialized.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;

public final class TaskCancellationException extends CancellationException {
    public final transient Job task;

    public TaskCancellationException(String str) {
        // Leaves task null when no job is given.
        this(str, null);
    }

    public TaskCancellationException(String str, Job task) {
        super(str);
        this.task = task;
    }
}
