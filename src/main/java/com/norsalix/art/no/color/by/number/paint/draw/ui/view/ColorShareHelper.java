/*
 * Turns the colored artwork in a ColorBasicView into a saved JPEG or an MP4 replay, then saves it
 * or passes it to another app. A request enters through showShareDialog or checkPermissionAndRun,
 * which stores the action and media type in pendingAction and pendingType, gets storage or media
 * permission, and lets dispatchPendingAction route to handleSave or one of the share handlers.
 * Photos are rendered on the calling thread by renderPhoto and written by saveBitmap. Videos come
 * from an ExportThread whose encoder callback draws each frame from the shared counters and
 * reports progress to the VideoPercentDialog; the handlers register that dialog's onComplete
 * listener to save or share the finished file. Output paths are fixed when the helper is built, so
 * an existing photo or video file is reused and not rendered again.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyEntity;
import com.norsalix.art.no.color.by.number.paint.draw.bean.IAppInfo;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.ColorActivity;
import com.norsalix.art.no.color.by.number.paint.draw.video.VideoPercentDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ColorShareHelper {

    /**
     * Target side of the video canvas; each cell's size in the export is this width, minus
     * padding, divided by the view's column count.
     */
    private static final int VIDEO_WIDTH = 720;
    /**
     * Target side of the rendered photo; renderPhoto fits the grid into this many pixels, minus
     * padding.
     */
    private static final int PHOTO_DIMENSION = 1080;

    public Context context;
    public ColorBasicView colorView;
    public @Nullable ImageBean imageBean;

    /**
     * Created on first use by dispatchPendingAction; the video branches of the handlers call it
     * without a null check, so they rely on that order.
     */
    public VideoPercentDialog percentDialog;

    // ---- Pending action ----
    public int pendingAction = -1; // 1: SAVE, 2: instagram, 3: facebook, 4: other
    /**
     * Both pending values are set by checkPermissionAndRun before any permission request and reset
     * to -1 after dispatch, so a later callback cannot replay an old action.
     */
    public int pendingType = -1;   // 1: video, 2: photo

    // ---- Paths ----
    public String saveDir;
    /**
     * All three paths share one timestamped base name from initPaths, and getPhotoFile,
     * getVideoFile and getTempVideoFile remap them to the DCIM folder above API 29.
     */
    public String photoPath;
    public String videoPath;
    public String tempVideoPath;

    // ---- Handler & Thread ----
    public Handler handler = new Handler();
    /**
     * Replaced on each startVideoExport; stopExport reads it to cancel the running encoder.
     */
    public ExportThread exportThread;
    public VideoEncoder videoEncoder;

    // ---- Video export state ----
    public SparseArray<Rect> clickRects = new SparseArray<>();
    /**
     * Number of entries in the view's click list, taken once in the constructor; it bounds both
     * the replay loop and the encoder duration.
     */
    public int totalSquares;

    // Frame loop counters
    public int squaresDrawn = 0;        // colored squares drawn
    public int extraFrames = 0;         // extra drawFullFrame after done
    public int detailStepIndex = 0;     // fade-out frame index
    public int spareCounter = 0;

    // Squares added per frame while coloring
    public int sizeScale;

    /**
     * Paths are fixed here, so any file this helper finds under them was made by the same
     * instance. sizeScale sets how many cells each video frame adds, sized so the coloring phase
     * stays near 1080 frames: 5000 clicks gives round(4.63) = 5 per frame, and 500 clicks gives
     * round(0.46) = 0, clamped up to 1.
     */
    public ColorShareHelper(Context ctx, ColorBasicView colorView, @Nullable ImageBean imageBean) {
        this.context = ctx;
        this.colorView = colorView;
        this.imageBean = imageBean;
        initPaths();
        VideoEncoder.init();
        totalSquares = this.colorView.mClickSquareList.size();
        sizeScale = Math.round(totalSquares * 1.0f / 1080.0f);
        if (sizeScale < 1) sizeScale = 1;
    }

    /**
     * Maps shareTo 3 and 2 to package fragments and resourceType 1 and 2 to video and image MIME
     * types. Any other shareTo leaves the package null, and findShareApp then returns null, so the
     * result is false.
     */
    public static boolean isAppAvailable(Context context, int shareTo, int resourceType) {
        String appPkgName;

        if (shareTo == 3) {
            appPkgName = "facebook.katana";
        } else if (shareTo == 2) {
            appPkgName = "instagram.android";
        } else {
            appPkgName = null;
        }

        String appMimeType = null;
        if (resourceType == 1) {
            appMimeType = "video/*";
        } else if (resourceType == 2) {
            appMimeType = "image/*";
        }

        IAppInfo iAppInfo = findShareApp(context, appPkgName, appMimeType);
        return (iAppInfo != null);
    }

    /**
     * Lists every activity that accepts ACTION_SEND for the MIME type and takes the first whose
     * package name contains appPkgName as a substring. A null or empty fragment returns null at
     * once. After the loop breaks, ri and ai still point at the matching entry, and that entry
     * fills the returned IAppInfo; with no match, hasApp stays false and null is returned.
     */
    public static IAppInfo findShareApp(Context context, String appPkgName, String appMimeType) {
        if (appPkgName == null || appPkgName.equals("")) {
            return null;
        }

        boolean hasApp = false;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shareIntent.setType(appMimeType);

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(shareIntent, 0);
        IAppInfo appInfo = new IAppInfo();
        ResolveInfo ri = null;
        ActivityInfo ai = null;

        for (int i = 0; i < activities.size(); i++) {
            ri = activities.get(i);
            if (ri == null) continue;
            ai = ri.activityInfo;
            if (ai == null) continue;

            if (ai.packageName != null && ai.packageName.contains(appPkgName)) {
                hasApp = true;
                break;
            }
        }

        // The hasApp check comes first, so ai is never read when the activity list was empty.
        if (hasApp && ai.name != null) {
            appInfo.setAppIcon(ri.loadIcon(pm));
            appInfo.setAppLauncherClassName(ri.activityInfo.name);
            appInfo.setAppName(ri.loadLabel(pm).toString());
            appInfo.setAppPkgName(ai.packageName);
            return appInfo;
        } else {
            return null;
        }
    }

    /**
     * Sends the file at path straight to the found activity by setting an explicit ComponentName.
     * From API 24 the file is wrapped as a content URI through PermissionUtils; older versions use
     * a plain file URI. A null appInfo only shows a "no app installed" toast.
     */
    public static void shareToApp(Context context, IAppInfo appInfo, String path, String mimeType) {
        if (appInfo != null) {
            File file = new File(path);
            Uri imageUri;

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = PermissionUtils.getUriForFile(context, file);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                imageUri = Uri.fromFile(file);
            }
            shareIntent.setComponent(new ComponentName(appInfo.getAppPkgName(), appInfo.getAppLauncherClassName()));
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType(mimeType);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(shareIntent);
        } else {
            Toast.makeText(context, context.getString(R.string.share_no_app_installed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the system chooser for the file. Here type 1 means image and 2 means video, the
     * reverse of pendingType, so handleOtherShare passes 1 for photos. The stream extra is only
     * attached when the file exists; otherwise the chooser gets just the subject text.
     */
    public static void shareToChooser(Context context, String message, String content, String filePath, int type) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (type == 1) {
            shareIntent.setType("image/*");
        } else if (type == 2) {
            shareIntent.setType("video/*");
        }
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, message);
        if (new File(filePath).exists()) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= 24
                    ? PermissionUtils.getUriForFile(context, new File(filePath)) : Uri.fromFile(new File(filePath)));
        }
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_to_friend)));
    }

    /**
     * Logs the artwork that is being saved or shared.
     */
    public final void recordShareEvent() {
        String event;
        if (imageBean != null) {
            event = imageBean.expLevel + "_" + imageBean.id;
            if (imageBean instanceof DailyEntity) {
                event = ("daily_" + event);
            }
            Analytics.logEvent(context, "save_and_share_artwork", event);
        }
    }

    /**
     * Cancels only while an export thread exists and has not set its finished flag, so calling
     * this after completion or before any export does nothing.
     */
    public final void stopExport() {
        if (exportThread != null && !exportThread.isFinished()) {
            exportThread.cancelEncoder();
        }
    }

    // ---------------------------------------------------------
    // Permission
    // ---------------------------------------------------------
    public final void checkPermissionAndRun(int action, int type, Activity activityOrNull) {
        this.pendingAction = action;
        this.pendingType = type;

        if (activityOrNull == null) {
            PermissionUtils.requestPermissions(context, R.string.color_perm_content,
                    new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            dispatchPendingAction();
                        }

                        @Override
                        public void onDenied() {
                            Toast.makeText(context, R.string.color_perm_denied, Toast.LENGTH_SHORT).show();
                        }
                    },
                    Build.VERSION.SDK_INT >= 33 ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                            : PermissionGroups.Storage.PERMISSIONS);
            return;
        }

        // With an Activity on API 33+, an existing grant dispatches at once. Otherwise
        // PermissionManager asks. A denial shows a toast and opens the app settings, and a grant
        // dispatches only when every requested permission was granted.
        if (Build.VERSION.SDK_INT >= 33) {
            if (PermissionManager.isGranted(activityOrNull, Manifest.permission.READ_MEDIA_IMAGES)) {
                dispatchPendingAction();
            } else {
                PermissionManager.with(activityOrNull)
                        .permission(Manifest.permission.READ_MEDIA_IMAGES)
                        .request(new PermissionListener() {

                            @Override
                            public void onDenied(List<String> list, boolean quick) {
                                Toast.makeText(context, R.string.color_perm_denied, Toast.LENGTH_SHORT).show();
                                PermissionManager.openSettings(context);
                            }

                            @Override
                            public void onGranted(List<String> list, boolean all) {
                                if (all) {
                                    ColorShareHelper.this.dispatchPendingAction();
                                }
                            }
                        });
            }
        } else {
            PermissionUtils.requestPermissions(activityOrNull, R.string.color_perm_content,
                    new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            dispatchPendingAction();
                        }

                        @Override
                        public void onDenied() {
                            Toast.makeText(context, R.string.color_perm_denied, Toast.LENGTH_SHORT).show();
                        }
                    },
                    PermissionGroups.Storage.PERMISSIONS);
        }
    }

    /**
     * Checks the resolved location, which is the DCIM copy above API 29, where saveBitmap writes
     * through MediaStore.
     */
    public final boolean hasPhotoFile() {
        return getPhotoFile().exists();
    }

    public final boolean hasVideoFile() {
        return getVideoFile().exists();
    }

    /** Renders the photo unless its file exists; true when the file is there afterwards. */
    public final boolean preparePhoto() {
        if (!hasPhotoFile()) renderPhoto();
        return hasPhotoFile();
    }

    // ---------------------------------------------------------
    // Photo
    // ---------------------------------------------------------
    public final void renderPhoto() {
        int pad = scaledPadding(PHOTO_DIMENSION);
        int pixelLen = (PHOTO_DIMENSION - pad * 2) / colorView.mPixelWidthCount;

        int w = colorView.mPixelWidthCount * pixelLen + pad * 2;
        int h = colorView.mPixelHeightCount * pixelLen + pad * 2;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);

        Paint p = new Paint();
        for (int x = 0; x < colorView.mPixelWidthCount; x++) {
            for (int y = 0; y < colorView.mPixelHeightCount; y++) {
                // Cells are stored row by row, so cell (x, y) is at y * columns + x.
                int idx = y * colorView.mPixelWidthCount + x;

                // Filled cells use their painted color, unfilled ones a faded original color
                if (colorView.mMapIndexInBmpAndDataColor.get(idx).getFilledColor() != 0) {
                    // setColor also replaces the alpha, so the 200 alpha set for an unfilled cell
                    // does not carry over to the next filled cell.
                    p.setColor(colorView.mMapIndexInBmpAndDataColor.get(idx).getFilledColor());
                } else {
                    p.setColor(colorView.mMapIndexInBmpAndDataColor.get(idx).getColor());
                    p.setAlpha(200);
                }
                int left = x * pixelLen;
                int top = y * pixelLen;
                // Adding pad to both corners shifts every cell by the padding, so the grid sits
                // inside a white border of width pad.
                int right = left + pixelLen + pad;
                int bottom = top + pixelLen + pad;
                c.drawRect(left + pad, top + pad, right, bottom, p);
            }
        }

        // Non-premium users get the watermark in the bottom-right corner, inset by margins
        // proportional to the bitmap size. The bitmap is recycled right after drawing.
        boolean paidUser = PremiumChecker.isPremium();
        if (!paidUser) {
            Bitmap watermark = BitmapFactory.decodeResource(context.getResources(), R.drawable.watermark_1080);
            c.drawBitmap(watermark,
                    bitmap.getWidth() - (bitmap.getWidth() * 0.033333335f) - (float) watermark.getWidth(),
                    bitmap.getHeight() - (bitmap.getHeight() * 0.022222223f) - (float) watermark.getHeight(),
                    new Paint());
            watermark.recycle();
        }
        // saveBitmap recycles the bitmap, so it cannot be used after this call.
        saveBitmap(bitmap);
    }

    // ---------------------------------------------------------
    // Path init
    // ---------------------------------------------------------
    public final void initPaths() {
        String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        saveDir = sdRoot + BitmapKeys.FOLDER_NAME + "/";

        Date date = new Date(System.currentTimeMillis());
        DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String baseName = saveDir + df.format(date);

        photoPath = baseName + "_p.jpg";
        videoPath = baseName + "_v.mp4";
        tempVideoPath = baseName + "_v_temp.mp4";
    }

    public final File getPhotoFile() {
        File file = new File(photoPath);
        // Above API 29 the file lives in the DCIM folder that saveBitmap targets through
        // MediaStore, so existence checks look there.
        if (Build.VERSION.SDK_INT > 29) {
            file = toDcimFile(file);
        }
        return file;
    }

    public final File getVideoFile() {
        File file = new File(videoPath);
        if (Build.VERSION.SDK_INT > 29) {
            file = toDcimFile(file);
            // Creates the DCIM subfolder so that the rename in onFinished has a directory to move
            // into.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        }
        return file;
    }

    public final File getTempVideoFile() {
        File file = new File(tempVideoPath);
        if (Build.VERSION.SDK_INT > 29) {
            file = toDcimFile(file);
            // The encoder writes here first; onFinished renames this file to the video path only
            // after encoding ends, so a half-written video never sits at the final path.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        }
        return file;
    }

    // ---------------------------------------------------------
    // Video export thread
    // ---------------------------------------------------------
    public final void startVideoExport() {
        squaresDrawn = 0;
        extraFrames = 0;
        detailStepIndex = 0;
        spareCounter = 0;

        int pad = scaledPadding(VIDEO_WIDTH);
        int pixelLen = (VIDEO_WIDTH - pad * 2) / colorView.mPixelWidthCount;

        exportThread = new ExportThread(pixelLen, 36, pad);
        exportThread.start();
    }

    /**
     * If an earlier export by this helper already reached 100 percent, it calls complete instead
     * of showing the dialog again.
     */
    public final void showPercentDialog() {
        if (percentDialog.getProgress() < 100) {
            percentDialog.show();
        } else {
            percentDialog.complete();
        }
    }

    /**
     * Cancels any running encoder and dismisses the progress dialog when there is one.
     */
    public void release() {
        stopExport();
        if (percentDialog != null) {
            percentDialog.dismiss();
        }
    }

    // ---------------------------------------------------------
    // Action handling
    // ---------------------------------------------------------
    public final void handleSave(int type) {
        if (type == 2) {
            if (!preparePhoto()) return;

            if (isColorActivityContext()) {
                Analytics.logEvent(context, "share_page", "save_photo");
            }
            recordShareEvent();
            handler.post(() -> showSaveSuccess());

        } else if (type == 1) {
            if (!hasVideoFile()) {
                startVideoExport();
                // Resets the dialog so showPercentDialog shows it, instead of calling complete on
                // a stale 100 from an earlier run.
                percentDialog.setProgress(0);
            }

            percentDialog.setOnProgressListener(new VideoPercentDialog.OnProgressListener() {
                @Override
                public void onComplete() {
                    File videoFile = getVideoFile();
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.parse("file://" + videoFile.getAbsolutePath());
                    mediaScanIntent.setData(contentUri);
                    context.sendBroadcast(mediaScanIntent);

                    if (isColorActivityContext()) {
                        Analytics.logEvent(context, "share_page", "save_video");
                    }
                    recordShareEvent();
                    handler.post(() -> showSavedToast());
                }

                @Override
                public void onCancel() {
                    // Cancelling the dialog stops the encoder, which in turn makes the export
                    // thread report onError or finish.
                    stopExport();
                }

                private void showSavedToast() {
                    Toast.makeText(context, R.string.save_success, Toast.LENGTH_SHORT).show();
                }
            });
            showPercentDialog();
        }
    }

    /**
     * Above API 29 the JPEG goes through MediaStore into DCIM plus the app folder under the file's
     * name, which is the same file getPhotoFile points to. Older versions write straight to
     * photoPath under saveDir. Either way the bitmap is compressed at quality 100, and the
     * resulting path is broadcast to the media scanner.
     */
    public final void saveBitmap(Bitmap bitmap) {
        File file = new File(photoPath);

        File saveFolder = new File(saveDir);
        // Made in both branches, although only the pre-API 30 branch writes under saveDir.
        if (!saveFolder.exists()) {
            saveFolder.mkdirs();
        }

        if (Build.VERSION.SDK_INT > 29) {
            file = toDcimFile(file);

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + BitmapKeys.FOLDER_NAME + File.separator);
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            try {
                OutputStream outputStream = resolver.openOutputStream(uri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The bitmap is recycled whether or not writing succeeded, so callers must not touch
            // it afterwards.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

        } else {
            FileOutputStream fosStream = null;
            try {
                fosStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosStream);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // If the stream could not be opened, this returns before flushing a null stream
                // and skips the scan broadcast.
                return;
            }
            try {
                fosStream.flush();
                fosStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // On API 30+ file was already remapped to the DCIM location, so the broadcast names the
        // path MediaStore wrote to.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.parse("file://" + file.getAbsolutePath());
        mediaScanIntent.setData(uri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Announces the file twice, through a MediaScannerConnection request with an empty completion
     * callback and through the scan broadcast. Any exception is printed and ignored.
     */
    public final void scanMediaFile(Context context, String mediaPath) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{mediaPath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(mediaPath));
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the encoder callback on the export thread; the dialog is updated on the main
     * thread. Nothing happens when no dialog exists.
     */
    public final void postProgress(int percent) {
        if (percentDialog != null) {
            Preconditions2.runOnMainThread(() -> setProgress(percent));
        }
    }

    // ---------------------------------------------------------
    // Share handlers
    // ---------------------------------------------------------
    public final void handleFacebookShare(int type) {
        if (type == 2) {
            if (!preparePhoto()) return;

            IAppInfo appInfo = findShareApp(context, "facebook.katana", "image/*");
            if (appInfo == null) {
                handler.post(() -> showShareError());
                return;
            }

            File file = getPhotoFile();

            if (isColorActivityContext()) {
                Analytics.logEvent(context, "share_page", "facebook_photo");
            }
            recordShareEvent();

            shareToApp(context, appInfo, file.getAbsolutePath(), "image/*");

        } else if (type == 1) {
            if (!hasVideoFile()) {
                startVideoExport();
                percentDialog.setProgress(0);
            }

            percentDialog.setOnProgressListener(new VideoPercentDialog.OnProgressListener() {
                @Override
                public void onComplete() {
                    IAppInfo appInfo = findShareApp(context, "facebook.katana", "video/*");
                    if (appInfo == null) {
                        handler.post(() -> showNoAppToast());
                        return;
                    }

                    File file = getVideoFile();
                    if (file == null || !file.exists()) {
                        try {
                            // createNewFile leaves an empty file at the video path, so the share
                            // below still gets a path even when the export produced nothing.
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (isColorActivityContext()) {
                        Analytics.logEvent(context, "share_page", "facebook_video");
                    }
                    recordShareEvent();

                    shareToApp(context, appInfo, file.getAbsolutePath(), "video/*");
                }

                @Override
                public void onCancel() {
                    stopExport();
                }

                private void showNoAppToast() {
                    Toast.makeText(context, R.string.share_no_app_installed, Toast.LENGTH_SHORT).show();
                }
            });
            showPercentDialog();
        }
    }

    /**
     * Builds the progress dialog lazily so every handler below can use it. Action 1 saves, 2 goes
     * to Instagram, 3 to Facebook and 4 to the system chooser; any other value does nothing. The
     * pending values are cleared afterwards, so one grant runs one action.
     */
    public void dispatchPendingAction() {
        if (percentDialog == null) {
            percentDialog = VideoPercentDialog.newInstance(context);
        }
        switch (pendingAction) {
            case 1:
                handleSave(pendingType);
                break;
            case 2:
                handleInstagramShare(pendingType);
                break;
            case 3:
                handleFacebookShare(pendingType);
                break;
            case 4:
                handleOtherShare(pendingType);
                break;
        }
        pendingAction = -1;
        pendingType = -1;
    }

    /**
     * Follows the Facebook flow but looks up a package containing "instagram.android" for both
     * image and video sends.
     */
    public final void handleInstagramShare(int type) {
        if (type == 2) {
            if (!preparePhoto()) return;

            IAppInfo appInfo = findShareApp(context, "instagram.android", "image/*");
            if (appInfo == null) {
                handler.post(() -> showShareErrorInstagram());
                return;
            }

            File file = getPhotoFile();

            if (isColorActivityContext()) {
                Analytics.logEvent(context, "share_page", "instagram_photo");
            }
            recordShareEvent();

            shareToApp(context, appInfo, file.getAbsolutePath(), "image/*");

        } else if (type == 1) {
            if (!hasVideoFile()) {
                startVideoExport();
                percentDialog.setProgress(0);
            }

            percentDialog.setOnProgressListener(new VideoPercentDialog.OnProgressListener() {
                @Override
                public void onComplete() {
                    IAppInfo appInfo = findShareApp(context, "instagram.android", "video/*");
                    if (appInfo == null) {
                        handler.post(() -> showNoAppToast());
                        return;
                    }

                    File file = getVideoFile();
                    if (file == null || !file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (isColorActivityContext()) {
                        Analytics.logEvent(context, "share_page", "instagram_video");
                    }
                    recordShareEvent();

                    shareToApp(context, appInfo, file.getAbsolutePath(), "video/*");
                }

                @Override
                public void onCancel() {
                    stopExport();
                }

                private void showNoAppToast() {
                    Toast.makeText(context, R.string.share_no_app_installed, Toast.LENGTH_SHORT).show();
                }
            });
            showPercentDialog();
        }
    }

    /**
     * Uses the system chooser, so no app lookup is needed. shareToChooser's own codes are 1 for
     * image and 2 for video, the reverse of the type argument here.
     */
    public final void handleOtherShare(int type) {
        if (type == 2) {
            if (!preparePhoto()) return;

            String path = getPhotoFile().getAbsolutePath();

            if (isColorActivityContext()) {
                Analytics.logEvent(context, "share_page", "other_photo");
            }
            recordShareEvent();

            shareToChooser(context,
                    context.getString(R.string.share_to_friend),
                    context.getString(R.string.share_to_friend),
                    path,
                    1);

        } else if (type == 1) {
            if (!hasVideoFile()) {
                startVideoExport();
                percentDialog.setProgress(0);
            }

            percentDialog.setOnProgressListener(new VideoPercentDialog.OnProgressListener() {
                @Override
                public void onComplete() {
                    File file = getVideoFile();
                    // Unlike the Facebook and Instagram listeners, a missing video here creates an
                    // empty file and returns without opening the chooser.
                    if (file == null || !file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return;
                    }

                    String path = file.getAbsolutePath();

                    if (isColorActivityContext()) {
                        Analytics.logEvent(context, "share_page", "other_video");
                    }
                    recordShareEvent();

                    shareToChooser(context,
                            context.getString(R.string.share_to_friend),
                            context.getString(R.string.share_to_friend),
                            path,
                            2);
                }

                @Override
                public void onCancel() {
                    stopExport();
                }
            });
            showPercentDialog();
        }
    }

    // ---------------------------------------------------------
    // UI
    // ---------------------------------------------------------
    public void showShareDialog(int action, Activity activity) {
        View dialogView = View.inflate(context, R.layout.dialog_choose_share, null);
        BaseDialog dialog = new BaseDialog.Builder(context).customView(dialogView, false).show();

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) (DisplayUtils.getScreenWidth(context) * 0.7416667f);
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvMode = dialogView.findViewById(R.id.tvMode);
        ImageView ivVideo = dialogView.findViewById(R.id.ivVideo);
        ImageView ivPhoto = dialogView.findViewById(R.id.ivPhoto);

        if (action == 1) {
            tvMode.setText(R.string.color_save);
        } else {
            tvMode.setText(R.string.color_share);
        }

        View.OnClickListener videoClick = v -> onVideoClicked(action, activity, dialog, v);
        View.OnClickListener photoClick = v -> onPhotoClicked(action, activity, dialog, v);

        ivVideo.setOnClickListener(videoClick);
        ivPhoto.setOnClickListener(photoClick);

        ClickEffects.apply(ivVideo, ivPhoto);
    }

    private void onVideoClicked(int action, Activity activity, BaseDialog dialog, View v) {
        AdController.getInstance().onShareOptionClicked();
        // The video icon maps to type 1. The dialog is dismissed after the permission flow starts,
        // and that flow may already have dispatched the action.
        checkPermissionAndRun(action, 1, activity);
        dialog.dismiss();
    }

    private void onPhotoClicked(int action, Activity activity, BaseDialog dialog, View v) {
        AdController.getInstance().onShareOptionClicked();
        // The photo icon maps to type 2, matching the photo branch of every handler.
        checkPermissionAndRun(action, 2, activity);
        dialog.dismiss();
    }

    // ---------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------
    public final File toDcimFile(File file) {
        String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dcimFolder = new File(sdRoot + File.separator + Environment.DIRECTORY_DCIM + BitmapKeys.FOLDER_NAME + File.separator);
        return new File(dcimFolder, file.getName());
    }

    private void showSaveSuccess() {
        Toast.makeText(context, R.string.save_success, Toast.LENGTH_SHORT).show();
    }

    private void setProgress(int percent) {
        percentDialog.setProgress(percent);
    }

    private void showShareError() {
        Toast.makeText(context, R.string.share_no_app_installed, Toast.LENGTH_SHORT).show();
    }

    private void showShareErrorInstagram() {
        Toast.makeText(context, R.string.share_no_app_installed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns 10 percent of base when the view asks for extra padding, else 0: 1080 gives 108 and
     * 720 gives 72, applied on each side.
     */
    public final int scaledPadding(int base) {
        if (colorView.mIsNeedMorePadding) {
            return (int) (base * 0.1f);
        }
        return 0;
    }

    /**
     * Analytics "share_page" events are only logged when the helper was built with a ColorActivity
     * context.
     */
    public final boolean isColorActivityContext() {
        return context instanceof ColorActivity;
    }

    /**
     * Posted to the main thread by onFinished once the video file is in place.
     */
    public final void hideDialogInternal() {
        percentDialog.complete();
    }

    // ---------------------------------------------------------
    // Export thread
    // ---------------------------------------------------------
    public class ExportThread extends Thread {
        public Bitmap watermark;
        public float watermarkX;
        public float watermarkY;
        public Bitmap cachedBitmap;
        public Bitmap currentFrame;
        public boolean finished = false;
        /**
         * Index of the next closing animation drawable; phase 4 starts at 10 and holds at 73.
         */
        public int frameNumber = 10;
        public Paint paint = new Paint();
        public int squareSize;
        public int frameCount;
        public int videoWidth;
        public int padding;

        /**
         * The frame is square, videoWidth on both sides. Example: 47 columns at 15 px without
         * padding gives 705, which is trimmed to 704 because the encoder needs an even width.
         */
        public ExportThread(int squareSize, int frameCount, int padding) {
            this.squareSize = squareSize;
            this.frameCount = frameCount;

            // The encoder needs an even frame width
            int width = squareSize * colorView.mPixelWidthCount + padding * 2;
            if (width % 2 != 0) {
                width -= 1;
                this.videoWidth = width;
            } else {
                this.videoWidth = width;
            }
            this.padding = padding;
        }

        /**
         * Maps each cell index to its rectangle on the video canvas, offset by the padding. Cells
         * whose original color is -1, which as an ARGB int is opaque white, get no rectangle, and
         * drawSquares skips them.
         */
        public final void buildSquareRects() {
            for (int x = 0; x < colorView.mPixelWidthCount; x++) {
                for (int y = 0; y < colorView.mPixelHeightCount; y++) {
                    int idx = y * colorView.mPixelWidthCount + x;
                    if (colorView.mMapIndexInBmpAndDataColor.get(idx).getColor() != -1) {
                        clickRects.put(idx, new Rect(
                                padding + x * squareSize,
                                padding + y * squareSize,
                                padding + squareSize + x * squareSize,
                                padding + squareSize + y * squareSize
                        ));
                    }
                }
            }
        }

        public final void drawFullFrame(Canvas canvas) {
            drawSquares(canvas, 255); // full alpha
        }

        /**
         * Replays the first squaresDrawn entries of the click list in order, so the video rebuilds
         * the picture in the order it was colored. The loop stops at totalSquares or at an index
         * outside the color map, and skips cells without a rectangle. Each cell uses its filled
         * color at opacityAlpha, and the watermark shares that alpha, so both fade together in
         * phase 3.
         */
        public final void drawSquares(Canvas canvas, int opacityAlpha) {
            for (int i = 0; i < squaresDrawn; i++) {
                if (i >= totalSquares) break;
                if (colorView.mClickSquareList.get(i) >= colorView.mMapIndexInBmpAndDataColor.size()) break;

                PixelData data = colorView.mMapIndexInBmpAndDataColor.get(colorView.mClickSquareList.get(i));
                Rect rect = clickRects.get(colorView.mClickSquareList.get(i));
                if (rect == null) continue;

                Paint rectPaint = new Paint();
                rectPaint.setColor(data.getFilledColor());
                rectPaint.setAlpha(opacityAlpha);
                rectPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(rect, rectPaint);
            }

            boolean paidUser = PremiumChecker.isPremium();
            if (!paidUser) {
                loadWatermark();
                Paint bP = new Paint();
                bP.setAlpha(opacityAlpha);
                canvas.drawBitmap(watermark, watermarkX, watermarkY, bP);
            }
        }

        /**
         * Decodes the watermark once per thread and anchors it to the bottom-right corner. Because
         * the frame is square, the same width serves for both the X and the Y inset.
         */
        public final void loadWatermark() {
            if (watermark == null) {
                int width = squareSize * colorView.mPixelWidthCount + padding * 2;
                watermark = BitmapFactory.decodeResource(context.getResources(), R.drawable.watermark_720);
                watermarkX = width - width * 0.020833334f - watermark.getWidth();
                watermarkY = width - width * 0.025f - watermark.getHeight();
            }
        }

        public final void recycleWatermark() {
            if (watermark != null && !watermark.isRecycled()) {
                watermark.recycle();
                watermark = null;
            }
        }

        public final void recycleCachedBitmap() {
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                cachedBitmap.recycle();
                cachedBitmap = null;
            }
        }

        /**
         * Does nothing when a finished video already exists. Otherwise it builds the cell
         * rectangles, clears any stale temp file, and starts the encoder, which calls back for
         * each frame, for progress, and at the end. An exception from start is routed to onError,
         * so the dialog and temp file are cleaned up the same way as for an encoder failure.
         */
        @Override
        public void run() {
            if (hasVideoFile()) return;

            buildSquareRects();
            final File tempFile = getTempVideoFile();

            final VideoEncoderCallback encoderCallback = new VideoEncoderCallback() {
                @Override
                public void onProgress(int progressPercent, int total) {
                    // Converts encoder progress to a percentage: 45 of 180 gives 0.25 * 100 = 25.
                    postProgress((int) ((progressPercent * 1.0 / total) * 100));
                }

                @Override
                public void onDrawFrame(Canvas canvas) {
                    canvas.save();

                    // Clearing and then filling white gives every frame an opaque white base,
                    // whatever the encoder's canvas held before.
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                    canvas.drawColor(Color.WHITE);

                    // Phase 1 adds sizeScale cells per frame, starting from an empty frame. With
                    // 5000 cells and sizeScale 5, squaresDrawn runs 0, 5, ..., 5000, which is 1001
                    // frames, and the next frame moves on to phase 2.
                    if (squaresDrawn <= totalSquares) {
                        // Phase 1: normal color
                        drawFullFrame(canvas);
                        squaresDrawn += sizeScale;
                    } else if (extraFrames < frameCount) {
                        // Phase 2: extra frames
                        drawFullFrame(canvas);
                        extraFrames++;
                    } else if (detailStepIndex < frameCount) {
                        // Phase 3: artwork fades out over the first background frame
                        currentFrame = UriUtils.decodeBitmap(context, context.getResources()
                                .getIdentifier("iv_video_9", "drawable", context.getPackageName()), VIDEO_WIDTH);

                        paint.setAntiAlias(true);
                        canvas.drawBitmap(currentFrame, null,
                                new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);

                        // The fade runs from full to nearly clear: with frameCount 36, step 0
                        // gives alpha 255, step 18 gives 127, and step 35 gives 7.
                        float progress = (frameCount - detailStepIndex) * 1.0f / frameCount;
                        int alpha = (int) (255.0f * progress);

                        // A white overlay with this alpha is laid over the background frame, and
                        // then the cells are drawn at the same alpha. For alpha 7, toHexColor
                        // gives "#07FFFFFF".
                        String hex = toHexColor(alpha);
                        int color = Color.parseColor(hex);
                        canvas.drawColor(color);

                        drawSquares(canvas, alpha);
                        detailStepIndex++;
                    } else {
                        // Phase 4: closing animation frames, holding on the last one
                        if (frameNumber <= 73) {
                            currentFrame = UriUtils.decodeBitmap(context, context.getResources()
                                    .getIdentifier("iv_video_" + frameNumber, "drawable", context.getPackageName()), VIDEO_WIDTH);
                        } else {
                            currentFrame = UriUtils.decodeBitmap(context, context.getResources()
                                    .getIdentifier("iv_video_73", "drawable", context.getPackageName()), VIDEO_WIDTH);
                        }

                        paint.setAntiAlias(true);
                        canvas.drawBitmap(currentFrame, null,
                                new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);

                        frameNumber++;
                    }

                    canvas.restore();
                }

                @Override
                public void onFinished() {
                    finished = true;

                    File outFile = getVideoFile();
                    if (outFile.exists()) outFile.delete();

                    tempFile.renameTo(outFile);

                    handler.post(() -> hideDialogInternal());

                    scanMediaFile(context, outFile.getPath());
                    releaseResources();
                }

                @Override
                public void onError(String s) {
                    // Marks the thread finished so stopExport stops cancelling it, and removes the
                    // partial temp file.
                    finished = true;
                    tempFile.delete();
                    releaseResources();
                    // The dialog would otherwise wait for a video that will not come.
                    handler.post(() -> {
                        percentDialog.dismiss();
                        Toast.makeText(context, context.getString(R.string.video_save_failed, s), Toast.LENGTH_LONG).show();
                    });
                }
            };
            videoEncoder = new VideoEncoder(encoderCallback);

            if (tempFile.exists()) {
                tempFile.delete();
            }

            // Encoder duration from the coloring steps and the fixed-phase frame count
            float totalDuration = (totalSquares / sizeScale + frameCount * 3.8f) * 1.0f / 32.0f;

            try {
                videoEncoder.start(totalDuration, videoWidth, videoWidth, tempFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                encoderCallback.onError(e.getMessage());
            }
        }

        public final void releaseResources() {
            recycleWatermark();
            recycleCachedBitmap();
        }

        /**
         * Builds an 8-digit ARGB string of white with the given alpha, padding one-digit values: 7
         * becomes "#07FFFFFF" and 255 becomes "#ffFFFFFF", which Color.parseColor reads as alpha
         * then RGB.
         */
        public String toHexColor(int i) {
            String s = Integer.toHexString(i);
            String hex = (s.length() == 1 ? "0" + s : s) + "FFFFFF";
            return (hex.startsWith("#") ? "" : "#") + hex;
        }

        /**
         * Read by stopExport from other threads to decide whether cancelling is still needed.
         */
        public boolean isFinished() {
            return finished;
        }

        /**
         * Safe to call before the encoder exists; run creates it only after the callback is built.
         */
        public final void cancelEncoder() {
            if (videoEncoder != null) {
                videoEncoder.cancel();
            }
        }
    }
}
