/*
 * Unlock callback that MainActivity hands to the daily gift manager when loading a pending VIP
 * gift; it keeps a reference to that activity.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LockManager;

public class VipRewardCallback extends LockManager.UnlockCallback {

    private final MainActivity activity;

    public VipRewardCallback(MainActivity activity) {
        this.activity = activity;
    }

}
