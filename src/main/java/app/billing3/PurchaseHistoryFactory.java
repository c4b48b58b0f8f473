/*
 * Kotlin no-argument function that returns a new empty ArrayList per call; its INSTANCE seeds the
 * lazily created purchase-history cache in CachingPurchaseDataSource.
 */
package app.billing3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


import java.util.ArrayList;

public final class PurchaseHistoryFactory extends Lambda implements Function0 {
    public static final PurchaseHistoryFactory INSTANCE = new PurchaseHistoryFactory();

    public PurchaseHistoryFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ArrayList();
    }
}
