/*
 * Runs the do-it-yourself chain from a picked photo to the colouring screen. A 300x200 one-colour
 * PNG is written to the external temp path. ClipPhotoActivity then crops it on its clip button,
 * PixelActivity saves on its save button, and the intent that starts ColorActivity carries the
 * saved path. Each screen is built from the intent its predecessor started, which next finds, and
 * rest gives the background work time between steps. The saved file must lie under the app's
 * create path and decode to an 80x80 bitmap.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyPhotoFlowTest {

    @Test
    public void aPickedPhotoIsCroppedPixelatedSavedAndOpenedForColouring() throws Exception {
        File photo = new File(MyApp.externalTempPath, "picked.png");
        // FileOutputStream does not create directories, so the parent path is made first.
        photo.getParentFile().mkdirs();
        Bitmap picked = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.rgb(30, 90, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent clip = new Intent(RuntimeEnvironment.getApplication(), ClipPhotoActivity.class)
                .putExtra("IMG_PATH", photo.getAbsolutePath());
        // Setup runs the full creation, so the activity reads IMG_PATH from the intent as it would
        // on a device.
        Activity clipActivity = Robolectric.buildActivity(ClipPhotoActivity.class, clip).setup().get();
        rest();
        clipActivity.findViewById(R.id.iv_clip).performClick();
        rest();
        // The clip screen must have started PixelActivity, and its intent carries what the pixel
        // screen opens.
        Intent pixel = next(clipActivity, PixelActivity.class);

        PixelActivity pixelActivity = Robolectric.buildActivity(PixelActivity.class, pixel).setup().get();
        rest();
        pixelActivity.findViewById(R.id.iv_save).performClick();
        rest();
        Intent colour = next(pixelActivity, ColorActivity.class);

        // The path is read under the IMG_PATH key, which the colouring screen's intent uses as
        // well.
        String saved = colour.getStringExtra("IMG_PATH");
        assertTrue(saved, saved.startsWith(MyApp.createFilePath));
        Bitmap picture = BitmapFactory.decodeFile(saved);
        assertNotNull(picture);
        // The size the pixel screen starts with.
        assertEquals(80, picture.getWidth());
        assertEquals(80, picture.getHeight());
    }

    /**
     * Pops started intents in order, skipping any without a component or aimed at another class,
     * until one targets the given class. It fails with the target's name once the queue runs
     * empty.
     */
    private static Intent next(Activity from, Class<?> target) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull(target.getSimpleName() + " not started", intent);
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(target.getName()));
        return intent;
    }

    /** Lets the crop, save and pixelation threads finish and their results reach the screen. */
    private static void rest() throws InterruptedException {
        // Twenty rounds of 100 ms looper time and 20 ms real sleep: two seconds of looper time and
        // at least 0.4 s of wall time for the worker threads.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
