/*
 * Immutable value that pairs a BillingResult with a list of purchases and compares by value. The
 * constructor rejects null for either argument through Intrinsics.checkNotNullParameter, which
 * lets hashCode dereference both fields without null checks. equals compares both fields with
 * Intrinsics.areEqual. hashCode combines them consistently with equals, so results with equal
 * fields hash alike.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchasesResult {
    public final BillingResult billingResult;

    public final BillingResult getBillingResult() {
        return billingResult;
    }

    /**
     * Raw List holding the exact list reference passed to the constructor; getPurchasesList
     * exposes it typed as List<Purchase>.
     */
    public final List purchases;

    public final List<Purchase> getPurchasesList() {
        return purchases;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PurchasesResult)) {
            return false;
        } else {
            PurchasesResult other = (PurchasesResult) o;
            if (!Intrinsics.areEqual(this.billingResult, other.billingResult)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.purchases, other.purchases);
            }
        }
    }

    @Override
    public int hashCode() {
        // For example, a billingResult hash of 2 and a list hash of 5 give 2 * 31 + 5 = 67.
        return this.billingResult.hashCode() * 31 + this.purchases.hashCode();
    }

    @Override
    public String toString() {
        BillingResult billingResult = this.billingResult;
        List purchases = this.purchases;
        return "PurchasesResult(billingResult=" + billingResult + ", purchasesList=" + purchases + ")";
    }

    public PurchasesResult(@NonNull BillingResult billingResult, @NonNull List<? extends Purchase> purchasesList) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(purchasesList, "purchasesList");
        this.billingResult = billingResult;
        this.purchases = purchasesList;
    }
}
