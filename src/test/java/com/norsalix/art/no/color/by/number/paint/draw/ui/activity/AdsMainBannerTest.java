/*
 * Checks what MainActivity puts in its fl_ad container, first for a user with no purchase and then
 * for one with a purchase set. Before each test, storage, the user record and the reward state are
 * loaded in that order. After each test, the purchase on the shared vip checker is set back to
 * null. mainScreenBanner builds a new MainActivity on each call and drains the main looper before
 * it returns the container.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PremiumChecker;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.StorageInitializer;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's banner: the house ad for an unpaid user, nothing for a premium one. */
@RunWith(RobolectricTestRunner.class)
public class AdsMainBannerTest {

    @Before
    public void startApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StorageInitializer.init(app);
        UserManager.init();
        UserManager.load();
        ArtworkDatabase.loadRewardState();
    }

    @After
    public void clearVip() {
        // The vip checker hangs off a static holder, so the purchase set in
        // aPremiumUserSeesNoBanner would otherwise stay in place for every later test in the
        // process.
        BillingPayManagerProxy.Holder.INSTANCE.vipChecker.setPurchase(null);
    }

    private static ViewGroup mainScreenBanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Draining the looper lets work the activity posted during setup run before the
        // container's children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.fl_ad);
    }

    @Test
    public void anUnpaidUserSeesTheHouseAdBanner() {
        ViewGroup banner = mainScreenBanner();
        // Exactly one child, and it contains the house ad's title view.
        assertEquals(1, banner.getChildCount());
        assertNotNull(banner.findViewById(R.id.tv_ad_title));
    }

    @Test
    public void aPremiumUserSeesNoBanner() {
        // A new, non-null PurchaseState is enough to count as premium, as the next line confirms.
        // The activity is built only after this, so it starts in the premium state.
        BillingPayManagerProxy.Holder.INSTANCE.vipChecker.setPurchase(new PurchaseState());
        assertTrue(PremiumChecker.isPremium());
        assertEquals(0, mainScreenBanner().getChildCount());
    }
}
