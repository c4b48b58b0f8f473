/*
 * Concurrent map from lists of TreeNode to a Result holding an AdLoader.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class LoaderCache<T> {
    public final ConcurrentHashMap<List<TreeNode>, Result<AdLoader<T>>> entries = new ConcurrentHashMap<>();

}
