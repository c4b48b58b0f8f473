package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public interface ModelLoader<Model, Data> {

    /**
     * The source key, alternate keys and fetcher for one load. The two-argument constructor uses
     * an empty list of alternate keys.
     */
    class LoadResult<Data> {
        public final CacheKey sourceKey;
        public final List<CacheKey> alternateKeys;
        public final SourceFetcher<Data> fetcher;

        public LoadResult(@NonNull CacheKey sourceKey, @NonNull SourceFetcher<Data> fetcher) {
            this(sourceKey, Collections.<CacheKey>emptyList(), fetcher);
        }

        public LoadResult(@NonNull CacheKey sourceKey, @NonNull List<CacheKey> alternateKeys,
                          @NonNull SourceFetcher<Data> fetcher) {
            this.sourceKey = ArgumentChecks.checkNotNull(sourceKey);
            this.alternateKeys = ArgumentChecks.checkNotNull(alternateKeys);
            this.fetcher = ArgumentChecks.checkNotNull(fetcher);
        }
    }

    /**
     * May return null, so callers must check the result before using it.
     */
    @Nullable
    LoadResult<Data> load(@NonNull Model model, int width, int height, @NonNull DecodeOptions options);

    boolean handles(@NonNull Model model);
}
