/*
 * Tests ArtworkDatabase's saving, listing, counting, loading and deleting of PictureEntry rows.
 * Each path is the key of an entry. Picture entries live under localFilePath, and DIY entries,
 * which carry no ImageBean, live under createFilePath. Progress is given as done steps out of
 * total steps. The helpers save an entry with placeholder data strings and check that a list holds
 * exactly one key.
 */
package com.norsalix.art.no.color.by.number.paint.draw.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyEntity;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreDataArtworkTest {

    private static PictureEntry save(String path, int done, int total, ImageBean image) {
        // The two data strings are an empty JSON array and an empty object, and the thumbnail path
        // is the entry's path with ".thumb" appended.
        PictureEntry entry = new PictureEntry(path, "[]", "{}", path + ".thumb", done, total, System.currentTimeMillis(), image);
        ArtworkDatabase.saveArtwork(entry);
        return entry;
    }

    private static ImageBean picture(String id) {
        ImageBean image = new ImageBean();
        image.id = id;
        return image;
    }

    @Test
    public void completedAndInProgressPicturesAndDiyArtworksAreListedApart() {
        String level = MyApp.localFilePath + "/level/";
        String diy = MyApp.createFilePath + "/";
        save(level + "done.png", 10, 10, picture("done.png"));
        save(level + "half.png", 4, 10, picture("half.png"));
        save(diy + "mine_done.png", 6, 6, null);
        save(diy + "mine_half.png", 1, 6, null);
        // A picture that is opened but has 0 of 10 steps done tests where an untouched entry lands
        // in each query.
        save(level + "opened.png", 0, 10, picture("opened.png"));

        // Only the 10-of-10 level picture is listed as completed; the finished DIY entry appears
        // only in the created lists.
        assertEquals(level + "done.png", single(ArtworkDatabase.listCompletedArtworks()));
        assertEquals(2, ArtworkDatabase.listUnfinishedArtworks().size());
        // Started: at least one step done, whether finished or not.
        assertEquals(2, ArtworkDatabase.listStartedArtworks().size());
        assertEquals(diy + "mine_done.png", single(ArtworkDatabase.listCompletedCreatedArtworks()));
        assertEquals(diy + "mine_half.png", single(ArtworkDatabase.listUnfinishedCreatedArtworks()));
        assertEquals(1, ArtworkDatabase.countCompletedArtworks());
        assertEquals(2, ArtworkDatabase.countUnfinishedArtworks());
        assertTrue(ArtworkDatabase.hasCompletedPath(level + "done.png"));
        assertFalse(ArtworkDatabase.hasCompletedPath(level + "half.png"));
    }

    @Test
    public void savingAgainUpdatesProgressAndKeepsADailyPicture() {
        String path = MyApp.localFilePath + "/daily/d3.png";
        PictureEntry entry = save(path, 2, 8, new DailyEntity("d3.png"));
        // Saving the same entry again with a width set should update its stored row.
        entry.setPictureWidth(8);
        ArtworkDatabase.saveArtwork(entry);

        PictureEntry loaded = ArtworkDatabase.loadArtwork(path);
        assertEquals(Integer.valueOf(8), loaded.getWidth());
        // The daily picture's type and its file path come back from the stored entry.
        assertTrue(loaded.getImage() instanceof DailyEntity);
        assertEquals(path, loaded.getImage().getFilePath());
        // Of the two paths given, only path is stored, and the count comes to 1.
        assertEquals(1, ArtworkDatabase.countCompletedPaths(java.util.Arrays.asList(path, "other")));

        // After deletion, loading the same path gives null.
        ArtworkDatabase.deleteArtwork(path);
        assertEquals(null, ArtworkDatabase.loadArtwork(path));
    }

    private static String single(List<PictureEntry> list) {
        assertEquals(1, list.size());
        // The key returned here is the path the entry was saved under.
        return list.get(0).getKey();
    }
}
