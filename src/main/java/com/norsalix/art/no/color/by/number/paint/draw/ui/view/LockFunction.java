package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.calvofen.lock.common.LockData;
import com.calvofen.lock.common.OnAdRewardWatchListener;

/**
 * What a LockManager hands an item's unlock to: the dialogs and the rewarded ad.
 */
public interface LockFunction<T, K extends LockData<T>> {
    void setListener(OnAdRewardWatchListener<T> rewardWatchListener);
}
