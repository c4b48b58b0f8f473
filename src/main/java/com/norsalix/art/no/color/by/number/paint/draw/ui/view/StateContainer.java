/*
 * State accessor that can also build a new context from an element and copy itself.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.coroutines.CoroutineContext;

public interface StateContainer<S> extends StateAccessor<S> {
    CoroutineContext build(CoroutineContext.Element element);

    StateContainer<S> copy();
}
