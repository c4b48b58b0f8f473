package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.android.billingclient.api.Purchase;

/** Told when a bought consumable is ready to be granted. */
public interface PurchaseConsumeListener {
    void onConsumable(Purchase purchase);
}
