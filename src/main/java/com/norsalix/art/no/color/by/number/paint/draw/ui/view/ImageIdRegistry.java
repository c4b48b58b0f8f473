package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The ids of the level and daily pictures the lists have shown.
 */
public class ImageIdRegistry {
    public static final Set<String> levelIds = Collections.synchronizedSet(new HashSet<>());
    public static final Set<String> dailyIds = Collections.synchronizedSet(new HashSet<>());

    public static void addLevelId(String id) {
        levelIds.add(id);
    }

    public static void addDailyId(String id) {
        dailyIds.add(id);
    }
}
