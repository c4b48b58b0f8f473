package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public final class InvokeOnCancel extends CancelHandler {
    public final OneArgFunction<Throwable, Unit> handler;

    public InvokeOnCancel(OneArgFunction<? super Throwable, Unit> handler) {
        this.handler = (OneArgFunction<Throwable, Unit>)handler;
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
