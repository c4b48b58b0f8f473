/*
 * Checks the four artwork lists: unfinished and finished DIY artworks, and unfinished and finished
 * coloured pictures. Setup saves one entry of each kind to ArtworkDatabase. show places a list
 * fragment in its own activity and waits for its adapter, and keys reads back the entry keys in
 * list order. Other tests finish an artwork by saving it and posting DRAW_NEW_ARTWORK, delete one
 * through its confirm dialog, and check the DiyActivity list for delete buttons. await is the
 * shared poll loop that drains the main looper until a condition holds or 10 seconds pass.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.DiyActivity;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.MsgBean;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MessageBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DiyArtworkListsTest {
    private String diyHalf;
    private String diyDone;
    private String pictureHalf;
    private String pictureDone;

    @Before
    public void saveArtworks() {
        // DIY entries live under createFilePath with no ImageBean. Picture entries live under
        // localFilePath/level and carry an ImageBean whose id is the file name.
        diyHalf = MyApp.createFilePath + "/diy-half";
        diyDone = MyApp.createFilePath + "/diy-done";
        pictureHalf = MyApp.localFilePath + "/level/half.png";
        pictureDone = MyApp.localFilePath + "/level/done.png";
        // The two numbers passed to save are done and total: 3 of 40 and 5 of 50 are in progress,
        // while 40 of 40 and 50 of 50 are complete.
        save(diyHalf, 3, 40, null);
        save(diyDone, 40, 40, null);
        save(pictureHalf, 5, 50, picture("half.png"));
        save(pictureDone, 50, 50, picture("done.png"));
    }

    @Test
    public void diyArtworksListUnderDiyAndPicturesUnderMine() {
        // List.of equality compares order and size, so each list must hold exactly its one
        // expected key.
        assertEquals(List.of(diyHalf), keys(show(new DiyInProgressFragment())));
        assertEquals(List.of(diyDone), keys(show(new DiyCompleteFragment())));
        assertEquals(List.of(pictureHalf), keys(show(new ArtWorkInProgressFragment())));
        assertEquals(List.of(pictureDone), keys(show(new ArtWorkCompleteFragment())));
    }

    @Test
    public void aFinishedArtworkLeavesTheInProgressLists() {
        // Each in-progress list is expected to be empty once its artwork is saved again and its
        // path is posted on the message bus.
        assertEquals(List.of(), keys(finish(show(new DiyInProgressFragment()), diyHalf)));
        assertEquals(List.of(), keys(finish(show(new ArtWorkInProgressFragment()), pictureHalf)));
    }

    @Test
    public void deleteRemovesTheArtworkFromItsList() {
        BaseDiyAndArtWorkFragment fragment = show(new ArtWorkInProgressFragment());
        RecyclerView list = fragment.getView().findViewById(R.id.diy_recycleView);
        // Exact 1080 by 1920 specs and a layout call make the RecyclerView bind its first rows
        // without a window, so position 0 has a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(0);
        assertNotNull(cell);

        cell.itemView.findViewById(R.id.iv_delete).performClick();
        // The delete icon opens a confirm dialog, and only its tv_delete button removes the entry.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_delete).performClick();

        // The removal finishes after asynchronous work, so the adapter is polled until it is empty
        // before the database is checked.
        await(() -> fragment.adapter.getData().isEmpty());
        assertNull(ArtworkDatabase.loadArtwork(pictureHalf));
        // The other lists keep their artworks.
        assertEquals(List.of(diyHalf), keys(show(new DiyInProgressFragment())));
    }

    @Test
    public void theDiyScreenShowsADeleteButtonOnEachArtwork() {
        DiyActivity activity = Robolectric.buildActivity(DiyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_diy);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 0 is the create header.
        RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(1);
        assertNotNull(cell);
        assertEquals(View.VISIBLE, cell.itemView.findViewById(R.id.iv_delete).getVisibility());
    }

    private static BaseDiyAndArtWorkFragment show(BaseDiyAndArtWorkFragment fragment) {
        // Each call builds a new activity, so lists shown in one test never share a host.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // The adapter may not exist right after commitNow, so show waits until it does.
        await(() -> fragment.adapter != null);
        return fragment;
    }

    /** Saves the last step as ColorAboveView.saveBitmapToDatabase does. */
    private static BaseDiyAndArtWorkFragment finish(BaseDiyAndArtWorkFragment fragment, String path) {
        // loadArtwork returns null for a path with no entry, as the delete test shows, so path
        // must already have been saved.
        PictureEntry entry = ArtworkDatabase.loadArtwork(path);
        entry.setPictureWidth(entry.getHeight());
        ArtworkDatabase.saveArtwork(entry);
        MessageBus.getInstance().post(new MsgBean("DRAW_NEW_ARTWORK", path));
        return fragment;
    }

    private static List<String> keys(BaseDiyAndArtWorkFragment fragment) {
        List<String> keys = new ArrayList<>();
        // Keys come out in adapter order, which is the order the list displays.
        for (PictureEntry entry : fragment.adapter.getData()) {
            keys.add(entry.getKey());
        }
        return keys;
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Fails with "timed out" once 10 seconds pass. Each round drains the main looper and
            // then sleeps 10 ms so background threads can progress.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The InterruptedException is rethrown as an AssertionError so await needs no
                // throws clause.
                throw new AssertionError(e);
            }
        }
    }

    private static void save(String path, int done, int total, ImageBean image) {
        // Besides the done and total counts, each entry gets "[]" and "{}" as its two text fields,
        // path + ".thumb" as its thumbnail path and the current time as its timestamp.
        ArtworkDatabase.saveArtwork(new PictureEntry(path, "[]", "{}", path + ".thumb", done, total,
                System.currentTimeMillis(), image));
    }

    private static ImageBean picture(String id) {
        ImageBean image = new ImageBean();
        image.id = id;
        return image;
    }
}
