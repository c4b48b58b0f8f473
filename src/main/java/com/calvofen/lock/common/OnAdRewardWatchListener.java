package com.calvofen.lock.common;

/**
 * What the lock flow reports for one item: its dialogs shown, the ad opened, watched or not.
 */
public interface OnAdRewardWatchListener<T> {
    T getLockItem();

    void onAdOpen();

    void onAdFinishWatched();

    void onAdNotFinishWatched();

    void watchShow();

    void loadShow();
}
