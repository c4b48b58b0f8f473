/*
 * Builds a new ResourceKey on each call from the eight arguments, passed through unchanged and in
 * the same order.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import java.util.Map;

public class RequestFactory {
    public ResourceKey createRequest(Object obj, CacheKey cacheKey, int i, int j, Map<Class<?>, Transformation<?>> map, Class<?> firstClass, Class<?> secondClass, Options loadOptions) {
        return new ResourceKey(obj, cacheKey, i, j, map, firstClass, secondClass, loadOptions);
    }
}
