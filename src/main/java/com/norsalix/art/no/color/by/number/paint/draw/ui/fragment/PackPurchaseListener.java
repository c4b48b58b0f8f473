/*
 * Handles the result of buying the first tool pack from StoreFragment. On a successful result it
 * records the "pack_first" preference flag, adds the pack's tools to ToolInventory, refreshes the
 * owning fragment's counters, hides the pack offer, shows a success toast and logs the purchase.
 * Launch errors, start notifications and unsuccessful results change nothing.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DialogAnalytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;

class PackPurchaseListener implements PurchaseListener {
    private final StoreFragment owner;
    private final FragmentActivity activity;

    PackPurchaseListener(StoreFragment fragment, FragmentActivity activity) {
        owner = fragment;
        this.activity = activity;
    }

    @Override
    public void onLaunchError(@NonNull String errorMessage) {

    }

    @Override
    public void onPurchasesUpdatedStart() {

    }

    @Override
    public void onPurchasesUpdatedEnd(boolean state, Purchase purchase) {
        if (state) {
            // StoreFragment.onResume reads this flag and keeps the pack offer hidden on later
            // visits.
            PrefsHelper.putBoolean(activity, "pack_first", true);

            // The first pack adds 20 bombs, 20 buckets and 15 sticks
            ToolInventory.setBombCount(ToolInventory.getBombCount() + 20);
            ToolInventory.setBucketCount(ToolInventory.getBucketCount() + 20);
            ToolInventory.setWandCount(ToolInventory.getWandCount() + 15);

            // The counters are re-read from ToolInventory after the increments, so the header
            // shows the new totals.
            StoreFragment.refreshInventoryOf(owner);

            owner.firstPack.setVisibility(View.GONE);

            Toast.makeText(activity, R.string.store_success, Toast.LENGTH_LONG).show();

            DialogAnalytics.logPackPurchase();
        }
    }
}
