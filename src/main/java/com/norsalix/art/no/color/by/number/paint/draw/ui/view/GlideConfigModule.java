package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

public abstract class GlideConfigModule extends AppGlideModule {
  /**
   * Applies options to the given builder.
   *
   * @param context A context.
   * @param builder The builder to configure.
   */
  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    // Default empty impl.
  }

  /**
   * Returns {@code true} if the manifest should be parsed. Defaults to {@code true}.
   */
  public boolean shouldParseManifest() {
    return true;
  }
}
