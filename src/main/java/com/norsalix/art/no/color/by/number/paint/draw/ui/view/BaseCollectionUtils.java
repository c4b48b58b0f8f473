package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.Collection;

/**
 * Base of CollectionUtils; the billing manager asks it whether a result list holds anything.
 */
public class BaseCollectionUtils {
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
