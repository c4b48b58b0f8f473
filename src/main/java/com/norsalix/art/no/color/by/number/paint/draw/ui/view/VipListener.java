package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** Decides the VIP state from the stored state and the owned purchases, and hears of its refresh. */
public interface VipListener {
    boolean processVip(boolean hasVip, List<? extends Purchase> owned, List<? extends Purchase> all);

    void vipStatusRefresh();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void vipStatusRefresh(VipListener listener) {
        }
    }
}
