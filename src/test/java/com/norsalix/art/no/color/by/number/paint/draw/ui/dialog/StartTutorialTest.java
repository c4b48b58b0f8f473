/*
 * Checks that TutorialDialog and DiyTutorialDialog each show on the first call, record a
 * preference flag when closed through their button, and open nothing new on a later call. Each
 * test gets its own AppCompatActivity from the field initializer. The Before hook turns
 * Butterknife's debouncing flag back on so performClick reaches the listeners.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/** The first-run tutorials show until one is dismissed, then no more. */
@RunWith(RobolectricTestRunner.class)
public class StartTutorialTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts with a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** Butterknife's clicks stay off after a click of an earlier test whose turn-on never ran. */
    @Before
    public void enableClicks() throws Exception {
        // enabled is a static field, so setBoolean is given a null target.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void tutorialShowsUntilDismissed() {
        // The dialogs play their videos by the raw ids the code names.
        assertEquals("tutorial", activity.getResources().getResourceEntryName(2131820565));
        assertEquals("diy_tutorial", activity.getResources().getResourceEntryName(2131820550));

        TutorialDialog.showIfFirstRun(activity);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof TutorialDialog && shown.isShowing());

        shown.findViewById(R.id.btn_start).performClick();
        // The dismissal and the preference write are checked only after the main looper has run
        // the work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());
        assertTrue(PrefsHelper.getBoolean(activity, "HAS_SHOWN_TUTORIAL", false));

        TutorialDialog.showIfFirstRun(activity);
        // The latest dialog is still the first one, so the second call opened no new dialog.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void diyTutorialShowsOnce() {
        DiyTutorialDialog.showIfNeeded(activity);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof DiyTutorialDialog && shown.isShowing());
        // Closing through tutorial_close is what sets the DIY flag checked below.
        shown.findViewById(R.id.tutorial_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsHelper.getBoolean(activity, "HAS_DIY_SHOWN_TUTORIAL", false));

        DiyTutorialDialog.showIfNeeded(activity);
        assertSame(shown, ShadowDialog.getLatestDialog());
    }
}
