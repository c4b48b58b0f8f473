/*
 * A coroutine context element that serves as the uncaught-exception handler; any throwable it
 * receives is dropped without logging or rethrowing, so failures stop there.
 */
package app.billing;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;


public final class BillingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public BillingExceptionHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable th) {
        // Uncaught exceptions are swallowed.
    }
}
