/*
 * Connects a child job to the job that getJob returns. When invoked as a completion handler it
 * calls parentCancelled on the child with that job, and childCancelled passes a child's failure
 * cause up to the same job and returns its answer.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.Unit;

public final class ChildCancelHandler extends h71 implements ChildHandle {

    public final ChildJob childJob;

    public ChildCancelHandler(ChildJob childJob) {
        this.childJob = childJob;
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return getJob().childCancelled(cause);
    }

    @Override
    public Job getParent() {
        return getJob();
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public void invoke(Throwable cause) {
        this.childJob.parentCancelled(getJob());
    }
}
