/*
 * Lets the user crop, mirror and rotate an image whose path comes from the IMG_PATH extra or from
 * saved state, then opens PixelActivity on the result. clipAndSaveImage starts cropAsync.
 * onSuccess applies the view's mirror scale to the cropped bitmap and saves it as img_clip.png
 * under MyApp.externalTempPath, passing this activity as the listener. onUriSelected then starts
 * PixelActivity with the file path and closes. A failure shows a toast and closes, and finish is
 * held off while a crop or save runs.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.OnClick;

import com.isseiaoki.simplecropview.CropImageView;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ClickEffects;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CropListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UriResultListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UriUtils;

import java.io.File;

public class ClipPhotoActivity extends BaseActivity implements CropListener, UriResultListener {
  @BindView(R.id.iv_crop)
  CropImageView mIvCrop;

  /**
   * Kept in the instance state so the screen can be recreated; an empty value closes the activity.
   */
  public String imagePath;

  @Override
  public int getLayoutId() {
    return R.layout.activity_clip_photo;
  }

  @OnClick(R.id.iv_back)
  public void clickBackButton() {
    AdController.getInstance().onButtonClick();
    finish();
  }

  @OnClick({R.id.iv_mirror, R.id.tv_mirror})
  public void mirrorImage() {
    // Mirroring only flips the view's scaleX, for example from 1 to -1 and back. onSuccess applies
    // that scale to the cropped bitmap.
    mIvCrop.setScaleX(-mIvCrop.getScaleX());
  }

  @OnClick({R.id.iv_rotate, R.id.tv_rotate})
  public void rotateImage() {
    mIvCrop.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
  }

  @OnClick(R.id.iv_clip)
  public void clipAndSaveImage() {
    // Does nothing while a crop or a save runs; finish() uses the same guard.
    if (mIvCrop.isCropping() || mIvCrop.isSaving()) {
      return;
    }
    AdController.getInstance().onButtonClick();
    mIvCrop.cropAsync(this);
  }

  @Override
  public void onSuccess(Bitmap bitmap) {
    File file = new File(MyApp.externalTempPath);
    File fileClip = new File(file, "img_clip.png");
    // If the folder cannot be made, the error path runs instead of saving.
    if (!file.exists() && !file.mkdirs()) {
      onError(new Throwable());
    } else {
      Matrix matrix = new Matrix();
      // Copies the view's scale into the bitmap. After one mirror tap, scaleX is -1 and the crop
      // is flipped horizontally; with 1 and 1 it stays as cropped.
      matrix.postScale(mIvCrop.getScaleX(), mIvCrop.getScaleY());
      Bitmap clippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
          matrix, false);
      mIvCrop.save(clippedBitmap).execute(Uri.fromFile(fileClip), this);
      // An identity matrix can make createBitmap return the source itself, which must then not be
      // recycled.
      if (clippedBitmap == bitmap) {
        return;
      }
    }
    // Runs on both branches, after the scaled copy has been made, unless that copy is the original.
    bitmap.recycle();
  }

  @Override
  public void finish() {
    // Closing is ignored while a crop or a save runs, including the finish call from onError.
    if (!mIvCrop.isCropping() && !mIvCrop.isSaving()) {
      super.finish();
    }
  }

  @Override
  public void onUriSelected(Uri uri) {
    Intent intent = new Intent(this, PixelActivity.class);
    intent.putExtra("IMG_PATH",
        UriUtils.getPath(this, uri));
    startActivity(intent);
    finish();
  }

  @Override
  public void initPage(Bundle savedInstanceState) {
    // Saved state takes precedence over the intent on recreation.
    if (savedInstanceState == null) {
      imagePath = getIntent().getStringExtra("IMG_PATH");
    } else {
      imagePath = savedInstanceState.getString("IMG_PATH");
    }
    if (TextUtils.isEmpty(imagePath)) {
      finish();
      return;
    }
    initButtons();
    loadImagePreview();
  }

  @Override
  public void onActivityResult(
      int requestCode,
      int resultCode,
      @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1000 reloads the preview from the same path.
    if (requestCode == 1000) {
      // Refresh view.
      loadImagePreview();
    }
  }

  @Override
  public void onError(Throwable e) {
    Toast.makeText(this, R.string.clip_failed, Toast.LENGTH_SHORT).show();
    finish();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("IMG_PATH", imagePath);
  }

  public final void loadImagePreview() {
    Glide
        .with(this)
        .load(imagePath)
        .into(mIvCrop);
  }

  public final void initButtons() {
    // Only the back and clip buttons get the press effect.
    View[] buttons = {
        findViewById(R.id.iv_back),
        findViewById(R.id.iv_clip)
    };
    ClickEffects.addPressEffect(buttons);
  }
}
