package com.calvofen.lock.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lock data read from filesDir/lock: the items that stay locked until an ad is watched.
 */
public class LockData<T> {

    public List<T> lockList = new ArrayList<>();

    /**
     * Each locked item by its text, with its position in the list.
     */
    public Map<String, Integer> convertListToMap() {
        Map<String, Integer> map = new HashMap<>();
        if (lockList != null) {
            for (int i = 0; i < lockList.size(); i++) {
                map.put(String.valueOf(lockList.get(i)), i);
            }
        }
        return map;
    }
}
