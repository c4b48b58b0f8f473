/*
 * Holds the daily-art data for the daily screen and reads the raw festival, daily and reward JSON
 * text from the local daily directory. The readers only return text, and the parsing into
 * imageList and the other fields happens elsewhere.
 */
package com.norsalix.art.no.color.by.number.paint.draw.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.IoUtils;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DailyBean {

    /**
     * Filled from the JSON key image.
     */
    @SerializedName("image")
    public List<DailyEntity> imageList = new ArrayList<>();

    public DailyEntity todayData;

    public boolean showSignUi = false;

    /**
     * Mixed header and image items for an adapter, each of which carries its own item type.
     */
    public List<MultiItemEntity> otherDataList = new ArrayList<>();

    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    public static final long DAY_TIME = 24 * 60 * 60 * 1000L;

    /**
     * Each reader here turns a null or empty file into empty JSON text: "{}" for festival and daily,
     * "[]" for reward, which is a list. Files are under <localFilePath>/daily.
     */
    public static String getFestivalJsonFromLocal() {
        File file = new File(MyApp.localFilePath + "/daily", "festival");
        String festivalJson = IoUtils.readFile(file);
        if (TextUtils.isEmpty(festivalJson)) {
            festivalJson = "{}";
        }
        return festivalJson;
    }

    public static String getDailyJsonFromLocal() {
        File file = new File(MyApp.localFilePath + "/daily", "daily");
        String dailyJson = IoUtils.readFile(file);
        if (TextUtils.isEmpty(dailyJson)) {
            dailyJson = "{}";
        }
        return dailyJson;
    }

    public static String getDailyRewardJsonFromLocal() {
        File file = new File(MyApp.localFilePath + "/daily", "reward");
        String dailyJson = IoUtils.readFile(file);
        if (TextUtils.isEmpty(dailyJson)) {
            dailyJson = "[]";
        }
        return dailyJson;
    }
}
