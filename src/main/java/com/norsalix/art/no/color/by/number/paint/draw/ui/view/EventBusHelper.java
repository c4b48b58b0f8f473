package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** The DIY list's name for {@link MessageBus}. */
public final class EventBusHelper {
    private EventBusHelper() {
    }

    public static MessageBus getInstance() {
        return MessageBus.getInstance();
    }
}
