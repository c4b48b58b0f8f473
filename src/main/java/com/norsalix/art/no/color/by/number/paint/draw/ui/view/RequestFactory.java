package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.Map;

public class RequestFactory {
    public ResourceKey createRequest(Object obj, CacheKey cacheKey, int i, int j, Map<Class<?>, ValueTransform<?>> map, Class<?> firstClass, Class<?> secondClass, LoadOptions loadOptions) {
        return new ResourceKey(obj, cacheKey, i, j, map, firstClass, secondClass, loadOptions);
    }
}
