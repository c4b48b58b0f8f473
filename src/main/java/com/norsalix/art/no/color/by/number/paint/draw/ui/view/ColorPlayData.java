/*
 * Turns a picture file into one PixelData per cell, in row order, plus two index-keyed maps: one
 * over those same objects and one over separate copies with their own Rects. loadImage builds all
 * of it and derives the cell size and zoom limits from screen and resource sizes. It reads colour
 * numbers from mColorIndices, so setColorIndices must come first. The getters return the live
 * collections, so callers that change them change this object.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The data every layer of the colouring screen draws from. A picture is a PNG with one pixel per
 * cell; each cell gets the number its colour has in the colour map (setColorIndices), 0 when the
 * colour has none (background). The cells filled so far come back from the saved artwork row
 * (its click-square JSON), in the order they were filled.
 * <p>
 * A cell is mSquareSize units wide in bitmap space, and the same size in the minimap's bitmap, so
 * the minimap layers can draw the cells' rects as they are.
 */
public class ColorPlayData {
    private int mSquareSize = 1;
    private int mPixelWidthCount;
    private int mPixelHeightCount;
    private float mMinScale = 1f;
    private float mMaxScale = 1f;
    private boolean mNeedMorePadding;
    /**
     * Colour value to colour number; a colour missing from it reads as 0 through
     * SparseIntArray.get.
     */
    private SparseIntArray mColorIndices = new SparseIntArray();
    private final ArrayList<PixelData> mPixelDataArrayList = new ArrayList<>();
    private final HashMap<Integer, PixelData> mMapIndexInBmpAndDataColor = new HashMap<>();
    private final HashMap<Integer, PixelData> mMapIndexInBmpAndDataSmall = new HashMap<>();
    private final ArrayList<Integer> mClickSquareList = new ArrayList<>();
    /**
     * Emptied on each loadImage; nothing in this class adds to it.
     */
    private final ArrayList<Integer> mTouchThisRunSquareList = new ArrayList<>();

    public void setColorIndices(SparseIntArray colorIndices) {
        mColorIndices = colorIndices;
    }

    public SparseIntArray getColorIndices() {
        return mColorIndices;
    }

    /**
     * Reads the picture at path and the progress saved under that path. Returns false when the
     * file can't be decoded.
     */
    public boolean loadImage(Context context, String path) {
        // On a false return nothing is reset, so the previous picture's data stays as it was.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        mPixelWidthCount = bitmap.getWidth();
        mPixelHeightCount = bitmap.getHeight();
        int longSide = Math.max(mPixelWidthCount, mPixelHeightCount);
        int smallSize = context.getResources().getDimensionPixelSize(R.dimen.color_small_view_size);
        // Integer division: a 300-unit color_small_view_size and a 40 by 60 picture give 300 / 60
        // = 5 units per cell. A picture longer than the dimension gives 0, which is clamped to 1.
        mSquareSize = Math.max(1, smallSize / longSide);

        int screenWidth = DisplayUtils.getScreenWidth(context);
        int drawHeight = DisplayUtils.getScreenHeight(context)
                - context.getResources().getDimensionPixelSize(R.dimen.rv_select_color_height)
                - context.getResources().getDimensionPixelSize(R.dimen.color_top_bar_height) * 2;
        // Scale at which the whole picture fits both ways. For example, screen width 1080 and
        // drawHeight 1500 give 1080 / (40 * 5) = 5.4 and 1500 / (60 * 5) = 5.0, so 5.0.
        mMinScale = Math.min(screenWidth * 1f / (mPixelWidthCount * mSquareSize),
                drawHeight * 1f / (mPixelHeightCount * mSquareSize));
        // The scale at which one cell reaches color_cell_max_size, but never below twice
        // mMinScale, so zooming in is always possible.
        mMaxScale = Math.max(mMinScale * 2f,
                context.getResources().getDimensionPixelSize(R.dimen.color_cell_max_size) * 1f / mSquareSize);

        // Reloading starts from empty collections, so no cell of the previous picture survives.
        mPixelDataArrayList.clear();
        mMapIndexInBmpAndDataColor.clear();
        mMapIndexInBmpAndDataSmall.clear();
        mClickSquareList.clear();
        mTouchThisRunSquareList.clear();
        int[] pixels = new int[mPixelWidthCount * mPixelHeightCount];
        bitmap.getPixels(pixels, 0, mPixelWidthCount, 0, 0, mPixelWidthCount, mPixelHeightCount);
        bitmap.recycle();
        for (int y = 0; y < mPixelHeightCount; y++) {
            for (int x = 0; x < mPixelWidthCount; x++) {
                int index = y * mPixelWidthCount + x;
                int color = pixels[index];
                int number = mColorIndices.get(color);
                // Cell (2, 1) with size 5 covers [10, 5, 15, 10].
                Rect rect = new Rect(x * mSquareSize, y * mSquareSize, (x + 1) * mSquareSize, (y + 1) * mSquareSize);
                PixelData data = new PixelData(index, color, number, rect);
                mPixelDataArrayList.add(data);
                mMapIndexInBmpAndDataColor.put(index, data);
                // Own PixelData and Rect copy, so changes made through this map don't reach the
                // objects in the list and the colour map.
                mMapIndexInBmpAndDataSmall.put(index, new PixelData(index, color, number, new Rect(rect)));
            }
        }
        // Needs both maps filled, since it looks cells up by index.
        restoreProgress(path);
        return true;
    }

    /**
     * Replays saved fills into both maps, skipping indices with no cell, background cells (colour
     * index 0) and repeats, so the list can be shorter than what was saved. A JSON parse failure
     * is printed and leaves no cell filled.
     */
    private void restoreProgress(String path) {
        PictureEntry entry = ArtworkDatabase.loadArtwork(path);
        if (entry == null || TextUtils.isEmpty(entry.getTitle())) {
            return;
        }
        try {
            List<Integer> clicked = new ObjectMapper().readValue(entry.getTitle(), new TypeReference<List<Integer>>() {
            });
            HashSet<Integer> seen = new HashSet<>();
            for (Integer index : clicked) {
                PixelData data = mMapIndexInBmpAndDataColor.get(index);
                if (data == null || data.getColorIndex() == 0 || !seen.add(index)) {
                    continue;
                }
                // Both copies get the fill so the two maps agree.
                data.setFilledColor(data.getColor());
                mMapIndexInBmpAndDataSmall.get(index).setFilledColor(data.getColor());
                mClickSquareList.add(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSquareSize() {
        return mSquareSize;
    }

    public int getOnePixelWidth() {
        return mSquareSize;
    }

    public int getOnePixelWidthOfSmall() {
        return mSquareSize;
    }

    public int getPixelWidthCount() {
        return mPixelWidthCount;
    }

    public int getPixelHeightCount() {
        return mPixelHeightCount;
    }

    public float getMinScale() {
        return mMinScale;
    }

    public float getMaxScale() {
        return mMaxScale;
    }

    public boolean isNeedMorePadding() {
        return mNeedMorePadding;
    }

    public ArrayList<PixelData> getPixelDataArrayList() {
        return mPixelDataArrayList;
    }

    public HashMap<Integer, PixelData> getMapIndexInBmpAndDataColor() {
        return mMapIndexInBmpAndDataColor;
    }

    public HashMap<Integer, PixelData> getIndexInBmpDataMap() {
        return mMapIndexInBmpAndDataSmall;
    }

    public ArrayList<Integer> getClickSquareList() {
        return mClickSquareList;
    }

    public ArrayList<Integer> getTouchThisRunSquareList() {
        return mTouchThisRunSquareList;
    }
}
