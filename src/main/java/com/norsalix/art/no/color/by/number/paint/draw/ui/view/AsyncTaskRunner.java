package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A small one-shot task chain: the actions given to {@code then} run on the executor of
 * {@code runOn} (the calling thread without one), then the value is handed to the
 * {@code doOnNext} consumers on the executor of {@code observeOn}. {@code start()} runs at once
 * with no value; {@code timer(delay, unit)} waits the delay and emits 0. Nothing runs before {@code execute()} / {@code subscribe()}. A failing step is
 * logged and ends the chain.
 */
public final class AsyncTaskRunner<T> {
    private static final String TAG = "AsyncTaskRunner";
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "task-timer");
        thread.setDaemon(true);
        return thread;
    });

    /** A step of the chain. */
    public interface Action {
        void run() throws Exception;
    }

    private final long delayMillis;
    private final T value;
    private final List<Action> actions = new ArrayList<>();
    private final List<ResultConsumer<T>> consumers = new ArrayList<>();
    private Executor runOn;
    private Executor observeOn;

    private AsyncTaskRunner(long delayMillis, T value) {
        this.delayMillis = delayMillis;
        this.value = value;
    }

    public static AsyncTaskRunner<Object> start() {
        return new AsyncTaskRunner<>(-1L, null);
    }

    public static AsyncTaskRunner<Long> timer(long delay, TimeUnit unit) {
        return new AsyncTaskRunner<>(unit.toMillis(delay), 0L);
    }

    public AsyncTaskRunner<T> runOn(Executor executor) {
        this.runOn = executor;
        return this;
    }

    public AsyncTaskRunner<T> observeOn(Executor executor) {
        this.observeOn = executor;
        return this;
    }

    public AsyncTaskRunner<T> then(Action action) {
        actions.add(action);
        return this;
    }

    public AsyncTaskRunner<T> doOnNext(ResultConsumer<T> consumer) {
        consumers.add(consumer);
        return this;
    }

    public void execute() {
        subscribe();
    }

    public void subscribe() {
        Runnable body = () -> {
            if (runActions()) {
                on(observeOn, this::deliver);
            }
        };
        if (delayMillis >= 0) {
            TIMER.schedule(() -> on(runOn, body), delayMillis, TimeUnit.MILLISECONDS);
        } else {
            on(runOn, body);
        }
    }

    private boolean runActions() {
        try {
            for (Action action : actions) {
                action.run();
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "task failed", e);
            return false;
        }
    }

    private void deliver() {
        try {
            for (ResultConsumer<T> consumer : consumers) {
                consumer.accept(value);
            }
        } catch (Exception e) {
            Log.w(TAG, "consumer failed", e);
        }
    }

    private static void on(Executor executor, Runnable runnable) {
        if (executor == null) {
            runnable.run();
        } else {
            executor.execute(runnable);
        }
    }
}
