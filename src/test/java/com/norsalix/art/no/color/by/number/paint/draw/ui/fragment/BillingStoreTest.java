/*
 * Checks StoreFragment when no sale completes. The listed prices and pack counts must show, and
 * the bomb count must match ToolInventory. Each buy tap must launch a purchase whose product id
 * BillingClient records, with no tools or premium state added. The test ends by posting BUY_EVENT
 * on LiveDataBus and checking that the bomb count view refreshes from the inventory. Between
 * steps, run gives background billing work time to post back to the main thread.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.EventBus2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LiveDataBus;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PremiumChecker;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Store tab on the unpaid stand-in: packs at their listed prices, the stock, cancelled sales. */
@RunWith(RobolectricTestRunner.class)
public class BillingStoreTest {

    @After
    public void clearBus() throws ReflectiveOperationException {
        // Clearing the bus's channel map after the test keeps observers from this activity out of
        // the next test.
        Field channels = EventBus2.class.getDeclaredField("channels");
        channels.setAccessible(true);
        ((Map<?, ?>) channels.get(EventBus2.INSTANCE)).clear();
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void run() throws InterruptedException {
        // Drains the main looper 100 times with 10 ms sleeps, about one second in total, so work
        // on other threads has time to post results that then get run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsPacksAndStockAndABuyGrantsNothing() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new StoreFragment()).commitNow();
        run();

        assertEquals("$0.99", text(activity, R.id.premium_wand_price));
        assertEquals("$2.99", text(activity, R.id.premium_bomb_price_2));
        assertEquals("+ 5", text(activity, R.id.stick_count_1));
        int bombs = ToolInventory.getBombCount();
        int buckets = ToolInventory.getBucketCount();
        int wands = ToolInventory.getWandCount();
        // Only bombs are checked against the view. Buckets and wands are kept for the
        // unchanged-stock checks below.
        assertEquals(String.valueOf(bombs), text(activity, R.id.userBombCount));

        // Each tap launches its purchase, which the stand-in store cancels; the second launch
        // shows that the first one's cancel ended the billing session.
        BillingClient.launched.clear();
        activity.findViewById(R.id.premium_bomb_price).performClick();
        run();
        activity.findViewById(R.id.tool_pack_first).performClick();
        run();
        assertEquals(Arrays.asList("bomb_package", "tool_package"), BillingClient.launched);
        assertEquals(bombs, ToolInventory.getBombCount());
        assertEquals(buckets, ToolInventory.getBucketCount());
        assertEquals(wands, ToolInventory.getWandCount());
        assertFalse(PremiumChecker.isPremium());

        // What the purchase dialog posts on the store bus reaches the stock view.
        ToolInventory.setBombCount(bombs + 10);
        LiveDataBus.INSTANCE.with("BUY_EVENT").postValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(bombs + 10), text(activity, R.id.userBombCount));
    }
}
