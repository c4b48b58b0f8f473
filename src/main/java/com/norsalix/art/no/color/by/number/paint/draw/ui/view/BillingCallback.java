package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** Told of the outcome of a purchase session. */
public interface BillingCallback {
}
