package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public interface StateContainer<S> extends StateAccessor<S> {
    ExecutionContext build(ExecutionContext.Element element);

    StateContainer<S> copy();
}
