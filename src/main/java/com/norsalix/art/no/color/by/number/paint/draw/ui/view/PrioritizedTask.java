/*
 * Orders tasks by descending getPriority. compareTo compares the other task's priority with this
 * one's, so a task of priority 5 against one of 2 yields a negative value and sorts first.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

public abstract class PrioritizedTask implements com.vungle.ads.internal.executor.a_2.b {
    /**
     * 实现Comparable用于实现优先级排序
     */
    @Override
    public int compareTo(Object other) {
        Intrinsics.checkNotNullParameter(other, "other");
        if (other instanceof PrioritizedTask) {
            int priority = this.getPriority();
            return Intrinsics.compare(((PrioritizedTask) other).getPriority(), priority);
        } else {
            // Against any object that is not a PrioritizedTask, this task compares as smaller.
            return -1;
        }
    }
    public abstract int getPriority();
}
