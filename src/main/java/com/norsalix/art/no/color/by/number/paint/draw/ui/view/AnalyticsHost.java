package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The legacy screens' numbered click tracker: each number is logged as an analytics event.
 */
public final class AnalyticsHost {
    private AnalyticsHost() {
    }

    public static final class AnalyticsTracker {
        private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

        private AnalyticsTracker() {
        }

        public static AnalyticsTracker getInstance() {
            return INSTANCE;
        }

        public void track(int action) {
            Analytics.logEvent("legacy_click_" + action);
        }

        public void logEvent(int action) {
            track(action);
        }
    }
}
