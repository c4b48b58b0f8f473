/*
 * Coroutine context element that reads and writes a state value of type S for a given context.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.coroutines.CoroutineContext;

public interface StateAccessor<S> extends CoroutineContext.Element {
    S getState(CoroutineContext context);

    void setState(CoroutineContext context, S state);
}
