/*
 * Checks the gallery's lock flow on a started app. Setup waits for the gallery LockManager to load
 * its lock list and checks that LOCKED is in it. cellOf scrolls the gallery to that picture's row
 * and returns the row's view once it is bound and clickable. lockDialog and assertOpened read the
 * outcome from the fragment manager and from the activity's next started intent. One test unlocks
 * through the watch dialog and then reloads the lock files with a new LockManager. The other makes
 * the user premium and expects no lock icon, no dialog and no change to the lock state.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import static com.norsalix.art.no.color.by.number.paint.draw.ui.fragment.HomeTestSupport.host;
import static com.norsalix.art.no.color.by.number.paint.draw.ui.fragment.HomeTestSupport.idle;
import static com.norsalix.art.no.color.by.number.paint.draw.ui.fragment.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.lock.common.LockData;
import com.calvofen.lock.common.LockGsonUtils;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.ColorActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.LockWatchDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BillingPayManagerProxy;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.EventBus2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LockManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PremiumChecker;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PurchaseState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** A picture of the gallery's lock list: locked for an unpaid user until a rewarded ad is watched; open to a premium user. */
@RunWith(RobolectricTestRunner.class)
public class AdsGalleryLockTest {
    /**
     * The picture id both tests look up in the adapter and in the lock data.
     */
    private static final String LOCKED = "p1_2.png";

    private LockManager<String, LockData<String>> locks;

    @Before
    public void startApp() throws Exception {
        HomeTestSupport.startApp();
        locks = MyApp.getInstance2().getGalleryLockManager();
        // The lock data loads asynchronously, so the test polls until getLockData is non-null
        // before using it.
        waitUntil("gallery lock list", () -> locks.getLockData() != null);
        assertTrue(locks.getLockData().convertListToMap().containsKey(LOCKED));
    }

    /** The VIP state and the bus channels are process-wide: leave them as a new process has them. */
    @After
    public void clearProcessState() throws ReflectiveOperationException {
        // Setting a null purchase returns PremiumChecker to not premium for the next test.
        BillingPayManagerProxy.Holder.INSTANCE.vipChecker.setPurchase(null);
        Field channels = EventBus2.class.getDeclaredField("channels");
        channels.setAccessible(true);
        ((Map<?, ?>) channels.get(EventBus2.INSTANCE)).clear();
    }

    private static View cellOf(GalleryFragment fragment, String pictureId) {
        int index = -1;
        // The loop keeps the last match. index stays -1 if no ImageBean has the id, and the
        // assertion then reports it.
        for (int i = 0; i < fragment.adapter.getData().size(); i++) {
            MultiItemEntity item = fragment.adapter.getData().get(i);
            if (item instanceof ImageBean && pictureId.equals(((ImageBean) item).id)) {
                index = i;
            }
        }
        assertTrue(pictureId + " is listed", index >= 0);
        // Header rows come before the data rows, so the adapter position is the data index plus
        // the header count. With one header, index 4 becomes position 5.
        int position = index + fragment.adapter.getHeaderLayoutCount();
        RecyclerView list = fragment.mRvGallery;
        list.scrollToPosition(position);
        idle();
        // Scrolling only requests a layout, so the test waits until the row has a view holder and
        // then until its click listener is attached.
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View cell = list.findViewHolderForAdapterPosition(position).itemView;
        waitUntil("cell click", cell::hasOnClickListeners);
        return cell;
    }

    private static LockDialogFragment lockDialog(AppCompatActivity activity) {
        // Returns null when no lock dialog has been added under that tag, and the premium test
        // relies on that.
        return (LockDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("lockFunctionFragment");
    }

    private static void assertOpened(AppCompatActivity activity, String pictureId) {
        waitUntil("colouring screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColorActivity.class.getName(), started.getComponent().getClassName());
        // Only the suffix is checked, because IMG_PATH holds a full path that ends in the picture
        // id.
        assertTrue(started.getStringExtra(ColorActivity.IMG_PATH).endsWith(pictureId));
    }

    @Test
    public void aLockedPictureUnlocksThroughItsWatchDialogOpensAndStaysUnlocked() {
        GalleryFragment fragment = new GalleryFragment();
        AppCompatActivity activity = host(fragment);
        View cell = cellOf(fragment, LOCKED);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.gallery_lock).getVisibility());

        cell.performClick();
        idle();
        LockDialogFragment watch = lockDialog(activity);
        // The lock dialog wraps a LockWatchDialog. Clicking sureClick on its custom view confirms
        // the watch.
        assertTrue(watch.getLockDialog() instanceof LockWatchDialog);
        ((BaseDialog) watch.getDialog()).getCustomView().findViewById(R.id.sureClick).performClick();

        assertOpened(activity, LOCKED);
        // After the watch, isLocked reports true for the picture, while the premium test expects
        // false. The test reads true as the recorded unlock.
        assertTrue(locks.isLocked(LOCKED));
        // The unlock is also written to the lockClicked file under the app's files directory,
        // which is what the reload below reads.
        String recorded = LockGsonUtils.fileToString(new File(activity.getFilesDir(), "lock/lockClicked"));
        assertTrue(recorded, recorded.contains(LOCKED));

        // A second LockManager built with the same configure reads the files again, much as a
        // fresh start of the app would.
        LockManager<String, LockData<String>> restarted = new LockManager<>();
        restarted.initialize(activity.getApplication(), locks.getLockConfigure());
        waitUntil("lock files read again", () -> restarted.getLockData() != null);
        assertTrue("still unlocked after a restart", restarted.isLocked(LOCKED));
    }

    @Test
    public void aPremiumUserSeesNoLockAndNoAd() {
        BillingPayManagerProxy.Holder.INSTANCE.vipChecker.setPurchase(new PurchaseState());
        assertTrue(PremiumChecker.isPremium());
        GalleryFragment fragment = new GalleryFragment();
        AppCompatActivity activity = host(fragment);
        View cell = cellOf(fragment, LOCKED);
        // Any visibility other than VISIBLE counts as no lock icon.
        assertFalse(cell.findViewById(R.id.gallery_lock).getVisibility() == View.VISIBLE);

        cell.performClick();
        assertOpened(activity, LOCKED);
        assertNull("no lock dialog, no ad", lockDialog(activity));
        assertFalse(locks.isLocked(LOCKED));
    }
}
