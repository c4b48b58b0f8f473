package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * A loaded rewarded ad.
 */
public class RewardAdResponse extends AdResponse {
    public RewardAdResponse(AdSlot slot) {
        super(slot);
    }
}
