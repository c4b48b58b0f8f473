package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

/**
 * A cold chain of values: nothing runs until subscribe(). Errors skip the steps after them, up to
 * onErrorReturn or the end.
 */
public final class ValueSource<T> {

    public interface OnSubscribe<T> {
        void subscribe(m12<T> emitter) throws Exception;
    }

    private final OnSubscribe<T> source;

    private ValueSource(OnSubscribe<T> source) {
        this.source = source;
    }

    public static <T> ValueSource<T> create(OnSubscribe<T> source) {
        return new ValueSource<>(source);
    }

    public static <T> ValueSource<T> just(T value) {
        return new ValueSource<>(emitter -> {
            emitter.a(value);
            emitter.onComplete();
        });
    }

    private void run(m12<T> emitter) {
        try {
            source.subscribe(emitter);
        } catch (Throwable e) {
            emitter.onError(e);
        }
    }

    public <R> ValueSource<R> flatMap(Function1<? super T, ? extends ValueSource<? extends R>> mapper) {
        return new ValueSource<R>(down -> run(new Relay<T, R>(down) {
            @Override
            public void a(T value) {
                ValueSource<? extends R> inner;
                try {
                    inner = mapper.invoke(value);
                } catch (Throwable e) {
                    down.onError(e);
                    return;
                }
                subscribeInner(inner, down);
            }
        }));
    }

    private static <R> void subscribeInner(ValueSource<? extends R> inner, m12<R> down) {
        inner.subscribeValues(new m12<R>() {
            @Override
            public void a(R value) {
                down.a(value);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable error) {
                down.onError(error);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void subscribeValues(m12<? super T> emitter) {
        run((m12<T>) emitter);
    }

    public ValueSource<T> subscribeOn(Executor executor) {
        return new ValueSource<>(down -> executor.execute(() -> run(down)));
    }

    public ValueSource<T> observeOn(Executor executor) {
        return new ValueSource<>(down -> run(new m12<T>() {
            @Override
            public void a(T value) {
                executor.execute(() -> down.a(value));
            }

            @Override
            public void onComplete() {
                executor.execute(down::onComplete);
            }

            @Override
            public void onError(Throwable error) {
                executor.execute(() -> down.onError(error));
            }
        }));
    }

    public ValueSource<T> doOnSubscribe(Function1<Object, ?> action) {
        return new ValueSource<>(down -> {
            action.invoke(this);
            run(down);
        });
    }

    public ValueSource<T> doOnNext(Function1<? super T, ?> action) {
        return new ValueSource<T>(down -> run(new Relay<T, T>(down) {
            @Override
            public void a(T value) {
                try {
                    action.invoke(value);
                } catch (Throwable e) {
                    down.onError(e);
                    return;
                }
                down.a(value);
            }
        }));
    }

    public ValueSource<T> onErrorReturn(Function1<? super Throwable, ? extends T> fallback) {
        return new ValueSource<T>(down -> run(new Relay<T, T>(down) {
            @Override
            public void a(T value) {
                down.a(value);
            }

            @Override
            public void onError(Throwable error) {
                down.a(fallback.invoke(error));
                down.onComplete();
            }
        }));
    }

    /** Runs the chain; an error that reaches the end is printed. */
    public void subscribe() {
        run(new m12<T>() {
            @Override
            public void a(T value) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }
        });
    }

    private abstract static class Relay<T, R> implements m12<T> {
        final m12<R> down;

        Relay(m12<R> down) {
            this.down = down;
        }

        @Override
        public void onComplete() {
            down.onComplete();
        }

        @Override
        public void onError(Throwable error) {
            down.onError(error);
        }
    }
}
