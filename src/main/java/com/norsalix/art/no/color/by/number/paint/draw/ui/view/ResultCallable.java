/*
 * A Callable whose call declares no checked exception, so callers need no try block.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.concurrent.Callable;

public interface ResultCallable<T> extends Callable<T> {
    @Override
    T call();
}
