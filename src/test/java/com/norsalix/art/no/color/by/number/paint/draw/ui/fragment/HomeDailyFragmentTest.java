/*
 * Drives the daily-pictures page in a Robolectric host activity and checks the seventh sign-in
 * reward from tap to storage. The test seeds the stored sign-in day count and hosts a
 * DailyFragment. It scrolls the RecyclerView to today's cell and sends a raw down/up touch to the
 * check-in view. It then checks the count kept by DailyRewardHelper, the two reward entries added
 * to the adapter and to today's parent path list, and the DailyReward row saved in
 * ArtworkDatabase. Finally it checks that a second fragment built afterwards lists the same two
 * pictures.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import static com.norsalix.art.no.color.by.number.paint.draw.ui.fragment.HomeTestSupport.host;
import static com.norsalix.art.no.color.by.number.paint.draw.ui.fragment.HomeTestSupport.idle;
import static com.norsalix.art.no.color.by.number.paint.draw.ui.fragment.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyEntity;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DailyReward;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DailyRewardHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeDailyFragmentTest {

    /**
     * Runs before each test so storage, the user and the reward state are set up before any
     * fragment is hosted.
     */
    @Before
    public void startApp() throws Exception {
        HomeTestSupport.startApp();
    }

    /**
     * Builds one MotionEvent at (1,1), with the current uptime as both its down time and its event
     * time, and passes it to dispatchTouchEvent. This runs the view's touch handling, which
     * performClick would skip. The event is recycled afterwards because obtain takes it from a
     * shared pool.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Keeps only DailyEntity ids, in adapter order, and skips month heads and other item types.
     * The before and after lists therefore differ only in daily pictures.
     */
    private static List<String> ids(List<MultiItemEntity> data) {
        List<String> ids = new ArrayList<>();
        for (MultiItemEntity item : data) {
            if (item instanceof DailyEntity) {
                ids.add(((DailyEntity) item).id);
            }
        }
        return ids;
    }

    @Test
    public void theSeventhCheckInAddsTheTwoRewardPictures() {
        // Six days signed in so far; today's check-in is the seventh.
        PrefsHelper.putInt(MyApp.getContext(), "dailySignClickDay", 6);
        DailyFragment fragment = new DailyFragment();
        host(fragment);
        // Keeps today's object itself: indexOf finds its row by it, and its parent's path list is
        // checked after the reward.
        DailyEntity today = fragment.dailyBean.todayData;
        assertTrue(fragment.dailyBean.showSignUi);
        List<String> before = ids(fragment.adapter.getData());

        RecyclerView list = fragment.mRvDaily;
        // Header views come before the data in adapter positions, so the data index is shifted by
        // the header count. For example, data index 6 with one header gives adapter position 7.
        int position = fragment.adapter.getData().indexOf(today) + fragment.adapter.getHeaderLayoutCount();
        list.scrollToPosition(position);
        idle();
        // findViewHolderForAdapterPosition returns null until the row is laid out and bound, so
        // the test polls for it.
        waitUntil("today's cell", () -> list.findViewHolderForAdapterPosition(position) != null);
        View checkIn = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.checkIn);
        // Visibility is read on the check-in view's parent, which must be showing before the tap
        // means anything.
        assertEquals(View.VISIBLE, ((View) checkIn.getParent()).getVisibility());
        touch(checkIn, MotionEvent.ACTION_DOWN);
        touch(checkIn, MotionEvent.ACTION_UP);
        idle();

        // Six stored days plus this tap make seven.
        assertEquals(7, DailyRewardHelper.getSignClickDay());
        List<String> after = ids(fragment.adapter.getData());
        // The list grows by exactly two, the reward ids, and both files are added to today's
        // parent under localFilePath/daily.
        assertEquals(before.size() + 2, after.size());
        assertTrue(after.contains("r1.png"));
        assertTrue(after.contains("r2.png"));
        assertTrue(today.parent.imagePathList.contains(MyApp.localFilePath + "/daily/r1.png"));
        assertTrue(today.parent.imagePathList.contains(MyApp.localFilePath + "/daily/r2.png"));

        // The claim is stored, so the two pictures stay and are not handed out again.
        waitUntil("reward row saved", () -> savedReward(today.getFilePath()) != null);
        // Fetched again after the wait so the row's reward names can be compared.
        DailyReward saved = savedReward(today.getFilePath());
        assertEquals("r1.png", saved.getRewardPath1());
        assertEquals("r2.png", saved.getRewardPath2());

        // A rebuilt page (the tab shown again) still lists the two pictures under today's month.
        DailyFragment rebuilt = new DailyFragment();
        // A new fragment reads only stored state, so the pictures can only come from the saved
        // claim.
        host(rebuilt);
        List<String> listed = ids(rebuilt.adapter.getData());
        assertTrue(listed.contains("r1.png"));
        assertTrue(listed.contains("r2.png"));
    }

    /**
     * Scans every stored DailyReward for a matching path and returns null when none matches.
     * Returning null lets waitUntil keep polling until the row appears.
     */
    private static DailyReward savedReward(String path) {
        for (DailyReward reward : ArtworkDatabase.dailyRewardDao.loadAll()) {
            if (path.equals(reward.getPath())) {
                return reward;
            }
        }
        return null;
    }
}
