/*
 * Checks that the billing front end started by MyApp leaves a new user unpaid. A request through
 * AdManager3 must end without a grant. A reported purchase whose signature does not verify is
 * processed, yet it also grants nothing. RecordingListener counts start, end and successful-end
 * callbacks, and runUntil alternates main-looper idles with short sleeps so work on other threads
 * can post back.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The billing front end on the Play Billing stand-in, as MyApp starts it. */
@RunWith(RobolectricTestRunner.class)
public class BillingUnpaidTest {

    /** Counts what the billing code tells a screen's purchase listener. */
    static final class RecordingListener implements PurchaseListener {
        /**
         * AtomicInteger is used because callbacks may write these counts from billing threads
         * while the test thread reads them.
         */
        final AtomicInteger starts = new AtomicInteger();
        final AtomicInteger ends = new AtomicInteger();
        final AtomicInteger grants = new AtomicInteger();

        @Override
        public void onPurchasesUpdatedStart() {
            starts.incrementAndGet();
        }

        /**
         * Every end counts toward ends, but only an end with isOK counts toward grants.
         */
        @Override
        public void onPurchasesUpdatedEnd(boolean isOK, Purchase purchase) {
            ends.incrementAndGet();
            if (isOK) {
                grants.incrementAndGet();
            }
        }

        @Override
        public void onLaunchError(@NonNull String message) {
        }
    }

    /** Runs the main looper while the billing coroutines work on their own threads. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Allows up to 200 rounds of 10 ms, about two seconds, and then returns even if done is
        // still false. The final idle runs anything posted during the last sleep. A timeout
        // therefore shows up as a failed assertion, not as an exception.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewUserIsNotPremiumAndABuyGrantsNothing() throws InterruptedException {
        BillingPayManagerProxy proxy = BillingPayManagerProxy.Holder.INSTANCE;
        // MyApp is expected to have set up the proxy already, before any test code runs.
        assertTrue("MyApp starts the billing front end", proxy.initialized);
        assertFalse(PremiumChecker.isPremium());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordingListener listener = new RecordingListener();
        // The listener's end callback marks this request as done.
        AdManager3.getInstance().showInterstitial(activity, "wand_package", "", listener);
        runUntil(() -> listener.ends.get() > 0);

        // No grant, no started cache session, and still not premium.
        assertEquals(0, listener.grants.get());
        assertFalse(proxy.getCache().isStarted());
        assertFalse(PremiumChecker.isPremium());
    }

    @Test
    public void aReportedPurchaseWhoseSignatureFailsGrantsNothingAndLeavesTheUserUnpaid() throws InterruptedException {
        BillingPayManagerProxy proxy = BillingPayManagerProxy.Holder.INSTANCE;
        // A restore first: the purchases it finds (none) go through the same records and lock.
        AdManager3.getInstance().reset();
        // A condition that is never true makes runUntil spend its full two seconds idling, so the
        // restore settles before the session starts.
        runUntil(() -> false);
        RecordingListener listener = new RecordingListener();
        // The session directs the next reported purchases to this listener.
        proxy.getCache().startSession(listener);

        // An unacknowledged premium_yearly_id purchase in purchaseState 0, paired with a signature
        // string that is expected not to verify.
        String json = "{\"orderId\":\"GPA.1\",\"packageName\":\"p\",\"productId\":\"premium_yearly_id\","
                + "\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":false}";
        BillingClient.reportPurchases(Collections.singletonList(new Purchase(json, "bm90IGEgc2lnbmF0dXJl")));
        runUntil(() -> listener.ends.get() > 0);

        // One start and one end show the purchase was handled. The zero grant and unchanged
        // premium flag show it was refused, and the repository's connection state is null
        // afterwards.
        assertEquals("the purchase was processed", 1, listener.starts.get());
        assertEquals(1, listener.ends.get());
        assertEquals(0, listener.grants.get());
        assertFalse(PremiumChecker.isPremium());
        assertNull(proxy.repository.getConnectionState());
    }
}
