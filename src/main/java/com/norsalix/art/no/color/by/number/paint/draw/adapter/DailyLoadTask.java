/*
 * Wraps one daily-artwork load so that RecyclerDailyAdapter can post it to the main looper after
 * it has checked the path in the background. When run, it passes the stored entity, picture entry
 * and cached flag to adapter.loadDailyItem, with a fixed final argument of true.
 */
package com.norsalix.art.no.color.by.number.paint.draw.adapter;

import android.util.Log;

import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyEntity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;

public class DailyLoadTask implements Runnable {
    public final RecyclerDailyAdapter adapter;
    public final DailyEntity entity;
    public final PictureEntry pictureEntry;
    /**
     * The result of ArtworkDatabase.hasCompletedPath for the entity's file path, computed in
     * RecyclerDailyAdapter.updateDailyItem before this task is posted.
     */
    public final boolean cached;
    
    @Override
    public void run() {
        // Any exception from loading is logged; the tap then has no visible effect.
        try {
            adapter.loadDailyItem(entity, pictureEntry, cached, true);
        } catch (Exception localException) {
            Log.e("DailyLoadTask", "Failed to load daily item", localException);
        }
    }
    
    
    public DailyLoadTask(RecyclerDailyAdapter adapter, DailyEntity temp, PictureEntry puzzleEntry, boolean isPathFine) {
        this.adapter = adapter;
        entity = temp;
        pictureEntry = puzzleEntry;
        cached = isPathFine;
    }
}
