package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import static org.junit.Assert.assertEquals;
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
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LockManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsDailyGiftTest {

    static View shownDialog(FragmentActivity activity, Class<?> dialogClass) {
        shadowOf(Looper.getMainLooper()).idle();
        LockDialogFragment fragment = (LockDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("lockFunctionFragment");
        assertNotNull("no lock dialog shown", fragment);
        assertTrue("shown: " + fragment.getLockDialog(), dialogClass.isInstance(fragment.getLockDialog()));
        return ((BaseDialog) fragment.getDialog()).getCustomView();
    }

    @Test
    public void watchingTheAdDoublesTheDailyGift() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int bombs = ToolInventory.getBombCount();
        int wands = ToolInventory.getWandCount();
        int buckets = ToolInventory.getBucketCount();

        MyApp.getInstance2().getDailyGiftManager().watchAdToUnlock(new VipGiftReward(), new LockManager.UnlockCallback() {
        });
        View offer = shownDialog(activity, DailyGiftWatchDialog.class);
        offer.findViewById(R.id.sureClick_plus).performClick();

        View result = shownDialog(activity, DailyResultDialog.class);
        result.findViewById(R.id.sureClick).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        VipGiftReward base = new VipGiftReward();
        assertEquals(bombs + 2 * base.bomb.count, ToolInventory.getBombCount());
        assertEquals(wands + 2 * base.wand.count, ToolInventory.getWandCount());
        assertEquals(buckets + 2 * base.bucket.count, ToolInventory.getBucketCount());
        assertTrue(!ToolInventory.isVipGiftPending());
    }
}
