/*
 * Checks MainActivity's tab switching and its drawer sound switch. Before each test the storage
 * and user record are set up, and Butterknife's static click flag is forced on through reflection.
 * idle advances one second of looper time after setup and after each click, so debounced and
 * posted work runs. The first test clicks the DIY tab and expects page 1, the matching selected
 * states and the DIY tutorial dialog. The second flips sound, destroys the activity and checks
 * that a new one keeps the stored value.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.DiyTutorialDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.fragment.DiyFragment;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.StorageInitializer;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UserManager;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

/** The main screen: its tabs switch the pages, its drawer switches are stored. */
@RunWith(RobolectricTestRunner.class)
public class StartMainTest {

    /**
     * The main screen comes after the splash's start-up work. Butterknife turns clicks off for one
     * main-loop pass after each click; a click of an earlier test whose turn-on never ran would
     * leave them off.
     */
    @Before
    public void startAsTheSplashDoes() throws Exception {
        StorageInitializer.init(RuntimeEnvironment.getApplication());
        UserManager.init();
        UserManager.load();
        enableClicks();
    }

    private static void enableClicks() throws Exception {
        // getDeclaredField finds the field whatever its access, and setAccessible permits the
        // write; the field is static, so the receiver is null.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void tabClickShowsItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tab_diy_container).performClick();
        idle();

        ViewPager pager = main.findViewById(R.id.vp_main);
        // Index 1 is the second page, which the next line checks is the DiyFragment.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1) instanceof DiyFragment);
        assertTrue(main.findViewById(R.id.tab_diy_container).isSelected());
        assertFalse(main.findViewById(R.id.tab_home_container).isSelected());
        assertTrue("the DIY tab's first-run tutorial", ShadowDialog.getLatestDialog() instanceof DiyTutorialDialog);
    }

    @Test
    public void drawerSwitchIsStoredAndKeptOnRestart() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The starting value is read rather than assumed, and the test checks only that the click
        // flips it.
        boolean sound = ToolInventory.isSoundEnabled();
        first.get().findViewById(R.id.nav_sound).performClick();
        idle();
        assertEquals(!sound, ToolInventory.isSoundEnabled());
        // The full teardown runs before a second activity is built, so the value must come from
        // storage.
        first.pause().stop().destroy();

        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(!sound, ToolInventory.isSoundEnabled());
    }
}
