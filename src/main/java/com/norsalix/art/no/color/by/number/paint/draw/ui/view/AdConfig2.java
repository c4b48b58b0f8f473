package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The app's ad units.
 */
public final class AdConfig2 {
    private AdConfig2() {
    }

    /**
     * Each getter returns a fixed string constant, so every caller gets the same unit name for a
     * given ad format. No instance of this class or of AdConfig2 can be made.
     */
    public static final class AdPlacement {
        private static final String INTERSTITIAL_UNIT = "interstitial";
        private static final String NATIVE_UNIT = "native_banner";
        private static final String REWARDED_UNIT = "rewarded";

        private AdPlacement() {
        }

        public static String getInterstitialUnitId() {
            return INTERSTITIAL_UNIT;
        }

        public static String getNativeUnitId() {
            return NATIVE_UNIT;
        }

        /** The rewarded unit. */
        public static String getPlacementId() {
            // Although the method is named for a placement, it hands out the rewarded unit name.
            return REWARDED_UNIT;
        }
    }
}
