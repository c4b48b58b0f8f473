/*
 * Per-level tool rewards for daily levels, loaded from the bundled asset data/daily_level, a JSON
 * array, into a map keyed by level.
 */
package com.norsalix.art.no.color.by.number.paint.draw.bean;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.IoUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class DailyRewardBean {

    public String level;

    public int bomb;
    public int stick;
    public int bucket;

    public DailyRewardBean(){}

    /**
     * Builds a new map on each call, and a later entry with the same level replaces an earlier
     * one.
     */
    public static synchronized Map<String, DailyRewardBean> getDailyRewardLevelMap() {
        Map<String, DailyRewardBean> dailyRewardBeanMap = new ArrayMap<>();
        try {
            String strJson = IoUtils.readToString(MyApp.getContext().getAssets().open("data/daily_level"));
            Type type = new TypeToken<List<DailyRewardBean>>(){}.getType();
            List<DailyRewardBean> list = new Gson().fromJson(strJson, type);

            for (DailyRewardBean bean : list) {
                dailyRewardBeanMap.put(bean.level,bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dailyRewardBeanMap;
    }
}
