/*
 * Wraps a Kotlin function of the cancellation cause. onCancel passes the Throwable to it, and
 * invoke, the Function1 entry point, casts its argument to Throwable, forwards it and returns
 * Unit.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InvokeOnCancel extends CancelHandler {
    public final Function1<Throwable, Unit> handler;

    public InvokeOnCancel(Function1<? super Throwable, Unit> handler) {
        this.handler = (Function1<Throwable, Unit>)handler;
    }

    @Override
    public void onCancel(Throwable cause) {
        handler.invoke(cause);
    }

    @Override
    public Object invoke(Object cause) {
        onCancel((Throwable)cause);
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return "InvokeOnCancel[" + DebugStrings.getClassSimpleName(handler) + '@' + DebugStrings.getHexAddress(this) + ']';
    }
}
