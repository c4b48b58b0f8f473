package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The shared pool for database and file work off the main thread. Its threads are daemons and
 * end after a minute without work. Callers reach it by four names.
 */
public final class BackgroundExecutor {
    private static final ExecutorService EXECUTOR;

    static {
        int threads = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, "background");
                    thread.setDaemon(true);
                    return thread;
                });
        pool.allowCoreThreadTimeOut(true);
        EXECUTOR = pool;
    }

    private BackgroundExecutor() {
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }

    public static Executor get() {
        return EXECUTOR;
    }

    public static Executor getInstance() {
        return EXECUTOR;
    }
}
