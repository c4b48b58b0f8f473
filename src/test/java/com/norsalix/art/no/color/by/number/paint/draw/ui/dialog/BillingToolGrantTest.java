/*
 * Checks that showing PremiumBuyToolDialog for a tool-pack product adds that pack's tools to
 * ToolInventory exactly once, and twice as many when the user is premium. Both tests run one
 * helper with a factor of 1 or 2. The helper shows one dialog per entry of PACKS, drains the main
 * looper, and compares the stock with a running total built from GRANTS. It then recreates the
 * activity and checks that the stock has not moved. The After hook resets the VIP checker and the
 * EventBus2 channel map between tests.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.EventBus2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PremiumChecker;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The dialog shown for a verified tool-pack purchase grants the pack once, doubled for VIP. */
@RunWith(RobolectricTestRunner.class)
public class BillingToolGrantTest {
    /**
     * Product ids in the same order as the rows of GRANTS, so index i of one belongs to index i of
     * the other.
     */
    private static final String[] PACKS = {
            "bomb_package", "bucket_package", "wand_package", "bomb_30", "bucket_30", "wand_15",
            "bomb_50", "bucket_50", "wand_30"};
    /** bombs, buckets, wands each pack adds for a user who is not premium. */
    private static final int[][] GRANTS = {
            {10, 0, 0}, {0, 10, 0}, {0, 0, 5}, {30, 0, 0}, {0, 30, 0}, {0, 0, 15},
            {50, 0, 0}, {0, 50, 0}, {0, 0, 30}};

    /** The VIP state and the bus channels are process-wide: leave them as a new process has them. */
    @After
    public void clearProcessState() throws ReflectiveOperationException {
        // vipChecker can be null at this point, so the reset is skipped in that case. Setting a
        // null purchase returns PremiumChecker to not premium.
        if (BillingPayManagerProxy.Holder.INSTANCE.vipChecker != null) {
            BillingPayManagerProxy.Holder.INSTANCE.vipChecker.setPurchase(null);
        }
        // The channel map is reached by reflection through getDeclaredField and setAccessible,
        // then emptied in place on the shared INSTANCE.
        Field channels = EventBus2.class.getDeclaredField("channels");
        channels.setAccessible(true);
        ((Map<?, ?>) channels.get(EventBus2.INSTANCE)).clear();
    }

    private static int[] stock() {
        // The columns follow the same bomb, bucket, wand order as each GRANTS row, so the two can
        // be added index by index.
        return new int[]{ToolInventory.getBombCount(), ToolInventory.getBucketCount(), ToolInventory.getWandCount()};
    }

    private static void assertEachPackGrantedOnce(int factor) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        int[] before = stock();
        // expected starts from the current stock and grows cumulatively, so each check covers
        // every pack shown so far. For factor 2, wand_15 at index 5 adds 2 * 15 = 30 wands.
        int[] expected = before.clone();
        for (int i = 0; i < PACKS.length; i++) {
            PremiumBuyToolDialog.newInstance(PACKS[i]).show(controller.get().getSupportFragmentManager(), PACKS[i]);
            // The grant runs as main-looper work after show, so the looper is drained before the
            // stock is read.
            shadowOf(Looper.getMainLooper()).idle();
            for (int tool = 0; tool < 3; tool++) {
                expected[tool] += factor * GRANTS[i][tool];
            }
            int[] after = stock();
            for (int tool = 0; tool < 3; tool++) {
                assertEquals(PACKS[i] + " tool " + tool, expected[tool], after[tool]);
            }
        }
        // The dialogs are built again when their activity is recreated; no pack is granted again.
        controller.recreate();
        // The recreated activity's fragments are restored during this idle, so any repeated grant
        // would appear in the stock read next.
        shadowOf(Looper.getMainLooper()).idle();
        int[] after = stock();
        for (int tool = 0; tool < 3; tool++) {
            assertEquals("after recreation, tool " + tool, expected[tool], after[tool]);
        }
    }

    @Test
    public void eachPackIsGrantedOnce() {
        assertFalse(PremiumChecker.isPremium());
        assertEachPackGrantedOnce(1);
    }

    @Test
    public void aVipUserGetsEachPackDoubled() {
        BillingPayManagerProxy.Holder.INSTANCE.vipChecker.setPurchase(new PurchaseState());
        assertTrue(PremiumChecker.isPremium());
        assertEachPackGrantedOnce(2);
    }
}
