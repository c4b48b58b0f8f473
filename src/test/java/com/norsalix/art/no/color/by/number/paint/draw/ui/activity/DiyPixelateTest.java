/*
 * Calls PixelActivity's scaling and pixelation directly, on an activity that is built but not set
 * up, with sourceBitmap, size and colorCount set through its fields. scaleBitmap is called before
 * pixelate, and the result is read from pixelatedBitmap. One test checks that a many-coloured,
 * non-square picture comes out square at the chosen size with 15 to 20 colours. The other checks
 * that a picture already within the colour count comes back pixel for pixel.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyPixelateTest {

    @Test
    public void pixelatedPictureHasTheChosenSizeAndAtMostTheChosenNumberOfColours() {
        // get() without setup never runs onCreate, so these calls work without any layout.
        PixelActivity activity = Robolectric.buildActivity(PixelActivity.class).get();
        // A photo-like gradient: thousands of distinct colours, not square.
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                // Red follows x and green follows y across 0 to 255, while blue wraps mod 256. At
                // (319, 239) the colour is rgb(255, 255, 172), since 1196 mod 256 is 172.
                photo.setPixel(x, y, Color.rgb(x * 255 / 319, y * 255 / 239, (x * 3 + y) % 256));
            }
        }
        activity.sourceBitmap = photo;
        // A square of 90 although the source is 320x240.
        activity.size = 90;
        activity.colorCount = 20;

        activity.scaleBitmap();
        activity.pixelate();

        Bitmap pixelated = activity.pixelatedBitmap;
        assertEquals(90, pixelated.getWidth());
        assertEquals(90, pixelated.getHeight());
        // Distinct pixel ints, alpha included, are counted through a HashSet.
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 90; x++) {
                colours.add(pixelated.getPixel(x, y));
            }
        }
        assertTrue("colours: " + colours.size(), colours.size() <= 20);
        // The palette is used, not collapsed to a handful of colours.
        assertTrue("colours: " + colours.size(), colours.size() >= 15);
    }

    @Test
    public void aPictureWithFewerColoursThanChosenKeepsItsOwnColours() {
        PixelActivity activity = Robolectric.buildActivity(PixelActivity.class).get();
        int[] palette = {Color.RED, Color.WHITE, Color.rgb(10, 120, 200)};
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 60; x++) {
                // Diagonal bands 20 pixels wide in three colours; at (25, 45) the index is (1 + 2)
                // % 3 = 0, red.
                picture.setPixel(x, y, palette[(x / 20 + y / 20) % 3]);
            }
        }
        activity.sourceBitmap = picture;
        // The size equals the source's 60, and colorCount 30 exceeds its three colours, so every
        // output pixel must equal its input pixel.
        activity.size = 60;
        activity.colorCount = 30;

        activity.scaleBitmap();
        activity.pixelate();

        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 60; x++) {
                assertEquals(picture.getPixel(x, y), activity.pixelatedBitmap.getPixel(x, y));
            }
        }
    }
}
