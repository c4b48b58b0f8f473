package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** Checks that a purchase is genuine before anything is granted for it. */
public interface PurchaseSource {
    boolean verifyPurchase(PurchaseState purchase);
}
