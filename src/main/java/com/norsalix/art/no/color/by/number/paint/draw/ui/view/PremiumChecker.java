package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The premium gate the screens read: the VIP state the billing code keeps (VipStatusHolder, through
 * the billing proxy). Before the billing front end has started nobody is premium.
 */
public final class PremiumChecker {
    private PremiumChecker() {
    }

    public static boolean isPremium() {
        BillingPayManagerProxy proxy = BillingPayManagerProxy.Holder.INSTANCE;
        return proxy.initialized && proxy.isVip();
    }

    /** Whether the pictures must be drawn again on leaving the Premium screen: only a premium user sees them unlocked. */
    public static boolean shouldDrawNewArtwork() {
        return isPremium();
    }
}
