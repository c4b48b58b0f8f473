/*
 * Registry of resource transcoders, each registered for a from class and a to class. Lookups scan
 * the entries in registration order under the instance lock, so the earliest matching registration
 * wins. When the target type is already assignable from the source, no entry is needed and the
 * identity UnitTranscoder is used.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    public final List<TranscoderEntry<?, ?>> entries = new ArrayList<>();

    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> fromClass;
        public final Class<R> toClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(@NonNull Class<Z> fromClass, @NonNull Class<R> toClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }

        /**
         * An entry matches when it accepts the requested source type or a supertype of it and
         * produces the requested target type or a subtype of it. For example, an entry from Bitmap
         * to BitmapDrawable matches a request from Bitmap to Drawable.
         */
        public boolean matches(@NonNull Class<?> from, @NonNull Class<?> to) {
            return this.fromClass.isAssignableFrom(from) && to.isAssignableFrom(this.toClass);
        }
    }

    @NonNull
    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(@NonNull Class<Z> fromClass, @NonNull Class<R> toClass) {
        if (toClass.isAssignableFrom(fromClass)) {
            return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
        }
        for (TranscoderEntry<?, ?> transcoderEntry : this.entries) {
            if (transcoderEntry.matches(fromClass, toClass)) {
                return (ResourceTranscoder<Z, R>) transcoderEntry.transcoder;
            }
        }
        throw new IllegalArgumentException("No transcoder registered to transcode from " + fromClass + "" + toClass);
    }

    @NonNull
    public synchronized <Z, R> List<Class<R>> getTargetClasses(@NonNull Class<Z> fromClass, @NonNull Class<R> toClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        if (toClass.isAssignableFrom(fromClass)) {
            arrayList.add(toClass);
        } else {
            for (TranscoderEntry<?, ?> transcoderEntry : this.entries) {
                if (transcoderEntry.matches(fromClass, toClass) && !arrayList.contains(transcoderEntry.toClass)) {
                    arrayList.add(transcoderEntry.toClass);
                }
            }
        }
        return arrayList;
    }

    /**
     * Appends to the end, so an earlier registration for overlapping types keeps priority in
     * getTranscoder.
     */
    public synchronized <Z, R> void addTranscoder(@NonNull Class<Z> fromClass, @NonNull Class<R> toClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
        this.entries.add(new TranscoderEntry<>(fromClass, toClass, transcoder));
    }
}
