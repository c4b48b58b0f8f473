package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public interface StateAccessor<S> extends ExecutionContext.Element {
    S getState(ExecutionContext context);

    void setState(ExecutionContext context, S state);
}
