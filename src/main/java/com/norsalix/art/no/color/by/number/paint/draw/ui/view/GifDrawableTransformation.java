/*
 * Adapts a Glide bitmap transformation so that it applies to animated GIFs. The wrapped
 * transformation runs on the GIF's first frame, and it is then registered on the GifDrawable
 * together with the transformed frame, so the drawable itself is changed in place. equals,
 * hashCode and the disk cache key all delegate to the wrapped transformation, so two wrappers
 * around equal transformations share cache entries.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Preconditions;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;

public class GifDrawableTransformation implements Transformation<GifDrawable> {
  public final Transformation<Bitmap> bitmapTransformation;

  public GifDrawableTransformation(Transformation<Bitmap> wrapped) {
    bitmapTransformation = Preconditions.checkNotNull(wrapped);
  }

  @NonNull
  @Override
  public Resource<GifDrawable> transform(@NonNull Context context, @NonNull Resource<GifDrawable> resource, int outWidth, int outHeight) {
    GifDrawable gifDrawable = resource.get();
    // The first frame is wrapped with the bitmap pool, so recycling the wrapper returns that
    // bitmap to the pool.
    Resource<Bitmap> firstFrame = new BitmapResource(gifDrawable.getFirstFrame(), com.bumptech.glide.Glide.get(context).getBitmapPool());
    Resource<Bitmap> transformed = bitmapTransformation.transform(context, firstFrame, outWidth, outHeight);
    // The transformation may return its input unchanged; recycling in that case would free the
    // bitmap that is about to be handed to the drawable.
    if (!firstFrame.equals(transformed)) {
      firstFrame.recycle();
    }

    // update the base frame for the gif.
    gifDrawable.setFrameTransformation(bitmapTransformation, transformed.get());
    // The same resource is returned because the GifDrawable was changed in place rather than
    // copied.
    return resource;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof GifDrawableTransformation) {
      GifDrawableTransformation other = (GifDrawableTransformation) o;
      // Equality depends only on the wrapped transformation, which keeps it consistent with
      // hashCode.
      return bitmapTransformation.equals(other.bitmapTransformation);
    }

    return false;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    bitmapTransformation.updateDiskCacheKey(messageDigest);
  }

  @Override
  public int hashCode() {
    return bitmapTransformation.hashCode();
  }
}
