/*
 * Resolves the two drawables for one day of the daily sign-in row by building resource names from
 * the day number.
 */
package com.norsalix.art.no.color.by.number.paint.draw.bean;

import android.content.res.Resources;

import androidx.annotation.DrawableRes;

import com.norsalix.art.no.color.by.number.paint.draw.MyApp;

public class DailySignItem {

    @DrawableRes
    private int dayRes;
    @DrawableRes
    private int dayContentRes;

    public DailySignItem(int day){
        Resources resources = MyApp.getContext().getResources();
        String packageName = MyApp.getContext().getPackageName();
        // Day 3 looks up daily_sign_day_3 and daily_sign_day_content_3, and a missing drawable
        // leaves its id at 0.
        dayRes = resources.getIdentifier("daily_sign_day_"+day,"drawable",packageName);
        dayContentRes = resources.getIdentifier("daily_sign_day_content_"+day,"drawable",packageName);
    }

    @DrawableRes
    public int getDayContentRes() {
        return dayContentRes;
    }

    @DrawableRes
    public int getDayRes() {
        return dayRes;
    }
}
