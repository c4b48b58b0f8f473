package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The reward the ad network granted for a watched rewarded ad.
 */
public class EarnedReward {
    public final String type;
    public final int amount;

    public EarnedReward(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
