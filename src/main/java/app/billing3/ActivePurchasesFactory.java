/*
 * Supplies a new empty ArrayList on each invoke; CachingPurchaseDataSource passes the shared
 * INSTANCE to lazy to build its active-purchase cache.
 */
package app.billing3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


import java.util.ArrayList;

public final class ActivePurchasesFactory extends Lambda implements Function0 {
    public static final ActivePurchasesFactory INSTANCE = new ActivePurchasesFactory();

    public ActivePurchasesFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ArrayList();
    }
}
