/*
 * Turns an image file into a small, color-reduced picture for coloring. The path comes from the
 * intent or from saved state. The decoded bitmap is scaled to a size × size square, Pixelator
 * clusters its pixels into at most colorCount palette colors, and each pixel is replaced by its
 * palette color. A ProcessTask does this work in the background while holding the activity's lock.
 * The same lock guards bitmap recycling in onDestroy and after saving, and the preview is shown on
 * the main thread. Two seek bars change size and colorCount and restart processing when released.
 * Saving writes a PNG and opens ColorActivity, directly for premium users or after a rewarded ad.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ColorBean;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdCallback4;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdConfig2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdError2;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdManagerDelegate;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdResponse;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ActivityUtil;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AnalyticsUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BitmapUtil;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ClickEffects;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LifecycleHooks;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Pixelator;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PremiumChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.UUID;

public class PixelActivity extends BaseActivity {
  @BindView(R.id.iv_pixel) ImageView mIvPixel;
  @BindView(R.id.sb_color) SeekBar mSbColor;
  @BindView(R.id.sb_size) SeekBar mSbSize;
  @BindView(R.id.tv_color_value) TextView mTvColor;
  @BindView(R.id.tv_size_value) TextView mTvSize;

  /**
   * The default of 30 matches the color seek bar's starting progress: 10 + 20 = 30.
   */
  public int colorCount = 30;
  /**
   * Static, so every instance shares it. initPage sets it before setupSizeSeekBar uses it as the
   * upper size step.
   */
  public static int maxSize = 12;
  /**
   * Side length in pixels of the square the source is scaled to. It always equals (progress + 6) *
   * 10.
   */
  public int size;

  /**
   * Read only when saving. A value of 10 logs the camera event, 11 logs the gallery event, and any
   * other value, such as the initial -1, logs neither.
   */
  public static int sourceMode = -1;

  /**
   * The decoded original. ProcessTask does nothing while this is null or recycled.
   */
  public Bitmap sourceBitmap;
  /**
   * Display copy sized to the image view's width. It is recycled with the others.
   */
  public Bitmap previewBitmap;
  /**
   * The size × size copy that feeds Pixelator and sets the output's dimensions.
   */
  public Bitmap scaledBitmap;
  /**
   * Same dimensions as scaledBitmap, with every pixel set to a palette color. This bitmap is
   * written to the PNG.
   */
  public Bitmap pixelatedBitmap;
  public String imagePath;

  @Override
  public int getLayoutId() {
    return R.layout.activity_pixel;
  }

  @Override
  public void initPage(Bundle savedInstanceState) {
    // The first DIY run offers a smaller range of sizes
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // Before the first completed save the cap is 11 on every API level. After that it is 15 on
      // Android 10 and newer and 12 below.
      boolean isFirstDIY = PrefsHelper.getBoolean(this, "is_First_diy", true);
      if (isFirstDIY) {
        maxSize = 11;
      } else {
        maxSize = 15;
      }
    } else {
      boolean isFirstDIY = PrefsHelper.getBoolean(this, "is_First_diy", true);
      if (isFirstDIY) {
        maxSize = 11;
      } else {
        maxSize = 12;
      }
    }
    // Matches the size seek bar's starting progress: (2 + 6) * 10 = 80.
    size = 80;

    // A missing or empty path closes the screen at once.
    if (!readImagePath(savedInstanceState)) {
      finish();
      return;
    }

    // If decoding fails, the method returns before the controls are set up, and no processing
    // starts.
    if (!loadBitmap()) {
      return;
    }

    setupButtons();
    setupSizeSeekBar();
    setupColorSeekBar();

    // Posting defers the first run until the image view has been laid out, so updatePreview reads
    // a real width instead of zero.
    mIvPixel.post(this::startProcessing);
  }

  /**
   * Saved state takes priority over the intent, so a recreated activity reloads the same file
   * stored by onSaveInstanceState under the same key.
   */
  public final boolean readImagePath(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      imagePath = getIntent().getStringExtra("IMG_PATH");
    } else {
      imagePath = savedInstanceState.getString("IMG_PATH");
    }
    return !TextUtils.isEmpty(imagePath);
  }

  /**
   * Recycles any earlier bitmaps first. decodeFile returns null for an unreadable or non-image
   * file, which makes this return false.
   */
  public final boolean loadBitmap() {
    recycleBitmaps();
    sourceBitmap = BitmapFactory.decodeFile(imagePath);
    return sourceBitmap != null;
  }

  /**
   * Progress 0 to 40 maps to 20 to 60 colors. For example, progress 10 gives 30.
   */
  public final void setupColorSeekBar() {
    mTvColor.setText(String.valueOf(colorCount));
    mSbColor.setMax(40);
    mSbColor.setProgress(10);
    mSbColor.setOnSeekBarChangeListener(
        new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            colorCount = progress + 20;
            mTvColor.setText(String.valueOf(colorCount));
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {}

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
            startProcessing();
          }
        }
    );
  }

  /**
   * Progress 0 to maxSize - 6 maps to sizes 60 to maxSize * 10. With maxSize 11 the range is 60 to
   * 110; with 15 it is 60 to 150.
   */
  public final void setupSizeSeekBar() {
    mTvSize.setText(String.valueOf(size));
    mSbSize.setMax(maxSize - 6);
    mSbSize.setProgress(2);
    mSbSize.setOnSeekBarChangeListener(
        new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            size = (progress + 6) * 10;
            mTvSize.setText(String.valueOf(size));
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {}

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
            startProcessing();
          }
        }
    );
  }

  public final void setupButtons() {
    ClickEffects.apply(findViewById(R.id.iv_back), findViewById(R.id.iv_save));
  }

  /**
   * A new task is created on every call because an AsyncTask instance can execute only once.
   */
  private void startProcessing() {
    new ProcessTask().execute();
  }

  @OnClick(R.id.iv_back)
  public void clickBackButton() {
    AdController.getInstance().onButtonClick();
    finish();
  }

  @OnClick(R.id.iv_save)
  public void saveSmallColoredPic() {
    AnalyticsUtils.logEvent(this, "about_diy", "click_button_save");

    AdController.getInstance().onButtonClick();
    File fileFolder = new File(MyApp.createFilePath);
    if (fileFolder.exists() || fileFolder.mkdirs()) {
      // A random UUID name keeps each save from replacing an earlier one. The delete removes any
      // file that already has that name.
      File file = new File(fileFolder, UUID.randomUUID().toString());
      file.delete();
      try (FileOutputStream out = new FileOutputStream(file)) {
        // If processing has not produced a bitmap yet, the file stays empty and ColorActivity is
        // not opened.
        if (pixelatedBitmap != null) {
          pixelatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
          // Premium users go straight to ColorActivity. Others see a rewarded ad, and
          // ColorActivity opens in onAdFinished whether or not canceled is true.
          if (PremiumChecker.isPremium()) {
            ColorActivity.start(PixelActivity.this, file.getAbsolutePath());
          } else {
            AdManagerDelegate adManager = AdManagerDelegate.getInstance();
            String placementId = AdConfig2.AdPlacement.getPlacementId();
            adManager.showRewarded(
                PixelActivity.this,
                placementId,
                new AdCallback4() {
                  @Override
                  public void onAdLoaded(AdResponse adResponse) {
                    LifecycleHooks.setup(this, adResponse);
                  }

                  @Override
                  public void onAdFailed(AdError2 error) {
                    LifecycleHooks.bindView(this, error);
                  }

                  @Override
                  public void onAdFinished(boolean canceled) {
                    ColorActivity.start(PixelActivity.this, file.getAbsolutePath());
                  }

                  @Override
                  public void onAdClicked() {
                    LifecycleHooks.onCreate(this);
                  }

                  @Override
                  public void onAdClosed() {
                    LifecycleHooks.onStart(this);
                  }

                  @Override
                  public void onAdImpression() {
                    LifecycleHooks.onPause(this);
                  }

                  @Override
                  public void onAdShowed() {
                    LifecycleHooks.onDestroy(this);
                  }
                }
            );
          }
          // Difficulty is derived from the pixelated width
          int width = pixelatedBitmap.getWidth();
          // The width always equals size, so 70–80 is easy, 100–110 medium, 130 hard and 150
          // challenge. Sizes 60, 90, 120 and 140 log no difficulty.
          if (width > 60 && width <= 80) {
            AnalyticsUtils.logSimpleEvent("diy_easy");
          } else if (width > 90 && width <= 110) {
            AnalyticsUtils.logSimpleEvent("diy_medium");
          } else if (width > 120 && width <= 130) {
            AnalyticsUtils.logSimpleEvent("diy_hard");
          } else if (width > 140 && width <= 150) {
            AnalyticsUtils.logSimpleEvent("diy_challenge");
          }

          if (sourceMode == 10) {
            AnalyticsUtils.logSimpleEvent("diy_camera_create");
          } else if (sourceMode == 11) {
            AnalyticsUtils.logSimpleEvent("diy_gallery_create");
          }

          // The bitmap is recycled under the lock so a running ProcessTask cannot be reading it.
          // ColorActivity receives only the file path, so this does not affect it. The field is
          // not nulled, but recycleBitmaps checks isRecycled.
          synchronized (this) {
            if (pixelatedBitmap != null && !pixelatedBitmap.isRecycled()) {
              pixelatedBitmap.recycle();
            }
          }
        }
      } catch (Exception e) {
        // Any write failure returns before finishing, so the screen stays open and the first-DIY
        // flag stays set.
        e.printStackTrace();
        return;
      }
    }

    // Runs unless writing the file threw. The flag is cleared afterwards, so the next run gets
    // the larger size range.
    finish();

    PrefsHelper.putBoolean(this, "is_First_diy", false);
  }

  public final void scaleBitmap() {
    // Each axis is scaled separately to reach size × size, so the aspect ratio is not kept. A
    // 1000×500 source at size 80 uses scales 0.08 and 0.16 and gives 80×80, with filtering turned
    // on.
    final Bitmap bitmap = sourceBitmap;
    final float scaleWidth = (float) size / sourceBitmap.getWidth();
    final float scaleHeight = (float) size / sourceBitmap.getHeight();
    final Matrix matrix = new Matrix();
    matrix.postScale(scaleWidth, scaleHeight);
    scaledBitmap =
        Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
  }

  public final void pixelate() {
    // Every pixel of scaledBitmap goes into Pixelator. The palette is limited to colorCount colors
    // and quantization runs for at most 30 iterations. The per-pixel indices are then turned back
    // into colors.
    final Pixelator pixelator = buildColorList(scaledBitmap);
    pixelator.setColorCount(colorCount);
    pixelator.setMaxIterations(30);
    System.currentTimeMillis();
    pixelator.quantize();
    mapColors(pixelator.getColors(), pixelator.getColorIndices());
  }

  // Replaces every pixel by the palette color its index points to
  public final void mapColors(List<ColorBean> pathColors, int[] pathNodes) {
    // pathNodes must hold one palette index per pixel in row-major order. That is the order
    // buildColorList adds pixels in and the order Bitmap.createBitmap(int[]) reads them in.
    if (scaledBitmap == null) {
      return;
    }
    final int n = scaledBitmap.getWidth() * scaledBitmap.getHeight();
    final int[] result = new int[n];
    // Palette colors are converted to ints once, so the per-pixel loop is a single array lookup.
    // Alpha is fixed at 255, so transparent source areas come out opaque.
    final int[] colorMapping = new int[pathColors.size()];
    for (int i = 0; i < pathColors.size(); i++) {
      colorMapping[i] =
          Color.argb(
              255,
              (int) pathColors.get(i).getR(),
              (int) pathColors.get(i).getG(),
              (int) pathColors.get(i).getB()
          );
    }
    for (int i = 0; i < n; i++) {
      result[i] = colorMapping[pathNodes[i]];
    }
    pixelatedBitmap =
        Bitmap.createBitmap(
            result, scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
  }

  public final void updatePreview() {
    // Does nothing until pixelation has produced a bitmap. Otherwise it scales the result to the
    // image view's width and builds the display bitmap from it.
    if (pixelatedBitmap == null) {
      return;
    }
    final Bitmap render =
        BitmapUtil.scaleToWidth(pixelatedBitmap, mIvPixel.getWidth());
    previewBitmap = BitmapUtil.createPreview(render);
  }

  public final Pixelator buildColorList(Bitmap bitmap) {
    // Adds pixels row by row, so pixel (x, y) is entry y * width + x. mapColors relies on this
    // order.
    Pixelator list = new Pixelator();
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        list.addColor(new ColorBean(bitmap.getPixel(x, y)));
      }
    }
    return list;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Bitmaps are recycled under the lock, so a running ProcessTask finishes its pass first. A
    // task that starts later finds the source gone and stops.
    synchronized (this) {
      recycleBitmaps();
    }
  }

  /**
   * Each bitmap is recycled once and nulled. loadBitmap calls this before decoding, and onDestroy
   * calls it when the screen goes away.
   */
  public final void recycleBitmaps() {
    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
      sourceBitmap.recycle();
      sourceBitmap = null;
    }
    if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
      scaledBitmap.recycle();
      scaledBitmap = null;
    }
    if (pixelatedBitmap != null && !pixelatedBitmap.isRecycled()) {
      pixelatedBitmap.recycle();
      pixelatedBitmap = null;
    }
    if (previewBitmap != null && !previewBitmap.isRecycled()) {
      previewBitmap.recycle();
      previewBitmap = null;
    }
  }

  /**
   * An inner class, so each task keeps the activity reachable until it completes.
   */
  public class ProcessTask extends AsyncTask<Void, Void, Void> {
    @Override
    public Void doInBackground(Void... voids) {
      // Scaling, pixelating and preview building run as one locked step, so recycling cannot
      // happen between them. The step is skipped if the source is already gone.
      synchronized (PixelActivity.this) {
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
          return null;
        }
        scaleBitmap();
        pixelate();
        updatePreview();
      }
      return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      // Runs on the main thread. The view is touched only if the activity is still alive and the
      // preview still exists and has not been recycled.
      if (ActivityUtil.isAlive(PixelActivity.this)) {
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
          mIvPixel.setImageBitmap(previewBitmap);
        }
      }
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the path so readImagePath can restore it when the activity is recreated.
    outState.putString("IMG_PATH", imagePath);
  }
}
