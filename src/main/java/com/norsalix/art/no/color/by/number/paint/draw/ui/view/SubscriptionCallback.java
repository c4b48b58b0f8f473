package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.List;

/** Receives the subscription plans for the Premium screen; hasItems tells whether any came. */
public interface SubscriptionCallback {
    void onSubscriptions(boolean hasItems, List<ReportData> plans);
}
