/*
 * Callback contract with three methods, each taking a different Google Play Billing response type;
 * an implementer handles whichever response it is given.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzgd;

public interface BillingResponseListener {
    void onPrimaryResponse(zzgd response);

    void onSecondaryResponse(zzfb response);

    void onTertiaryResponse(zzff response);
}
