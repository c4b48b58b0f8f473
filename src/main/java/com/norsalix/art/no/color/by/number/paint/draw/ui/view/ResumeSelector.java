/*
 * Per-collector slot of a SharedFlowImpl. A resumeIndex of -1 marks the slot as free.
 * allocateLocked claims the slot by taking the flow's index for a new collector and refuses if the
 * slot is already taken, while freeLocked resets the slot and returns the continuations that the
 * flow's index update says to resume.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot;

public final class ResumeSelector extends AbstractSharedFlowSlot<SharedFlowImpl<?>> {
    public Continuation<? super Unit> continuation = null;
    public long resumeIndex = -1;

    @Override
    public boolean allocateLocked(SharedFlowImpl<?> flow) {
        if (this.resumeIndex >= 0) {
            return false;
        }
        this.resumeIndex = flow.updateNewCollectorIndexLocked$kotlinx_coroutines_core();
        return true;
    }

    @Override
    public Continuation<Unit>[] freeLocked(SharedFlowImpl<?> flow) {
        long oldIndex = this.resumeIndex;
        this.resumeIndex = -1;
        this.continuation = null;
        return flow.updateCollectorIndexLocked$kotlinx_coroutines_core(oldIndex);
    }
}
