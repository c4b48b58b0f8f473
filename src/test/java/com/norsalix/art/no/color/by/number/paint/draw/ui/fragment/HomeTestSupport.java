package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.StorageInitializer;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Start-up as the splash screen does it, a host for one page, and waiting for list rows. */
final class HomeTestSupport {
    private HomeTestSupport() {
    }

    static void startApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StorageInitializer.init(app);
        UserManager.init();
        UserManager.load();
        ArtworkDatabase.loadRewardState();
    }

    /** The host of the last page, to pause and resume it. */
    static ActivityController<AppCompatActivity> hostController;

    static AppCompatActivity host(Fragment fragment) {
        hostController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = hostController.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    /** Runs what is due and moves the clock a little, so that frames (layout) come. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
    }

    /** Rows are bound partly on the background executor; this lets both sides run. */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting: " + what);
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
