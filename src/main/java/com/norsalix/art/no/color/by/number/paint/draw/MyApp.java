package com.norsalix.art.no.color.by.number.paint.draw;

import android.app.Application;
import android.content.Context;

import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;

import java.io.File;

/**
 * The application: holds the storage roots and the content server's address, and starts what no
 * screen starts.
 */
public class MyApp extends Application {
    private static MyApp instance;

    /** The catalogue and its picture files (level/, daily/). */
    public static String localFilePath;
    /** DIY pictures; the path contains "create", by which the database tells DIY artworks. */
    public static String createFilePath;
    /** Crop, camera and download temporary files. */
    public static String externalTempPath;
    /** The camera's folder, which must exist before the camera is opened. */
    public static String tempFilePath;
    /** The content server, from the setting release_url. */
    public static String releaseUrl;

    public static Context getContext() {
        return instance;
    }

    public static MyApp getInstance2() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        File cache = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        localFilePath = new File(getFilesDir(), "local").getAbsolutePath();
        createFilePath = new File(getFilesDir(), "create").getAbsolutePath();
        externalTempPath = new File(cache, "temp").getAbsolutePath();
        tempFilePath = new File(cache, "camera").getAbsolutePath();
        releaseUrl = getString(R.string.release_url);
        ArtworkDatabase.initDatabase(this);
    }
}
