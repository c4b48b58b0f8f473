/*
 * Groups the parts that identify one load (model, signature, target size, transformations by
 * class, resource and transcode classes, and options) into one holder whose fields cannot be
 * reassigned.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;

import java.util.Map;

/**
 * The parts that identify one load, as {@link RequestFactory} puts them together.
 */
public class ResourceKey {
    public final Object model;
    public final CacheKey signature;
    public final int width;
    public final int height;
    public final Map<Class<?>, Transformation<?>> transformations;
    public final Class<?> resourceClass;
    public final Class<?> transcodeClass;
    public final Options options;

    /**
     * Stores each argument as given, without copies or null checks. No equals or hashCode is
     * defined, so two keys built from equal parts compare only by identity.
     */
    public ResourceKey(Object model, CacheKey signature, int width, int height,
                       Map<Class<?>, Transformation<?>> transformations, Class<?> resourceClass,
                       Class<?> transcodeClass, Options options) {
        this.model = model;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformations = transformations;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.options = options;
    }
}
