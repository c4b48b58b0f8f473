package app.billing;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AbstractCoroutineContextElement;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineContext;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CoroutineExceptionHandler;

public final class BillingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public BillingExceptionHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable th) {
        // Uncaught exceptions are swallowed.
    }
}
