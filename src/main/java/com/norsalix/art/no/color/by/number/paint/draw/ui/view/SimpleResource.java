/*
 * Glide resource that wraps a non-null object and holds no pooled memory: it reports a fixed size
 * of 1 and recycle releases nothing.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;
import androidx.annotation.NonNull;

public class SimpleResource<T> implements Resource<T> {
  @NonNull
  public final T data;

  public SimpleResource(@NonNull T data) {
    this.data = Preconditions.checkNotNull(data);
  }

  @NonNull
  @Override
  public Class<T> getResourceClass() {
    // This is the runtime class of data, which may be a subclass of T.
    return (Class<T>) data.getClass();
  }

  @NonNull
  @Override
  public final T get() {
    return data;
  }

  @Override
  public final int getSize() {
    // Fixed at 1 whatever the data is, so memory caches count each instance as one unit.
    return 1;
  }

  /**
   * Data stays referenced and usable after recycle.
   */
  @Override
  public void recycle() {
    // do nothing
  }
}
