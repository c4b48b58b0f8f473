package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

/** Told when a launched purchase starts and ends, and when it cannot be launched. */
public interface PurchaseListener {
    void onPurchasesUpdatedStart();

    void onPurchasesUpdatedEnd(boolean isOK, Purchase purchase);

    void onLaunchError(@NonNull String message);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void onLaunchError(PurchaseListener listener, String message) {
        }
    }
}
