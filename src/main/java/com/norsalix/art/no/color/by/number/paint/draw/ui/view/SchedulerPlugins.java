/*
 * Hook points for replacing schedulers. initScheduler and onScheduler pass a scheduler, or its
 * factory, through an optional handler held in the two volatile fields, and they reject nulls.
 * Throwables from handlers or factories are passed to ExceptionHelper.wrapOrThrow, and whatever it
 * returns is thrown.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.concurrent.Callable;

public final class SchedulerPlugins {
    public static volatile SchedulerFunction<Callable<Scheduler>,Scheduler> onInitSchedulerHandler;

    public static volatile SchedulerFunction<Scheduler, Scheduler> onSchedulerHandler;

    public static <T, R> R callHandler(SchedulerFunction<T, R> function, T o) {
        try {
            return function.apply(o);
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    public static Scheduler applyInitHandler(SchedulerFunction<Callable<Scheduler>,Scheduler> function, Callable<Scheduler> callable) {
        Scheduler scheduler = callHandler(function, callable);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    public static Scheduler callRequireNonNull(Callable<Scheduler> callable) {
        try {
            // A null result throws inside the try, so it too goes through wrapOrThrow.
            Scheduler scheduler = callable.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    public static Scheduler initScheduler(Callable<Scheduler> callable) {
        if (callable == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The volatile handler is read once into a local, so the null check and the call use the
        // same handler even if it is replaced meanwhile.
        SchedulerFunction<Callable<Scheduler>, Scheduler> handler = SchedulerPlugins.onInitSchedulerHandler;
        if (handler == null) {
            return callRequireNonNull(callable);
        }
        return applyInitHandler(handler, callable);
    }

    public static Scheduler onScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // With no handler, the given scheduler is returned unchanged.
        SchedulerFunction handler = SchedulerPlugins.onSchedulerHandler;
        if (handler == null) {
            return scheduler;
        }
        return (Scheduler) callHandler(handler, scheduler);
    }
}
