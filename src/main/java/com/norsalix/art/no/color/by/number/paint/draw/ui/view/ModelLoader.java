/*
 * Contract for turning a model, a target size and options into a LoadResult, which holds the
 * source cache key, any alternate keys and the fetcher that produces the data.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.Preconditions;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public interface ModelLoader<Model, Data> {

    class LoadResult<Data> {
        public final CacheKey sourceKey;
        public final List<CacheKey> alternateKeys;
        public final DataFetcher<Data> fetcher;

        /**
         * Shorthand for a result with no alternate keys.
         */
        public LoadResult(@NonNull CacheKey sourceKey, @NonNull DataFetcher<Data> fetcher) {
            this(sourceKey, Collections.<CacheKey>emptyList(), fetcher);
        }

        public LoadResult(@NonNull CacheKey sourceKey, @NonNull List<CacheKey> alternateKeys,
                          @NonNull DataFetcher<Data> fetcher) {
            // Every argument is null-checked here, so a LoadResult never holds a null key, key
            // list or fetcher.
            this.sourceKey = Preconditions.checkNotNull(sourceKey);
            this.alternateKeys = Preconditions.checkNotNull(alternateKeys);
            this.fetcher = Preconditions.checkNotNull(fetcher);
        }
    }

    /**
     * May return null when this loader can produce nothing for the model.
     */
    @Nullable
    LoadResult<Data> load(@NonNull Model model, int width, int height, @NonNull Options options);

    /**
     * Receives only the model; size and options are passed only to load.
     */
    boolean handles(@NonNull Model model);
}
