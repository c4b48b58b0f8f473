package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.bumptech.glide.load.Encoder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** Registry of services keyed by type. */
public class ServiceRegistry {
  public final List<Entry<?>> entries = new ArrayList<>();

  /** Registers a new service. */
  public synchronized <T> void register(@NonNull Class<T> type, @NonNull Encoder<T> factory) {
    entries.add(new Entry<>(type, factory));
  }

  /** Resolves a service by type. */
  @Nullable
  public synchronized <T> Encoder<T> find(@NonNull Class<T> type) {
    for (Entry<?> entry : entries) {
      if (entry.matches(type)) {
        // Each entry is mapped by type, casting should be safe.
        @SuppressWarnings("unchecked")
        Entry<T> match = (Entry<T>) entry;
        return match.factory;
      }
    }
    // No entry found for the given type.
    return null;
  }

  public static final class Entry<T> {
    public final Class<T> type;
    public final Encoder<T> factory;

    public Entry(@NonNull Class<T> type, @NonNull Encoder<T> factory) {
      this.type = type;
      this.factory = factory;
    }

    public boolean matches(@NonNull Class<?> type) {
      return this.type.isAssignableFrom(type);
    }
  }
}
