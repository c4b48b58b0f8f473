package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.Unit;

public final class ResumeSelector extends AbstractSharedFlowSlot<SharedFlowImpl<?>> {
    public Continuation<? super Unit> continuation = null;
    public long resumeIndex = -1;

    @Override
    public boolean allocateLocked(SharedFlowImpl<?> flow) {
        if (this.resumeIndex >= 0) {
            return false;
        }
        this.resumeIndex = flow.updateNewCollectorIndexLocked();
        return true;
    }

    @Override
    public Continuation<Unit>[] freeLocked(SharedFlowImpl<?> flow) {
        long oldIndex = this.resumeIndex;
        this.resumeIndex = -1;
        this.continuation = null;
        return flow.updateCollectorIndexLocked(oldIndex);
    }
}
