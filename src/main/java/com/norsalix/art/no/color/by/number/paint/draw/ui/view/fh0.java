package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Short-named access to {@link MessageBus}: {@code c()} the bus, {@code o} register,
 * {@code q} unregister, {@code k} post.
 */
public final class fh0 {
    private static final fh0 INSTANCE = new fh0();

    public static fh0 c() {
        return INSTANCE;
    }

    public void o(Object subscriber) {
        MessageBus.getInstance().register(subscriber);
    }

    public void q(Object subscriber) {
        MessageBus.getInstance().unregister(subscriber);
    }

    public void k(Object event) {
        MessageBus.getInstance().post(event);
    }
}
