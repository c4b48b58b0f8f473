/*
 * Exercises ColorActivity on the picture drawn in the class comment, which setUp writes as a PNG
 * under the bean's file path before each test. open starts the activity with that path and bean,
 * then drains the looper. tap converts a cell's column and row into view coordinates through the
 * view's scale matrix and sends a down and an up at the cell's centre. It then advances the looper
 * 600 ms so work delayed after the tap runs. filled reads how many cells of one colour number are
 * done. The tests cover hand filling, completion, saved progress, the bucket, the bomb and its
 * watch dialog, and the minimap.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.calvofen.lock.dialog.LockDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.adapter.SelectColorAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageLevelBean;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.ColorToolWatchDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorTouchView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UserManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The colouring screen on a 6x4 picture, white background:
 * <pre>
 * R R . B . .
 * R R . B . R
 * . . . B . .
 * G . . . . .
 * </pre>
 * Red has most cells (5) and gets number 1, blue 2, green 3.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourActivityTest {
    /**
     * The field R hides the app's resource class inside this class, so resource ids here are
     * written with the full package name.
     */
    private static final int R = Color.RED;
    private static final int B = Color.BLUE;
    private static final int G = Color.GREEN;
    private static final int W = Color.WHITE;
    /**
     * Row-major, 6 wide and 4 high, so index = row * 6 + col; cell (5,1) is index 11. The
     * non-white cells are red 0, 1, 6, 7, 11, blue 3, 9, 15 and green 18: nine in all.
     */
    private static final int[] PICTURE = {
            R, R, W, B, W, W,
            R, R, W, B, W, R,
            W, W, W, B, W, W,
            G, W, W, W, W, W};

    private ImageBean image;

    @Before
    public void setUp() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // The DAO is static, so the database is opened only while it is still null.
        if (ArtworkDatabase.artworkDao == null) {
            ArtworkDatabase.initDatabase(app);
        }
        image = new ImageBean();
        image.id = "p1.png";
        // The level bean is read from a Parcel written in the field order its Parcel constructor
        // reads: one string, then four ints.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("E1");
        parcel.writeInt(10);
        parcel.writeInt(0);
        parcel.writeInt(0);
        parcel.writeInt(0);
        // Rewinding to position 0 lets the constructor read from the first field.
        parcel.setDataPosition(0);
        image.imageLevelBean = new ImageLevelBean(parcel);
        parcel.recycle();
        File file = new File(image.getFilePath());
        file.getParentFile().mkdirs();
        // The tests treat each pixel as one grid cell, so this bitmap is the 6x4 grid itself.
        Bitmap bitmap = Bitmap.createBitmap(PICTURE, 6, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact colour values read back when the activity decodes the
            // file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private ActivityController<ColorActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorActivity.class);
        intent.putExtra(ColorActivity.IMG_PATH, image.getFilePath());
        intent.putExtra(ColorActivity.IMG_BEAN, image);
        ActivityController<ColorActivity> controller = Robolectric.buildActivity(ColorActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void tap(ColorActivity activity, int col, int row) {
        ColorTouchView view = activity.mColorTouchView;
        float scale = view.getScaleMatrixScaleX();
        // Aims at the cell's centre: (col + 0.5) squares in, scaled and shifted by the view's
        // current matrix. With scale 1, no shift and a square size of 10, cell (3,0) is tapped at
        // (35, 5).
        float x = view.getScaleMatrixTransX() + scale * (col + 0.5f) * view.mSquareSize;
        float y = view.getScaleMatrixTransY() + scale * (row + 0.5f) * view.mSquareSize;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 20 ms after the down, so the view sees a short press at one point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    private static int filled(ColorActivity activity, int colorNumber) {
        // The map is keyed by colour number, red being 1. A key missing from the map would make
        // the unboxing throw a NullPointerException.
        return activity.mColorTouchView.getMapSeColorIndexAndCompCount().get(colorNumber);
    }

    @Test
    public void fillingEveryCellOfAColourMarksItDone() {
        ColorActivity activity = open().get();
        SelectColorAdapter adapter = (SelectColorAdapter) activity.mRvSelectColor.getAdapter();
        // Three colours give three items, and colour number 1 starts selected.
        assertEquals(3, adapter.getItemCount());
        assertTrue(activity.isColorSelected(1));

        tap(activity, 3, 0);
        assertEquals("blue is not selected, so its cell stays empty", 0, filled(activity, 2));
        tap(activity, 0, 0);
        tap(activity, 1, 0);
        tap(activity, 0, 1);
        tap(activity, 1, 1);
        // Four of red's five cells are done, so red is not yet flagged as used.
        assertFalse(adapter.getUsedFlags().get(0));
        // The lone red cell at (5,1) completes red's five.
        tap(activity, 5, 1);

        assertEquals(5, filled(activity, 1));
        assertTrue(adapter.getUsedFlags().get(0));
        // A finished colour leaves the list, so three items become two, and the selection moves on
        // to number 2.
        assertEquals(2, adapter.getItemCount());
        assertTrue("the next colour is selected", activity.isColorSelected(2));
    }

    @Test
    public void fillingTheLastCellCompletesThePictureAndGainsExp() {
        int expBefore = UserManager.getUserInfo().totalExp;
        ColorActivity activity = open().get();
        // Every non-white cell except green's (0,3): red's five and blue's three, eight taps in
        // all.
        int[][] cells = {{0, 0}, {1, 0}, {0, 1}, {1, 1}, {5, 1}, {3, 0}, {3, 1}, {3, 2}};
        for (int[] cell : cells) {
            tap(activity, cell[0], cell[1]);
        }
        assertEquals(View.GONE, activity.mIvSaveAlbum.getVisibility());

        // Green's single cell is the ninth and last.
        tap(activity, 0, 3);

        assertEquals(View.VISIBLE, activity.mIvSaveAlbum.getVisibility());
        assertEquals(View.GONE, activity.mRvSelectColor.getVisibility());
        // Completing the picture adds exactly 10 to the stored experience.
        assertEquals(expBefore + 10, UserManager.getUserInfo().totalExp);
        PictureEntry entry = ArtworkDatabase.loadArtwork(image.getFilePath());
        // The stored entry reads 9 for both width and height here, and 2 after two cells in the
        // progress test. The values follow the cells filled, not the 6x4 size.
        assertEquals(9, (int) entry.getWidth());
        assertEquals(9, (int) entry.getHeight());
        assertTrue(ArtworkDatabase.hasCompletedPath(image.getFilePath()));
    }

    @Test
    public void progressComesBackWhenThePictureIsOpenedAgain() {
        ActivityController<ColorActivity> controller = open();
        tap(controller.get(), 0, 0);
        tap(controller.get(), 1, 1);
        // The full teardown runs before the picture is reopened, so the second instance reads only
        // what the first stored.
        controller.pause().stop().destroy();

        ColorActivity again = open().get();

        assertEquals(2, again.mColorTouchView.getCompleteStepByAll());
        assertEquals(9, again.mColorTouchView.getTotalStepByAll());
        // Indexes 0 and 7 are cells (0,0) and (1,1) in row-major order, the two cells tapped.
        assertTrue(again.mColorAboveView.mClickSquareList.contains(0));
        assertTrue(again.mColorAboveView.mClickSquareList.contains(7));
        assertEquals(2, (int) ArtworkDatabase.loadArtwork(image.getFilePath()).getWidth());
    }

    @Test
    public void bucketFillsTheConnectedCellsOfOneColourAndUsesOne() {
        // Three buckets, so a single use shows up as a count of 2.
        ToolInventory.setBucketCount(3);
        ColorActivity activity = open().get();
        activity.mIvBucket.performClick();
        assertTrue(activity.isBucketSelected());

        tap(activity, 0, 0);

        // Cells 0, 1, 6 and 7 touch one another; index 11 at (5,1) does not, so the fill stops at
        // 4.
        assertEquals("the 2x2 block, not the lone red cell", 4, filled(activity, 1));
        assertEquals(0, filled(activity, 2));
        assertEquals(2, ToolInventory.getBucketCount());
        // The bucket is spent on one fill and is no longer selected afterwards.
        assertFalse(activity.isBucketSelected());
    }

    @Test
    public void outOfBombsTheWatchDialogGivesTwoForAWatchedAd() throws Exception {
        // With no bombs, a bomb click opens the lock dialog instead of arming the bomb.
        ToolInventory.setBombCount(0);
        ColorActivity activity = open().get();

        activity.mIvBomb.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up by the fragment tag the lock dialogs are shown under.
        LockDialogFragment fragment = (LockDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("lockFunctionFragment");
        assertTrue(fragment.getLockDialog() instanceof ColorToolWatchDialog);
        ((BaseDialog) fragment.getDialog()).getCustomView().findViewById(com.norsalix.art.no.color.by.number.paint.draw.R.id.sureClick).performClick();
        // The reward comes back asynchronously, so the test allows up to 300 rounds of 10 ms.
        for (int i = 0; i < 300 && ToolInventory.getBombCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(2, ToolInventory.getBombCount());
        // The count label is refreshed along with the stored count.
        assertEquals("2", activity.mTvBombCount.getText().toString());
        assertFalse("the bomb is not armed by the gift", activity.isBombSelected());
    }

    @Test
    public void bombFillsTheCellsAroundTheTapAndUsesOne() {
        ToolInventory.setBombCount(1);
        ColorActivity activity = open().get();
        activity.mIvBomb.performClick();

        // A reach of seven cells each side from (3,2) covers the whole 6x4 grid, so all nine
        // coloured cells are filled.
        tap(activity, 3, 2);

        assertEquals(9, activity.mColorTouchView.getCompleteStepByAll());
        assertEquals(0, ToolInventory.getBombCount());
        assertFalse(activity.isBombSelected());
    }

    /** Points the test's picture at a new file of the given size, all of one colour. */
    private void saveRedPicture(String id, int width, int height) throws Exception {
        // getFilePath is read after the id changes, so the new bitmap goes to its own file and
        // setUp's picture is left alone.
        image.id = id;
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, R);
        try (FileOutputStream out = new FileOutputStream(image.getFilePath())) {
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void aBombInTheTopRowFillsNoCellOutsideItsReach() throws Exception {
        // A 30x2 picture, all red: 60 cells.
        saveRedPicture("wide.png", 30, 2);
        ToolInventory.setBombCount(1);
        ColorActivity activity = open().get();
        activity.mIvBomb.performClick();

        // Column 25 is near the right edge, so the reach is clipped at column 29. Twelve columns
        // times two rows give 24.
        tap(activity, 25, 0);

        // Seven cells each side of column 25: columns 18 to 29 of both rows.
        assertEquals(24, activity.mColorTouchView.getCompleteStepByAll());
    }

    @Test
    public void theMinimapOfATallPictureShowsItsLowestRow() throws Exception {
        // Two wide and five high, taller than wide.
        saveRedPicture("tall.png", 2, 5);
        ColorActivity activity = open().get();

        Bitmap under = ((BitmapDrawable) activity.mSmallUnderView.getDrawable()).getBitmap();
        // The minimap keeps the picture's 2:5 shape; with integer division, a width of 40 gives 5
        // * 40 / 2 = 100 rows.
        assertEquals(5 * under.getWidth() / 2, under.getHeight());
        // The bottom row carries picture colour rather than white background, so the lowest
        // picture row is not cut off.
        assertTrue(under.getPixel(0, under.getHeight() - 1) != Color.WHITE);
    }
}
