package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link ModelLoader} for handling {@link Uri}s using a wrapped {@link ModelLoader} for
 * {@link GlideUrl}s.
 *
 * @param <Data> The type of data that will be loaded.
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
  public final ModelLoader<GlideUrl, Data> urlLoader;
  public static final Set<String> supportedSchemes =
      Collections.unmodifiableSet(new HashSet<>(
          Arrays.asList("http", "https")
      ));

  public UriLoader(ModelLoader<GlideUrl, Data> urlLoader) {
    this.urlLoader = urlLoader;
  }

  @Override
  public ModelLoader.LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
    GlideUrl url = new GlideUrl(model.toString());
    return urlLoader.buildLoadData(url, width, height, options);
  }

  @Override
  public boolean handles(@NonNull Uri model) {
    return supportedSchemes.contains(model.getScheme());
  }


  /**
   * A {@link ModelLoaderFactory} for building {@link UriLoader}s that load {@link InputStream}s
   * from {@link Uri}s.
   */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
    }
  }



}
