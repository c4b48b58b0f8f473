/*
 * Thread factory that lets Executors.defaultThreadFactory create each thread and then renames it
 * to the given prefix followed by a running count that starts at 1, with nothing in between: a
 * prefix of io- yields io-1, io-2 and so on.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wrap a thread factory to provide a descriptive name
 */
public final class NamedThreadFactory implements ThreadFactory {

    private final String name;
    private final ThreadFactory threadFactory;
    /**
     * Shared counter; incrementAndGet gives each thread a distinct number even when newThread is
     * called from several threads at once.
     */
    private final AtomicInteger atomicInteger;

    /**
     * Initialize an instance
     *
     * @param name the prefix of the thread names
     */
    public NamedThreadFactory(final String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        // Delegating keeps the default factory's thread group, priority and daemon setting; only
        // the name is changed afterwards.
        this.threadFactory = Executors.defaultThreadFactory();
        this.atomicInteger = new AtomicInteger(0);
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "");
        final Thread thread = this.threadFactory.newThread(runnable);

        final StringBuilder sb = new StringBuilder();
        sb.append(this.name);
        sb.append(this.atomicInteger.incrementAndGet());
        thread.setName(sb.toString());

        Intrinsics.checkNotNullExpressionValue(thread, "");

        return thread;
    }

    public final String getName() {
        return this.name;
    }

}
