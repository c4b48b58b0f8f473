/*
 * Runs a suspending block, given as a two-argument function of receiver and continuation, and
 * turns its outcome into a resume or a return value. startCoroutineUndispatched makes the first
 * call at once on the calling thread, inside the completion's thread context, and resumes the
 * intercepted continuation with the value or the failure unless the block suspended. The two
 * runCoroutineDirect variants wrap a thrown exception in CompletedExceptionally, offer the result
 * through tryResume, and map the state they get back to COROUTINE_SUSPENDED, a thrown cause or an
 * unboxed value. Any throwable that escapes them goes through rethrow, so checked throwables pass
 * without being declared.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImplKt;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobCancellationException;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class CoroutineStartKt
{
    public static final <R, T> void startCoroutineUndispatched(Function2<? super R, ? super Continuation<? super T>, ?> block, R receiver, Continuation<? super T> completion) {
        // The block gets the intercepted continuation, so a resume after a suspension goes through
        // the context's dispatcher, while this first run stays on the caller's thread.
        final Continuation<T> actual = (Continuation<T>)IntrinsicsKt.intercepted((Continuation)completion);
        Object invoke;
        try {
            final CoroutineContext context = completion.getContext();
            // The context is installed before the call and restored in finally, so its
            // thread-local elements hold for the whole block and are undone even when it throws.
            final Object oldValue = ThreadContextKt.updateThreadContext(context, null);
            try {
                invoke = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, actual);
            }
            finally {
                ThreadContextKt.restoreThreadContext(context, oldValue);
            }
        }
        catch (Throwable t) {
            // A throw from the block or from the context switch completes the continuation with a
            // failure rather than reaching the caller.
            actual.resumeWith(ResultKt.createFailure(t));
            return;
        }
        // A suspended block keeps the continuation and resumes it later itself; resuming here as
        // well would complete it twice.
        if (invoke != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            actual.resumeWith(invoke);
        }
    }

    public static final <T, R> Object runCoroutineDirect(CancellableContinuation<? super T> continuation, R receiver, Function2<? super R, ? super Continuation<? super T>, ?> block) {
        try {
            Object result;
            try {
                result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, continuation);
            }
            catch (Throwable t) {
                // The failure is wrapped so it takes the same tryResume path as a normal value.
                result = new CompletedExceptionally(t, false);
            }
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
            // RESUME_TOKEN makes the call report COROUTINE_SUSPENDED, an exceptional state has its
            // cause thrown, and any other state is unboxed and returned directly.
            final Object tryResume = ((CancellableContinuation) continuation).tryResume(result, null);
            if (tryResume == CancellableContinuationImplKt.RESUME_TOKEN) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
            if (tryResume instanceof CompletedExceptionally) {
                throw ((CompletedExceptionally) tryResume).cause;
            }
            return JobSupportKt.unboxState(tryResume);
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Differs from runCoroutineDirect only when tryResume gives back an exceptional state whose
     * cause is a JobCancellationException carrying this continuation as its job; in that case
     * nothing is thrown for the cancellation itself.
     */
    public static final <T, R> Object runCoroutineDirectChecked(CancellableContinuation<? super T> continuation, R receiver, Function2<? super R, ? super Continuation<? super T>, ?> block) {
        try {
            Object result;
            try {
                result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, continuation);
            }
            catch (Throwable t) {
                result = new CompletedExceptionally(t, false);
            }
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                result = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
            else {
                final Object tryResume = ((CancellableContinuation) continuation).tryResume(result, null);
                if (tryResume == CancellableContinuationImplKt.RESUME_TOKEN) {
                    result = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                else if (tryResume instanceof CompletedExceptionally) {
                    final Throwable cause = ((CompletedExceptionally) tryResume).cause;
                    // Only a cancellation raised for this very coroutine is swallowed
                    if (!(cause instanceof JobCancellationException) || ((JobCancellationException) cause).job != continuation) {
                        throw cause;
                    }
                    // With that cancellation set aside, a block that threw still reports its own
                    // exception, and a block that returned normally has that value returned as the
                    // result.
                    if (result instanceof CompletedExceptionally) {
                        throw ((CompletedExceptionally) result).cause;
                    }
                }
                else {
                    result = JobSupportKt.unboxState(tryResume);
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
        // T is inferred as RuntimeException at each call site, so the erased cast never fails and
        // the original throwable is thrown unchanged; the return type only lets callers write
        // throw rethrow(t).
        throw (T) thrown;
    }
}
