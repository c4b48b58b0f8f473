/*
 * Checks that DiyResultRewardDialog adds its reward to ToolInventory once, even after the activity
 * is recreated and the fragment manager rebuilds the dialog.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DiyRewardDialogTest {

    @Test
    public void theDiyRewardIsStoredOnceWhenTheScreenIsRebuilt() {
        // Both counts start at zero, so the final values equal exactly what the dialog added.
        ToolInventory.setBucketCount(0);
        ToolInventory.setBombCount(0);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        DiyResultRewardDialog dialog = new DiyResultRewardDialog();
        Bundle args = new Bundle();
        // The reward inputs go in as fragment arguments, so they survive recreation along with the
        // dialog.
        args.putInt("DiyResultRewardDialogTAG", 70);
        args.putInt("diy_progress", 100);
        dialog.setArguments(args);
        dialog.show(controller.get().getSupportFragmentManager(), "DiyResultRewardDialog");
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog exists again after recreation, yet the counts stay at 2, so the rebuilt
        // dialog granted nothing more.
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("DiyResultRewardDialog"));
        assertEquals(2, ToolInventory.getBucketCount());
        assertEquals(2, ToolInventory.getBombCount());
    }
}
