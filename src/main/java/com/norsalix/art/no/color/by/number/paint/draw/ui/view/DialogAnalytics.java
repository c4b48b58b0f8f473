/*
 * Maps each screen action to one Analytics.logEvent call with a fixed event name; the methods hold
 * no state and can be called in any order. The strings, not the method names, are what reach
 * Analytics, so renaming a method changes nothing logged, while editing a string changes the event
 * recorded. The track* methods cover the lock and daily-gift video flows, and the log* ones mostly
 * cover tabs, colour animation, store, premium screen and tool offers.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Dialog, store and premium screen events, each under a fixed event name, logged through
 * {@link Analytics}.
 */
public final class DialogAnalytics {
    private DialogAnalytics() {
    }

    public static void logDailyTabEnter() {
        Analytics.logEvent("daily_tab_enter");
    }

    public static void logColorAnimDisabled() {
        Analytics.logEvent("color_anim_disabled");
    }

    public static void logColorAnimEnabled() {
        Analytics.logEvent("color_anim_enabled");
    }

    /**
     * Logs the same event name as trackClaimClicked, so the two calls can't be told apart in the
     * recorded data.
     */
    public static void logDailyGiftClaimClick() {
        Analytics.logEvent("daily_gift_claim_click");
    }

    /**
     * Logs the same event name as trackRewardClaimed, so the two calls look identical once
     * recorded.
     */
    public static void logDailyGiftClaimed() {
        Analytics.logEvent("daily_gift_claimed");
    }

    public static void logDailyGiftLoadingShow() {
        Analytics.logEvent("daily_gift_loading_show");
    }

    /**
     * Monthly, weekly and yearly buy clicks each get their own event, so the plan is carried in
     * the name rather than in a parameter.
     */
    public static void logMonthlyBuyClick() {
        Analytics.logEvent("monthly_buy_click");
    }

    public static void logPackPurchase() {
        Analytics.logEvent("pack_purchase");
    }

    public static void logPremiumOpenFromToolLoading() {
        Analytics.logEvent("premium_open_from_tool_loading");
    }

    public static void logPremiumOpenFromToolWatch() {
        Analytics.logEvent("premium_open_from_tool_watch");
    }

    public static void logPremiumResume() {
        Analytics.logEvent("premium_resume");
    }

    public static void logPremiumShow() {
        Analytics.logEvent("premium_show");
    }

    public static void logRestoreClick() {
        Analytics.logEvent("restore_click");
    }

    public static void logRestoreRequest() {
        Analytics.logEvent("restore_request");
    }

    public static void logStoreTabEnter() {
        Analytics.logEvent("store_tab_enter");
    }

    /**
     * Bomb and wand purchases from the tool loading offer get their own events, besides the
     * generic tool_loading_buy_click.
     */
    public static void logToolLoadingBuyBomb() {
        Analytics.logEvent("tool_loading_buy_bomb");
    }

    public static void logToolLoadingBuyClick() {
        Analytics.logEvent("tool_loading_buy_click");
    }

    public static void logToolLoadingBuyShow() {
        Analytics.logEvent("tool_loading_buy_show");
    }

    public static void logToolLoadingBuyWand() {
        Analytics.logEvent("tool_loading_buy_wand");
    }

    public static void logToolLoadingPremiumClick() {
        Analytics.logEvent("tool_loading_premium_click");
    }

    public static void logToolLoadingPremiumShow() {
        Analytics.logEvent("tool_loading_premium_show");
    }

    public static void logToolLoadingShow() {
        Analytics.logEvent("tool_loading_show");
    }

    public static void logToolVideoClick() {
        Analytics.logEvent("tool_video_click");
    }

    public static void logToolWatchBuyClick() {
        Analytics.logEvent("tool_watch_buy_click");
    }

    public static void logToolWatchBuyShow() {
        Analytics.logEvent("tool_watch_buy_show");
    }

    /**
     * The sub and no_sub show events split the tool watch offer's shows in two by event name
     * alone; the caller picks which one to log.
     */
    public static void logToolWatchNoSubShow() {
        Analytics.logEvent("tool_watch_no_sub_show");
    }

    public static void logToolWatchPremiumClick() {
        Analytics.logEvent("tool_watch_premium_click");
    }

    public static void logToolWatchPremiumShow() {
        Analytics.logEvent("tool_watch_premium_show");
    }

    public static void logToolWatchSubShow() {
        Analytics.logEvent("tool_watch_sub_show");
    }

    public static void logToolWatchSubVideoClick() {
        Analytics.logEvent("tool_watch_sub_video_click");
    }

    public static void logToolWatchVideoClick() {
        Analytics.logEvent("tool_watch_video_click");
    }

    public static void logWeeklyBuyClick() {
        Analytics.logEvent("weekly_buy_click");
    }

    public static void logYearlyBuyClick() {
        Analytics.logEvent("yearly_buy_click");
    }

    /**
     * The only daily check-in event; it has no matching log* method.
     */
    public static void onCheckInPressed() {
        Analytics.logEvent("daily_check_in_click");
    }

    public static void trackClaimClicked() {
        Analytics.logEvent("daily_gift_claim_click");
    }

    /**
     * From here the lock_load_* events cover the lock flow's loading step and lock_watch_* its
     * watch step, ending in lock_unlock_success.
     */
    public static void trackLoadShown() {
        Analytics.logEvent("lock_load_show");
    }

    public static void trackPremiumClick() {
        Analytics.logEvent("lock_load_premium_click");
    }

    public static void trackPremiumOpen() {
        Analytics.logEvent("lock_watch_premium_open");
    }

    public static void trackRewardClaimed() {
        Analytics.logEvent("daily_gift_claimed");
    }

    public static void trackShown() {
        Analytics.logEvent("daily_gift_watch_show");
    }

    public static void trackUnlockClick() {
        Analytics.logEvent("lock_watch_unlock_click");
    }

    public static void trackUnlockSuccess() {
        Analytics.logEvent("lock_unlock_success");
    }

    public static void trackWatchClicked() {
        Analytics.logEvent("daily_gift_watch_click");
    }

    public static void trackWatchRewarded() {
        Analytics.logEvent("daily_gift_watch_rewarded");
    }

    public static void trackWatchShown() {
        Analytics.logEvent("lock_watch_show");
    }

    public static void trackWatchSuccess() {
        Analytics.logEvent("lock_watch_success");
    }

    public static void logGalleryTabEnter() {
        Analytics.logEvent("gallery_tab_enter");
    }

    /**
     * Unlike the fixed events above, passes the purchased sku along, with null as the first
     * argument to Analytics.logEvent as it stands.
     */
    public static void logPurchaseSuccess(String sku) {
        Analytics.logEvent(null, "premium_purchase_success", sku);
    }

    /**
     * Same three-argument form as logPurchaseSuccess, for tool purchases in the store.
     */
    public static void logToolPurchase(String sku) {
        Analytics.logEvent(null, "store_tool_purchase", sku);
    }
}
