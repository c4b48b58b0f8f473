/*
 * Supplies the lazy initializer for the proxy's VIP listener registry: each invoke returns a new,
 * empty ListenerRegistry.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.vip.ListenerRegistry;

public final class VipStoreFactory extends Lambda implements Function0 {
    public static final VipStoreFactory INSTANCE = new VipStoreFactory();

    public VipStoreFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ListenerRegistry<>();
    }
}
