/*
 * Adapts a Google Mobile Ads RewardItem to the RewardInfo interface by holding it in a final
 * field.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardItemWrapper implements RewardInfo {
    public final RewardItem rewardItem;

    public RewardItemWrapper(RewardItem rewardItem) {
        this.rewardItem = rewardItem;
    }
}
