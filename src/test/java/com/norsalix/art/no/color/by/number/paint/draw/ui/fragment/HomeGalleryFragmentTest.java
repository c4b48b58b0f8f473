/*
 * Exercises the gallery page in a hosted GalleryFragment across four cases: opening a free
 * picture, unlocking a locked one through the watch-an-ad dialog, reacting to a LEVEL_UP message,
 * and claiming a finished level's gift. Rows are reached by scrolling the RecyclerView to the
 * item's adapter position and polling with waitUntil, because click listeners and counts are bound
 * only after background lookups. Tool counts are read before each action and compared after it, so
 * the checks rest on the change and not on absolute counts. An After hook empties EventBus2's
 * channel map so lock-dialog observers from one test cannot reach the next.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import static com.norsalix.art.no.color.by.number.paint.draw.ui.fragment.HomeTestSupport.host;
import static com.norsalix.art.no.color.by.number.paint.draw.ui.fragment.HomeTestSupport.idle;
import static com.norsalix.art.no.color.by.number.paint.draw.ui.fragment.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calvofen.lock.common.LockData;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.LevelUpBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.MsgBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.SmallLevelBean;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.ColorActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.LevelUpDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DailyRewardHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.EventBus2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LockManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UserManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MessageBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeGalleryFragmentTest {

    /**
     * Runs before each test to seed storage, load the user and load reward state ahead of hosting
     * a page.
     */
    @Before
    public void startApp() throws Exception {
        HomeTestSupport.startApp();
    }

    /** The lock dialogs' channels outlive a test; an observer of a finished screen must not stay. */
    @After
    public void clearBusChannels() throws ReflectiveOperationException {
        // channels is a private field, so it is opened with setAccessible before its map is
        // cleared. If the field is renamed, getDeclaredField throws and the After step fails.
        Field channels = EventBus2.class.getDeclaredField("channels");
        channels.setAccessible(true);
        ((Map<?, ?>) channels.get(EventBus2.INSTANCE)).clear();
    }

    /**
     * Turns a data item into its bound ViewHolder: the data index is shifted by the header count,
     * the list scrolls there, and the test polls until the holder exists.
     */
    private static RecyclerView.ViewHolder row(GalleryFragment fragment, MultiItemEntity item) {
        RecyclerView list = fragment.mRvGallery;
        int position = fragment.adapter.getData().indexOf(item) + fragment.adapter.getHeaderLayoutCount();
        list.scrollToPosition(position);
        idle();
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Walks the adapter data in order and returns the first SmallLevelBean at level 1. It throws
     * an AssertionError instead of returning null, so a missing level fails with a readable
     * message.
     */
    private static SmallLevelBean firstLevel(GalleryFragment fragment) {
        for (MultiItemEntity item : fragment.adapter.getData()) {
            if (item instanceof SmallLevelBean && ((SmallLevelBean) item).level == 1) {
                return (SmallLevelBean) item;
            }
        }
        throw new AssertionError("level 1 is not listed");
    }

    @Test
    public void tappingAPictureStartsTheColouringScreenWithIt() {
        // getLockData stays null until the lock list is available, so the test waits before any
        // lock lookup reads it.
        LockManager<String, LockData<String>> locks = MyApp.getInstance2().getGalleryLockManager();
        waitUntil("gallery lock list", () -> locks.getLockData() != null);
        GalleryFragment fragment = new GalleryFragment();
        AppCompatActivity activity = host(fragment);
        ImageBean picture = null;
        // Chooses a level-1 image whose id is not a key in the lock map. The loop does not break,
        // so the last such image wins.
        for (ImageBean image : firstLevel(fragment).imageList) {
            if (!locks.getLockData().convertListToMap().containsKey(image.id)) {
                picture = image;
            }
        }
        assertNotNull("level 1 has a picture open to all", picture);

        // The cell is taken after scrolling, so the item view belongs to the currently bound row.
        View cell = row(fragment, picture).itemView;
        // The tap is wired once the finished state has been looked up in the background.
        waitUntil("cell click", cell::hasOnClickListeners);
        // performClick calls the listener set on the cell, which starts the colouring screen for
        // an open picture.
        cell.performClick();
        ImageBean opened = picture;

        // peekNextStartedActivity leaves the intent in the queue for the poll, and
        // getNextStartedActivity then takes it for the assertions.
        waitUntil("colouring screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(opened.getFilePath(), started.getStringExtra(ColorActivity.IMG_PATH));
        // The bean passed as a parcelable extra is compared by id only.
        ImageBean passed = started.getParcelableExtra(ColorActivity.IMG_BEAN);
        assertEquals(opened.id, passed.id);
    }

    @Test
    public void aLockedPictureOpensOnceTheAdIsWatchedAndStaysOpen() {
        LockManager<String, LockData<String>> locks = MyApp.getInstance2().getGalleryLockManager();
        waitUntil("gallery lock list", () -> locks.getLockData() != null);
        GalleryFragment fragment = new GalleryFragment();
        AppCompatActivity activity = host(fragment);
        ImageBean picture = null;
        // Here the condition is reversed: the last level-1 image whose id is a key in the lock map
        // is chosen.
        for (ImageBean image : firstLevel(fragment).imageList) {
            if (locks.getLockData().convertListToMap().containsKey(image.id)) {
                picture = image;
            }
        }
        assertNotNull("level 1 has a locked picture", picture);
        ImageBean locked = picture;

        View cell = row(fragment, locked).itemView;
        View lock = cell.findViewById(R.id.gallery_lock);
        // Before any unlock the row shows its lock icon.
        assertEquals(View.VISIBLE, lock.getVisibility());
        waitUntil("cell click", cell::hasOnClickListeners);
        cell.performClick();
        idle();
        // A tap on a locked cell must not start ColorActivity. It only adds the LockDialogFragment
        // under the tag lockFunctionFragment.
        assertNull("not opened before the ad", shadowOf(activity).peekNextStartedActivity());
        LockDialogFragment offer = (LockDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("lockFunctionFragment");
        assertNotNull("the watch-an-ad offer", offer);
        ((BaseDialog) offer.getDialog()).getCustomView().findViewById(R.id.sureClick).performClick();

        // Pressing sureClick in the offer's custom view accepts the ad. The colouring screen
        // should then start with the locked picture's path, and the cell's lock icon should stop
        // showing.
        waitUntil("colouring screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(locked.getFilePath(), started.getStringExtra(ColorActivity.IMG_PATH));
        assertNotEquals(View.VISIBLE, lock.getVisibility());
        // The unlock is also written through the lock manager, and the test polls until isLocked
        // returns true for the picture's id.
        waitUntil("unlock recorded", () -> locks.isLocked(locked.id));
    }

    @Test
    public void aLevelUpFromTheColouringScreenShowsItsDialogAndTools() {
        GalleryFragment fragment = new GalleryFragment();
        host(fragment);
        // Counts are taken before the level-up so each assertion below checks a single added tool.
        int bombs = ToolInventory.getBombCount();
        int wands = ToolInventory.getWandCount();
        int buckets = ToolInventory.getBucketCount();

        // What the colouring screen does on a finished picture: level 1 needs 30 exp.
        LevelUpBean levelUp = UserManager.getUserInfo().gainExp(30);
        // The LevelUpBean from gainExp travels as a LEVEL_UP MsgBean on MessageBus, the same shape
        // the colouring screen sends.
        MessageBus.getInstance().post(new MsgBean("LEVEL_UP", levelUp));
        // The host goes through pause and resume, as it does when the user returns from the
        // colouring screen, and idle then lets the page show LevelUpDialog.
        HomeTestSupport.hostController.pause().resume();
        idle();

        assertTrue(ShadowDialog.getLatestDialog() instanceof LevelUpDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        View strip = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        // The strip's background is a GradientDrawable, and its colour state list's default colour
        // is the fill. calculateContrast checks the count text against that fill at the 4.5:1
        // ratio for normal text.
        int stripColor = ((GradientDrawable) strip.getBackground()).getColor().getDefaultColor();
        TextView count = strip.findViewById(R.id.count);
        assertTrue("the tool counts read on the strip", ColorUtils.calculateContrast(count.getCurrentTextColor(), stripColor) >= 4.5);
        // One level-up adds exactly one bomb, one wand and one bucket.
        assertEquals(bombs + 1, ToolInventory.getBombCount());
        assertEquals(wands + 1, ToolInventory.getWandCount());
        assertEquals(buckets + 1, ToolInventory.getBucketCount());
        boolean listed = false;
        for (MultiItemEntity item : fragment.adapter.getData()) {
            // The results are combined with OR across all items, so one level-2 entry anywhere in
            // the list is enough.
            listed |= item instanceof SmallLevelBean && ((SmallLevelBean) item).level == 2;
        }
        assertTrue("level 2 is listed", listed);

        // Seen once: coming back again shows nothing new.
        ShadowDialog.getLatestDialog().dismiss();
        HomeTestSupport.hostController.pause().resume();
        idle();
        // getLatestDialog still returns the dismissed dialog. Had a new dialog been shown on the
        // second resume, it would be the latest one and would be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFinishedLevelGivesItsGiftOnce() {
        // Level 1's images are read straight from DailyRewardHelper, before any fragment exists,
        // so they can be saved first.
        List<MultiItemEntity> levels = DailyRewardHelper.getLevelItems();
        SmallLevelBean level = null;
        for (MultiItemEntity item : levels) {
            if (item instanceof SmallLevelBean && ((SmallLevelBean) item).level == 1) {
                level = (SmallLevelBean) item;
            }
        }
        assertNotNull(level);
        // Every level-1 image gets a saved artwork entry so the level counts as finished when the
        // page is built. The 2/2 count below shows that the level holds two images here.
        for (ImageBean image : level.imageList) {
            ArtworkDatabase.saveArtwork(new PictureEntry(image.getFilePath(), "[]", "{}",
                    image.getFilePath() + ".thumb", 9, 9, System.currentTimeMillis(), image));
        }
        int bombs = ToolInventory.getBombCount();
        int wands = ToolInventory.getWandCount();
        int buckets = ToolInventory.getBucketCount();

        // Robolectric cuts a looping animation to one repeat; frames run only as the test moves
        // the clock, so the gift keeps playing as it does on a device.
        ShadowChoreographer.setPaused(true);
        GalleryFragment fragment = new GalleryFragment();
        host(fragment);
        SmallLevelBean shown = firstLevel(fragment);
        View head = row(fragment, shown).itemView;
        LottieAnimationView gift = head.findViewById(R.id.gift);
        TextView count = head.findViewById(R.id.tv_count);
        // getText returns a CharSequence, so contentEquals compares its characters. 2/2 means both
        // images are counted as saved.
        waitUntil("level counted", () -> "2/2".contentEquals(count.getText()));
        // Finished and not yet claimed: the gift plays, which is what makes it claimable.
        assertTrue(gift.isAnimating());

        gift.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The dialog's background is read from its window's decor view, and its fill colour is
        // checked against the count text as on the level-up strip.
        int background = ((GradientDrawable) dialog.getWindow().getDecorView().getBackground()).getColor().getDefaultColor();
        TextView plus = dialog.findViewById(R.id.count);
        assertTrue("the tool counts read on the dialog", ColorUtils.calculateContrast(plus.getCurrentTextColor(), background) >= 4.5);
        // One claim marks level 1 as rewarded and adds two of each tool. The row hides the playing
        // gift and shows the opened one.
        assertTrue(ArtworkDatabase.isLevelRewarded(1));
        assertEquals(bombs + 2, ToolInventory.getBombCount());
        assertEquals(wands + 2, ToolInventory.getWandCount());
        assertEquals(buckets + 2, ToolInventory.getBucketCount());
        assertEquals(View.GONE, gift.getVisibility());
        assertEquals(View.VISIBLE, head.findViewById(R.id.giftOpened).getVisibility());
        // sureClick closes the reward dialog before the row is bound again.
        dialog.findViewById(R.id.sureClick).performClick();
        idle();

        // Bound again, the level shows its gift opened, and another tap gives nothing.
        fragment.adapter.notifyDataSetChanged();
        // After notifyDataSetChanged the row is rebound from stored state, so the holder and views
        // fetched here may be new.
        View again = row(fragment, shown).itemView;
        LottieAnimationView giftAgain = again.findViewById(R.id.gift);
        waitUntil("gift opened", () -> again.findViewById(R.id.giftOpened).getVisibility() == View.VISIBLE);
        assertFalse(giftAgain.isAnimating());
        // A tap on the opened gift leaves all three counts at their claimed values, so the gift is
        // given only once.
        giftAgain.performClick();
        idle();
        assertEquals(bombs + 2, ToolInventory.getBombCount());
        assertEquals(wands + 2, ToolInventory.getWandCount());
        assertEquals(buckets + 2, ToolInventory.getBucketCount());
    }
}
