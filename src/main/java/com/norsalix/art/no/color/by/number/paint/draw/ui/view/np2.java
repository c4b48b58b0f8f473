/*
 * Holds one shared cached thread pool that grows threads on demand and reuses idle ones.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background threads that ValueSource work subscribes on.
 */
public final class np2 {
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    private np2() {
    }

    public static Executor b() {
        return IO;
    }
}
