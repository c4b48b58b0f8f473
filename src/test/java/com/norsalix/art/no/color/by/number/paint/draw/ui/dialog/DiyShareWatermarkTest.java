/*
 * Two checks on sharing finished artwork. The first writes a small one-colour PNG and routes
 * media-store writes to AlbumProvider. It then saves the picture through ShareDialogFragment's
 * save button and photo option, decodes the saved file, and requires the bottom-right corner to be
 * much darker than the left edge at the same height. The second calls
 * ColorShareHelper.shareToChooser and checks that the chooser's inner send intent carries a
 * content Uri. AlbumProvider's static file links the save step to the assertions.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyShareWatermarkTest {

    @Test
    public void photoSavedByANonPremiumUserCarriesTheWatermark() throws Exception {
        File picture = new File(MyApp.createFilePath, "watermark-test.png");
        // mkdirs creates the parent directory before FileOutputStream opens the file there.
        picture.getParentFile().mkdirs();
        // A 12 by 12 bitmap in one colour gives a uniform picture, so a darker corner in the saved
        // photo comes from the watermark. The fill's brightness is (250 + 230 + 120) / 3 = 200.
        Bitmap cells = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
        cells.eraseColor(Color.rgb(250, 230, 120));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            cells.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granting READ_MEDIA_IMAGES on the shadow application means any check for it during the
        // save passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Registering AlbumProvider under MediaStore.AUTHORITY sends resolver calls for the media
        // store to this class, so the saved bytes land in AlbumProvider.file.
        Robolectric.setupContentProvider(AlbumProvider.class, MediaStore.AUTHORITY);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareDialogFragment share = new ShareDialogFragment();
        share.setArtwork(picture.getAbsolutePath(), null, true);
        share.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();

        share.getDialog().findViewById(R.id.iv_save).performClick();
        // The save button opens a second dialog, and getLatestDialog picks it up so its photo
        // option can be clicked.
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.ivPhoto).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // AlbumProvider.file is the file the provider opened last. decodeFile returns null if
        // nothing decodable was written, which the next assertion reports.
        Bitmap photo = BitmapFactory.decodeFile(AlbumProvider.file.getAbsolutePath());
        assertNotNull("no photo saved", photo);
        int w = photo.getWidth();
        int h = photo.getHeight();
        // Just inside the watermark's bottom-right corner, and the same height at the left edge.
        int y = (int) (h - h * 0.022222223f) - 6;
        int marked = brightness(photo.getPixel((int) (w - w * 0.033333335f) - 6, y));
        int plain = brightness(photo.getPixel(6, y));
        // With the fill at brightness 200, the corner pixel must be below 140 to pass. A picture
        // without the mark would give two nearly equal values.
        assertTrue("watermark " + marked + " vs picture " + plain, marked < plain - 60);
    }

    @Test
    public void theShareChooserGetsAContentUriForTheSavedPhoto() throws Exception {
        // An empty file is enough here, since only the scheme of the shared stream's Uri is
        // checked.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/share-test.jpg");
        photo.getParentFile().mkdirs();
        photo.createNewFile();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ColorShareHelper.shareToChooser(activity, "subject", "", photo.getAbsolutePath(), 1);

        // The started activity is the chooser. Its EXTRA_INTENT extra holds the send intent, whose
        // EXTRA_STREAM must use the content scheme rather than a file path.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
    }

    /**
     * Averages the three channels into a value from 0 to 255 and ignores alpha.
     */
    private static int brightness(int color) {
        return (Color.red(color) + Color.green(color) + Color.blue(color)) / 3;
    }

    /** The album: every inserted image is written to one file. */
    public static class AlbumProvider extends ContentProvider {
        /**
         * Static so the test can read it after the framework creates the provider; each openFile
         * call replaces it.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert gets id 1 appended, so every returned Uri is the same, and openFile
            // does not look at the Uri anyway.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                // Each call creates a new temp file and opens it with truncate, so the field
                // always points at the latest file only.
                file = File.createTempFile("album", ".jpg");
            } catch (IOException e) {
                // The IOException is converted because openFile may declare only
                // FileNotFoundException.
                throw new FileNotFoundException(e.getMessage());
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returning null offers no rows to any caller.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
