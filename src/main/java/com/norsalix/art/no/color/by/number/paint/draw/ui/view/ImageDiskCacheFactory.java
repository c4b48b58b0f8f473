package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import android.content.Context;

import java.io.File;

public final class ImageDiskCacheFactory extends DiskLruCacheFactory {
  /**
   * Stores images in the "image_manager_disk_cache" folder of
   * {@link Context#getCacheDir()}, limited to 250 MB.
   *
   * @param context The {@link Context} to use to find the directory.
   */
  public ImageDiskCacheFactory(final Context context) {
    this(context, "image_manager_disk_cache", 262144000L);
  }

  /**
   * Use the cache directory based on {@link Context#getCacheDir()} to store
   * images.
   * <p>
   * If no cache directory is found, no directory is provided.
   * </p>
   * <p>
   * The cache is stored under the given {@code diskCacheName}.
   * </p>
   *
   * @param context       The {@link Context} to use to find the directory.
   * @param diskCacheName The name of the directory in which to store the cache.
   * @param diskCacheSize The size of the cache in bytes.
   */
  public ImageDiskCacheFactory(final Context context, final String diskCacheName,
                               final long diskCacheSize) {
    super(
        new DiskLruCacheFactory.CacheDirectoryGetter() {
          @Override
          public File getCacheDirectory() {
            final File cacheDirectory = context.getCacheDir();
            if (cacheDirectory == null) {
              return null;
            }
            if (diskCacheName != null) {
              return new File(cacheDirectory, diskCacheName);
            }
            return cacheDirectory;
          }
        },
        diskCacheSize);
  }
}
