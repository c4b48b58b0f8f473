/*
 * Pairs a billing result object of type c with an int result code in one immutable value; both are
 * set once in the constructor.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.android.billingclient.api.c;

public final class BillingOutcome {
    public final c billingResult;
    public final int resultCode;

    public BillingOutcome(c billingResult, int resultCode) {
        this.billingResult= billingResult;
        this.resultCode= resultCode;
    }

    public final c getBillingResult() {
        return billingResult;
    }

    public final int getResultCode() {
        return resultCode;
    }
}
