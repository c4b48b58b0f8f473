/*
 * Enables ScheduledThreadPoolExecutor's remove-on-cancel policy through reflection, so cancelled
 * delayed tasks leave the work queue instead of staying there until their delay expires. The
 * Method is looked up once in the static initializer, and a failed lookup leaves it null.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ExecutorCompat {
    public static final Method SET_REMOVE_ON_CANCEL_POLICY;

    static {
        Method method;
        try {
            method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy",
                    Boolean.TYPE);
        } catch (Throwable ignored) {
            method = null;
        }
        SET_REMOVE_ON_CANCEL_POLICY = method;
    }

    /**
     * Returns true only if the executor is a ScheduledThreadPoolExecutor, the method was found and
     * the invoke succeeded; any throwable yields false.
     */
    public static final boolean setRemoveOnCancel(Executor executor) {
        try {
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
            if (executor instanceof ScheduledThreadPoolExecutor) {
                scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) executor;
            } else {
                scheduledThreadPoolExecutor = null;
            }
            if (scheduledThreadPoolExecutor == null) {
                return false;
            }
            Method method = SET_REMOVE_ON_CANCEL_POLICY;
            if (method == null) {
                return false;
            }
            method.invoke(scheduledThreadPoolExecutor, Boolean.TRUE);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
