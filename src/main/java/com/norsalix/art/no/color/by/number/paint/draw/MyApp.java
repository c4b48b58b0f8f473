package com.norsalix.art.no.color.by.number.paint.draw;

import android.app.Application;
import android.content.Context;

import com.calvofen.lock.common.LockData;
import com.google.gson.reflect.TypeToken;
import com.norsalix.art.no.color.by.number.paint.draw.bean.VipGiftReward;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.DailyGiftErrorDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.DailyGiftLoadDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.DailyGiftWatchDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.ColorToolErrorDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.ColorToolLoadingDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.ColorToolWatchDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.DailyResultDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.LockErrorDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.LockLoadDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.LockWatchDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LockConfig;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LockManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdManager3;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AppSdkDelegate;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResourceDownloader;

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

    /** The gallery's locked pictures (by file name), each unlocked by watching a rewarded ad. */
    private LockManager<String, LockData<String>> galleryLockManager;
    /** The daily gift, doubled by watching a rewarded ad. */
    private LockManager<VipGiftReward, LockData<VipGiftReward>> dailyGiftManager;
    /** The colouring tools (by gift type) given for watching a rewarded ad. */
    private LockManager<String, LockData<String>> colorToolManager;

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
        // The billing front end is built once per process (the test host creates an application per test).
        if (AdManager3.instance == null) {
            AdManager3.builder()
                    .setAppId(getPackageName())
                    .setPrivacyUrl(getString(R.string.billing_public_key))
                    .setPlacements(getResources().getStringArray(R.array.billing_inapp_skus))
                    .setTestDevices(getResources().getStringArray(R.array.billing_subscription_skus))
                    .build(this);
        }
        initLockManagers();
        // The ad SDK controller behind the splash's start-up callback and the screens' AdManagerDelegate.
        AppSdkDelegate.getInstance().setDelegate(AdController.getInstance());
        ResourceDownloader.initHttpClient(this);
    }

    public LockManager<String, LockData<String>> getGalleryLockManager() {
        return galleryLockManager;
    }

    public LockManager<VipGiftReward, LockData<VipGiftReward>> getDailyGiftManager() {
        return dailyGiftManager;
    }

    public LockManager<String, LockData<String>> getColorToolManager() {
        return colorToolManager;
    }

    /** The watch-an-ad unlocks, each with its own dialogs and bus. */
    private void initLockManagers() {
        galleryLockManager = new LockManager<>();
        galleryLockManager.initialize(this, new LockConfig<String>("gallery_unlock", LockConfig.GalleryLockBus.class)
                .files("lock_gallery.json", "lock_gallery_version.json", getString(R.string.lock_url),
                        new TypeToken<LockData<String>>() {
                        }.getType())
                .dialogs(LockWatchDialog.class, LockLoadDialog.class, LockErrorDialog.class, null)
                .setEnabled(true));
        dailyGiftManager = new LockManager<>();
        dailyGiftManager.initialize(this, new LockConfig<VipGiftReward>("daily_gift", LockConfig.DailyGiftLockBus.class)
                .dialogs(DailyGiftWatchDialog.class, DailyGiftLoadDialog.class, DailyGiftErrorDialog.class, DailyResultDialog.class)
                .setEnabled(true));
        colorToolManager = new LockManager<>();
        colorToolManager.initialize(this, new LockConfig<String>("color_tool", LockConfig.ColorToolLockBus.class)
                .dialogs(ColorToolWatchDialog.class, ColorToolLoadingDialog.class, ColorToolErrorDialog.class, null)
                .setEnabled(true));
    }
}
