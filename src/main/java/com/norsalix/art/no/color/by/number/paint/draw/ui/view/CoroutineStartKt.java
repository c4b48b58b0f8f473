package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public final class CoroutineStartKt
{
    public static final <R, T> void startCoroutineUndispatched(Function2<? super R, ? super Continuation2<? super T>, ?> block, R receiver, Continuation2<? super T> completion) {
        final Continuation2<T> actual = (Continuation2<T>)CoroutineIntercepts.intercepted((Continuation2)completion);
        Object invoke;
        try {
            final CoroutineContext context = completion.getContext();
            final Object oldValue = ThreadContextUpdater.updateThreadContext(context, null);
            try {
                invoke = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, actual);
            }
            finally {
                ThreadContextUpdater.restoreThreadContext(context, oldValue);
            }
        }
        catch (Throwable t) {
            actual.resumeWith(Result.box(ResultKt.createFailure(t)));
            return;
        }
        if (invoke != CoroutineSingletons.getCoroutineSuspended()) {
            actual.resumeWith(Result.box(invoke));
        }
    }

    public static final <T, R> Object runCoroutineDirect(CancellableContinuation<? super T> continuation, R receiver, Function2<? super R, ? super Continuation2<? super T>, ?> block) {
        try {
            Object result;
            try {
                result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, continuation);
            }
            catch (Throwable t) {
                result = new CompletedExceptionally(t, false, 2, null);
            }
            if (result == CoroutineSingletons.getCoroutineSuspended()) {
                return CoroutineSingletons.getCoroutineSuspended();
            }
            final Object tryResume = continuation.tryResume(result);
            if (tryResume == CoroutineSupport.RESUME_TOKEN) {
                return CoroutineSingletons.getCoroutineSuspended();
            }
            if (tryResume instanceof CompletedExceptionally) {
                throw ((CompletedExceptionally) tryResume).cause;
            }
            return CoroutineSupport.unwrap(tryResume);
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static final <T, R> Object runCoroutineDirectChecked(CancellableContinuation<? super T> continuation, R receiver, Function2<? super R, ? super Continuation2<? super T>, ?> block) {
        try {
            Object result;
            try {
                result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, continuation);
            }
            catch (Throwable t) {
                result = new CompletedExceptionally(t, false, 2, null);
            }
            if (result == CoroutineSingletons.getCoroutineSuspended()) {
                result = CoroutineSingletons.getCoroutineSuspended();
            }
            else {
                final Object tryResume = continuation.tryResume(result);
                if (tryResume == CoroutineSupport.RESUME_TOKEN) {
                    result = CoroutineSingletons.getCoroutineSuspended();
                }
                else if (tryResume instanceof CompletedExceptionally) {
                    final Throwable cause = ((CompletedExceptionally) tryResume).cause;
                    // Only a cancellation raised for this very coroutine is swallowed
                    if (!(cause instanceof JobCancellationException) || ((JobCancellationException) cause).job != continuation) {
                        throw cause;
                    }
                    if (result instanceof CompletedExceptionally) {
                        throw ((CompletedExceptionally) result).cause;
                    }
                }
                else {
                    result = CoroutineSupport.unwrap(tryResume);
                }
            }
            return result;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
