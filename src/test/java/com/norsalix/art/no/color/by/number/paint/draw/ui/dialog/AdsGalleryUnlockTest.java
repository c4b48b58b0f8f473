package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calvofen.lock.common.LockData;
import com.calvofen.lock.common.LockGsonUtils;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LockManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.BooleanSupplier;

/** A locked gallery picture: its watch dialog, the rewarded ad, then it opens and stays unlocked. */
@RunWith(RobolectricTestRunner.class)
public class AdsGalleryUnlockTest {

    @After
    public void clearBus() throws ReflectiveOperationException {
        AdsDailyGiftTest.clearBusChannels();
    }

    /** Runs the main looper while the lock files are read and written on their own threads. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void watchingTheAdUnlocksThePictureOpensItAndKeepsItUnlocked() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LockManager<String, LockData<String>> gallery = MyApp.getInstance2().getGalleryLockManager();
        runUntil(() -> gallery.getLockData() != null);
        String picture = "p1_2.png";
        assertTrue("in the lock list", gallery.getLockData().convertListToMap().containsKey(picture));
        assertFalse(gallery.isLocked(picture));

        boolean[] opened = {false};
        gallery.watchAdToUnlock(picture, new LockManager.UnlockCallback() {
            @Override
            public void success() {
                opened[0] = true;
            }
        });
        View watch = AdsDailyGiftTest.shownDialog(activity, LockWatchDialog.class);
        watch.findViewById(R.id.sureClick).performClick();
        runUntil(() -> opened[0]);

        assertTrue("the picture opens", opened[0]);
        assertTrue(gallery.isLocked(picture));
        String recorded = LockGsonUtils.fileToString(new File(activity.getFilesDir(), "lock/lockClicked"));
        assertTrue(recorded, recorded.contains(picture));

        LockManager<String, LockData<String>> restarted = new LockManager<>();
        restarted.initialize(activity.getApplication(), gallery.getLockConfigure());
        runUntil(() -> restarted.getLockData() != null);
        assertTrue("still unlocked after a restart", restarted.isLocked(picture));
    }
}
