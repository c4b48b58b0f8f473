/*
 * Follows the app's start. runSplash builds SplashActivity and checks that nothing starts in the
 * first second of looper time. It then alternates looper time with real sleeps for up to 20
 * wall-clock seconds until the splash starts a screen, and checks that the splash is finishing.
 * The first test lands on PolicyActivity and accepts, which stores POLICY_ACCEPTED and opens
 * MainActivity. The second sets that flag first and starts three times, expecting the interstitial
 * to be showable only on the third.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.InterstitialAdManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: splash, then the policy screen on a first start or the main screen later. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the splash until it starts the next screen: its work runs on a real thread, its delay on the looper. */
    private Intent runSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("the splash stays up for its delay", shadowOf(app).getNextStartedActivity());
        long end = System.currentTimeMillis() + 20000;
        Intent next;
        // getNextStartedActivity removes the intent it returns, so the loop ends on the first
        // screen started after the delay.
        while ((next = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertNotNull("the splash opened no screen", next);
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void firstStartShowsPolicyAndAcceptOpensMain() throws Exception {
        Intent next = runSplash();
        assertEquals(PolicyActivity.class.getName(), next.getComponent().getClassName());

        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, next).setup().get();
        policy.findViewById(R.id.btn_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Accepting is stored in preferences under POLICY_ACCEPTED, which the later start reads.
        assertTrue(PrefsHelper.getBoolean(app, "POLICY_ACCEPTED", false));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(policy.isFinishing());
    }

    /** Each start is counted; from the third on the main screen preloads the interstitial. */
    @Test
    public void laterStartOpensMain() throws Exception {
        // Set beforehand, so every splash goes straight to MainActivity.
        PrefsHelper.putBoolean(app, "POLICY_ACCEPTED", true);
        // The ad manager is a shared instance; releasing it first keeps an ad loaded in an earlier
        // test from counting here.
        InterstitialAdManager.getInstance().release();
        for (int start = 1; start <= 3; start++) {
            Intent next = runSplash();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            Robolectric.buildActivity(MainActivity.class, next).setup();
            // start >= 3 expects false, false, then true over the three rounds.
            assertEquals(start >= 3, InterstitialAdManager.getInstance().showIfLoaded());
            // Cleared so the next round's runSplash does not pick up MainActivity's or older
            // intents.
            shadowOf(app).clearNextStartedActivities();
        }
    }
}
