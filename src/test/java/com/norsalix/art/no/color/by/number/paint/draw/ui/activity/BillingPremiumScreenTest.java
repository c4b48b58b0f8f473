/*
 * Drives PremiumActivity from start to close. It waits for the three plan prices to appear,
 * selects the monthly card and presses try_for_free, then checks that only the monthly product id
 * was launched. After that it restores and closes. Billing answers arrive off the main thread, so
 * each wait alternates draining the main looper with 10 ms sleeps under a bounded count. text
 * reads a TextView by id as a plain string.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PremiumChecker;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Premium screen on the unpaid stand-in: three plans at their listed prices, a cancelled purchase, restore. */
@RunWith(RobolectricTestRunner.class)
public class BillingPremiumScreenTest {

    private static String text(PremiumActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheThreePlansRestoresAndBuysNothing() throws InterruptedException {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // The product query runs on the billing threads.
        for (int i = 0; i < 200 && text(activity, R.id.week_price).isEmpty(); i++) {
            // Up to 200 rounds of 10 ms, about two seconds. If the price never arrives, the
            // assertions below fail on the empty text.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("$22.99", text(activity, R.id.week_price));
        assertEquals("$7.99", text(activity, R.id.month_price));
        assertEquals("$39.99", text(activity, R.id.year_price));

        // Bound clicks are debounced until the main looper runs again.
        activity.findViewById(R.id.month_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared after the card click and before the buy click, so the list holds only what
        // try_for_free launches.
        BillingClient.launched.clear();
        activity.findViewById(R.id.try_for_free).performClick();
        for (int i = 0; i < 100 && BillingClient.launched.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The selected month card decides the product: exactly one launch, carrying the monthly
        // id.
        assertEquals(Collections.singletonList("premium_monthly_id"), BillingClient.launched);
        activity.findViewById(R.id.restore_purchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Restoring with nothing bought shows the restore_purchase string as a toast and leaves
        // the user non-premium.
        assertEquals(activity.getString(R.string.restore_purchase), ShadowToast.getTextOfLatestToast());
        assertFalse(PremiumChecker.isPremium());

        activity.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The close button finishes the activity rather than leaving it open.
        assertTrue(activity.isFinishing());
    }
}
