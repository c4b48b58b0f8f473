/*
 * Walks the daily gift's ad path. watchAdToUnlock shows DailyGiftWatchDialog, its plus button
 * leads to DailyResultDialog, and confirming that adds twice the base VipGiftReward counts to each
 * tool. shownDialog drains the looper, finds the lock fragment by tag, checks its dialog's class
 * and returns the custom view for clicking. clearBusChannels empties EventBus2's channel map by
 * reflection after each test. Both helpers are static and package-visible.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calvofen.lock.dialog.LockDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.VipGiftReward;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.EventBus2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LockManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsDailyGiftTest {

    /** The bus channels are process-wide: leave them as a new process has them. */
    @After
    public void clearBus() throws ReflectiveOperationException {
        clearBusChannels();
    }

    static void clearBusChannels() throws ReflectiveOperationException {
        Field channels = EventBus2.class.getDeclaredField("channels");
        channels.setAccessible(true);
        ((Map<?, ?>) channels.get(EventBus2.INSTANCE)).clear();
    }

    static View shownDialog(FragmentActivity activity, Class<?> dialogClass) {
        shadowOf(Looper.getMainLooper()).idle();
        LockDialogFragment fragment = (LockDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("lockFunctionFragment");
        assertNotNull("no lock dialog shown", fragment);
        assertTrue("shown: " + fragment.getLockDialog(), dialogClass.isInstance(fragment.getLockDialog()));
        // The custom view is returned so the caller can reach the dialog's buttons by id.
        return ((BaseDialog) fragment.getDialog()).getCustomView();
    }

    @Test
    public void watchingTheAdDoublesTheDailyGift() {
        // The dialogs are found in this activity's fragment manager, even though watchAdToUnlock
        // is not passed the activity.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The starting counts are read so the test checks only the change.
        int bombs = ToolInventory.getBombCount();
        int wands = ToolInventory.getWandCount();
        int buckets = ToolInventory.getBucketCount();

        // A one-element array lets the anonymous callback set a flag that the test reads
        // afterwards.
        boolean[] toldNotFinished = {false};
        MyApp.getInstance2().getDailyGiftManager().watchAdToUnlock(new VipGiftReward(), new LockManager.UnlockCallback() {
            @Override
            public void notFinishedWatch() {
                toldNotFinished[0] = true;
            }
        });
        View offer = shownDialog(activity, DailyGiftWatchDialog.class);
        offer.findViewById(R.id.sureClick_plus).performClick();

        View result = shownDialog(activity, DailyResultDialog.class);
        result.findViewById(R.id.sureClick).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A new reward supplies the base counts, and watching doubles each; a base of 1 bomb adds
        // 2.
        VipGiftReward base = new VipGiftReward();
        assertEquals(bombs + 2 * base.bomb.count, ToolInventory.getBombCount());
        assertEquals(wands + 2 * base.wand.count, ToolInventory.getWandCount());
        assertEquals(buckets + 2 * base.bucket.count, ToolInventory.getBucketCount());
        // Taking the reward clears the pending gift flag.
        assertTrue(!ToolInventory.isVipGiftPending());
        // closing the result dialog does not call the watched ad unfinished
        assertFalse(toldNotFinished[0]);
    }
}
