/*
 * Checks that UriUtils.countColors counts the pixels of each colour and gives white and fully
 * transparent pixels no entry.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseIntArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsColorCountTest {

    @Test
    public void countsEachColourOfAPictureAndLeavesTheBackgroundUnnumbered() {
        Bitmap picture = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        picture.setPixel(0, 0, Color.RED);
        picture.setPixel(1, 0, Color.RED);
        picture.setPixel(2, 2, Color.RED);
        picture.setPixel(1, 1, Color.BLUE);
        picture.setPixel(0, 2, Color.TRANSPARENT);

        SparseIntArray counts = UriUtils.countColors(picture);

        // Of the nine pixels, 3 are red, 1 blue, 1 transparent and 4 white, so a size of 2 means
        // only red and blue got entries.
        assertEquals(2, counts.size());
        assertEquals(3, counts.get(Color.RED));
        assertEquals(1, counts.get(Color.BLUE));
    }
}
