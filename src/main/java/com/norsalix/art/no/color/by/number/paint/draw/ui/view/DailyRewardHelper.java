/*
 * Builds the daily picture feed and the level picture list from bundled JSON, and keeps the daily
 * sign-in state in preferences. loadDailyBean reads the start day, end day and sign state, turns
 * the span between them into a day count, then walks those days plus up to three more. Past days
 * are grouped under month headers together with any reward pair. The end day, click day, click
 * flag and day counter live in preferences shared by markSignClicked and getSignState, and reading
 * the sign state can itself move the end day on.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.util.ArrayMap;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.bean.BigLevelBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyEntity;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyHeadEntity;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageLevelBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.SmallLevelBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.UserInfo;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;

import java.lang.reflect.Type;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DailyRewardHelper {
    /**
     * Returns null after logging if any step throws, such as unreadable JSON or a missing list
     * entry. The whole build holds the class lock, which is the same lock the synchronized static
     * methods take.
     */
    public static DailyBean loadDailyBean() {
        DailyBean bean;
        synchronized (DailyRewardHelper.class) {
            try {
                Map<String, ImageLevelBean> levelMap = loadImageLevelMap();
                JsonObject festivalJson = JsonParser.parseString(DailyBean.getFestivalJsonFromLocal()).getAsJsonObject();
                Format format = new SimpleDateFormat("yyyyMMdd", Locale.US);
                Gson converter = new Gson();
                long startTime = getDailyStartTime();
                long endTime = getDailyEndTime();
                // This must come after getDailyEndTime. It may store a new end day one past
                // endTime and clear the click flag, so it runs once per load and its result drives
                // both the day count and showSignUi.
                int signState = getSignState(endTime);
                // days from the start day up to the end day, which may just have been advanced; rounded,
                // as a daylight-saving change makes a day 23 or 25 hours long
                int dayCount = (int) Math.round(((signState == 2 ? getDailyEndTime() : endTime) - startTime) / 86400000.0) + 1;
                bean = new Gson().fromJson(DailyBean.getDailyJsonFromLocal(), DailyBean.class);
                Calendar calendar = Calendar.getInstance();
                // Up to three days after today are also read, and min keeps the index inside the
                // image list.
                int count = Math.min(bean.imageList.size(), dayCount + 3);
                int lastMonth = -1;
                DailyHeadEntity head = null;
                for (int index = 0; index < count; index++) {
                    // Each day is found by adding calendar days to the start rather than fixed
                    // multiples of 24 hours.
                    calendar.setTimeInMillis(startTime);
                    calendar.add(Calendar.DATE, index);
                    long dayTime = calendar.getTimeInMillis();
                    String dateKey = format.format(Long.valueOf(dayTime));
                    DailyEntity entity;
                    // A festival entry for that yyyyMMdd key replaces the list entry for that day,
                    // and the list index still advances.
                    if (festivalJson.has(dateKey)) {
                        entity = converter.fromJson(festivalJson.get(dateKey), DailyEntity.class);
                    } else {
                        entity = bean.imageList.get(index);
                    }
                    entity.imageLevelBean = levelMap.get(entity.expLevel);
                    // Only days up to and including today go under headers. Today is at index
                    // dayCount - 1 and also becomes todayData.
                    if (index < dayCount) {
                        if (index == dayCount - 1) {
                            bean.todayData = entity;
                        }
                        calendar.setTimeInMillis(dayTime);
                        int month = calendar.get(Calendar.MONTH);
                        // a new header per month, newest first
                        if (month != lastMonth) {
                            head = new DailyHeadEntity(dayTime);
                            bean.otherDataList.add(0, head);
                            lastMonth = month;
                        }
                        // Inserting at index 0 puts later days above earlier ones within a month,
                        // while imagePathList grows in day order.
                        head.addSubItem(0, entity);
                        String filePath = entity.getFilePath();
                        head.imagePathList.add(filePath);
                    }
                    // This also runs for days after today, so their reward pair goes into the
                    // newest header. The second reward is inserted above the first, and both sit
                    // above the day's entity.
                    if (head != null) {
                        DailyReward pair = ArtworkDatabase.dailyRewards.get(entity.getFilePath());
                        if (pair != null) {
                            DailyEntity firstEntity = new DailyEntity(pair.getRewardPath1());
                            firstEntity.imageLevelBean = levelMap.get("");
                            head.addSubItem(0, firstEntity);
                            head.imagePathList.add(firstEntity.getFilePath());
                            DailyEntity secondEntity = new DailyEntity(pair.getRewardPath2());
                            secondEntity.imageLevelBean = levelMap.get("");
                            head.addSubItem(0, secondEntity);
                            head.imagePathList.add(secondEntity.getFilePath());
                        }
                    }
                    entity.parent = head;
                    ImageIdRegistry.addDailyId(entity.id);
                }
                // States 0 and 2 show the sign-in UI and state 1 hides it.
                if (signState != 0 && signState != 2) {
                    if (signState == 1) {
                        bean.showSignUi = false;
                    }
                } else {
                    bean.showSignUi = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return bean;
    }

    /**
     * On the first call this stores today's midnight as both the end day and the click day. The
     * next getSignState call then sees an unclicked today and returns 0.
     */
    public static long getDailyEndTime() {
        long time = PrefsHelper.getLong(MyApp.getContext(), "DailyEndTime", -1L);
        if (time == -1L) {
            time = getDayStart(System.currentTimeMillis());
            PrefsHelper.putLong(MyApp.getContext(), "DailyEndTime", time);
            PrefsHelper.putLong(MyApp.getContext(), "DailySignClickTime", time);
        }
        return time;
    }

    /**
     * Returns 0 when signing in is still possible today, 1 when today's sign-in is done
     * and 2 when a sign-in of an earlier day moved the end time one day on.
     */
    public static int getSignState(long endTime) {
        long clickTime = PrefsHelper.getLong(MyApp.getContext(), "DailySignClickTime", -1L);
        boolean clicked = PrefsHelper.getBoolean(MyApp.getContext(), "DailySignClick", false);
        long today = getDayStart(System.currentTimeMillis());
        if (clickTime == today && !clicked) {
            return 0;
        }
        if (clickTime == today) {
            return 1;
        }
        // A click from an earlier day is used up once. The flag is cleared and the click day
        // becomes today, so the end day moves only one day per click. A counter at 7 is reset to 0
        // here.
        if (clicked) {
            PrefsHelper.putBoolean(MyApp.getContext(), "DailySignClick", false);
            PrefsHelper.putLong(MyApp.getContext(), "DailySignClickTime", getDayStart(System.currentTimeMillis()));
            PrefsHelper.putLong(MyApp.getContext(), "DailyEndTime", endTime + 86400000L);
            if (getSignClickDay() == 7) {
                PrefsHelper.putInt(MyApp.getContext(), "dailySignClickDay", 0);
            }
            return 2;
        }
        // On an earlier day with no click this returns 0 and leaves the stored click day
        // unchanged.
        return 0;
    }

    /**
     * The value is written only while it is absent, so every later load counts from the same first
     * day.
     */
    public static synchronized long getDailyStartTime() {
        long time = PrefsHelper.getLong(MyApp.getContext(), "DailyStartTime", -1L);
        if (time == -1L) {
            // the daily list starts six days before the first launch
            time = getDayStart(System.currentTimeMillis() - 518400000L);
            PrefsHelper.putLong(MyApp.getContext(), "DailyStartTime", time);
        }
        return time;
    }

    /**
     * Formatting to yyyyMMdd and parsing back drops the time of day, which gives local midnight in
     * the default time zone; for example, 15:30 becomes 00:00 of that day. If parsing fails, the
     * current time is returned instead.
     */
    public static long getDayStart(long millis) {
        long time;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
            time = simpleDateFormat.parse(simpleDateFormat.format(Long.valueOf(millis))).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = System.currentTimeMillis();
        }
        return time;
    }

    /**
     * Builds the unlocked level list with the newest level first. Example at user level 5: levels
     * up to 5 are listed, the image IDs of levels 6 to 8 are only registered, and the first level
     * 9 ends the walk. An exception is logged and the items gathered so far are returned.
     */
    public static synchronized List<MultiItemEntity> getLevelItems() {
        UserInfo userInfo = UserManager.getUserInfo();
        Map<String, ImageLevelBean> levelMap = loadImageLevelMap();
        List<MultiItemEntity> list = new ArrayList<>();
        try {
            for (BigLevelBean bigLevel : BigLevelBean.getBigLevelListFromLocalJson()) {
                List<SmallLevelBean> smallLevelList = bigLevel.smallLevelList;
                for (SmallLevelBean smallLevel : smallLevelList) {
                    // levels more than three above the user's level end the list
                    if (smallLevel.level <= userInfo.smallLevelBean.level + 3) {
                        // Reverses the bean's own image list in place, and the sub-items and paths
                        // follow that order.
                        Collections.reverse(smallLevel.imageList);
                        for (ImageBean image : smallLevel.imageList) {
                            if (smallLevel.level <= userInfo.smallLevelBean.level) {
                                image.imageLevelBean = levelMap.get(image.expLevel);
                                smallLevel.imagePathList.add(image.getFilePath());
                            }
                            ImageIdRegistry.addLevelId(image.id);
                        }
                        if (smallLevel.level <= userInfo.smallLevelBean.level && !smallLevel.imageList.isEmpty()) {
                            if (smallLevelList.indexOf(smallLevel) == smallLevelList.size() - 1) {
                                smallLevel.isLastOfBigLevel = true;
                            }
                            smallLevel.setSubItems(smallLevel.imageList);
                            list.add(0, smallLevel);
                        }
                        continue;
                    }
                    return list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps each level name in the image_level asset to its bean, and a repeated name keeps the
     * last one. On any read or parse error the map keeps what was added before it, possibly
     * nothing, so later lookups return null.
     */
    public static synchronized Map<String, ImageLevelBean> loadImageLevelMap() {
        Map<String, ImageLevelBean> map = new ArrayMap<>();
        try {
            String json = IoUtils.readToString(MyApp.getContext().getAssets().open("data/image_level"));
            Type type = new TypeToken<List<ImageLevelBean>>() {}.getType();
            for (ImageLevelBean imageLevelBean : (List<ImageLevelBean>) new Gson().fromJson(json, type)) {
                map.put(imageLevelBean.level, imageLevelBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Sets the click flag and stamps today as the click day. The counter then moves through 0 to
     * 7, since modulo 8 turns 7 + 1 into 0.
     */
    public static void markSignClicked() {
        PrefsHelper.putBoolean(MyApp.getContext(), "DailySignClick", true);
        int day = (getSignClickDay() + 1) % 8;
        PrefsHelper.putLong(MyApp.getContext(), "DailySignClickTime", getDayStart(System.currentTimeMillis()));
        PrefsHelper.putInt(MyApp.getContext(), "dailySignClickDay", day);
    }

    public static int getSignClickDay() {
        return PrefsHelper.getInt(MyApp.getContext(), "dailySignClickDay", 0);
    }
}
