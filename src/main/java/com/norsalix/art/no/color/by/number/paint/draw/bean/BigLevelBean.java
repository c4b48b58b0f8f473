/*
 * Describes one big level, a named group of small levels, and loads the big-level catalogue with
 * Gson from the local file <localFilePath>/level/big_level. The static readers all get their text
 * from getJsonFromLocal. getBigLevelListFromLocalJson reads only the "list" array, while
 * getBigLevelFromLocalJson maps the whole root object. Equality and hashing use only id, so list
 * lookups such as indexOf match by id. The drawable and title lookups build resource names from id
 * at runtime, and the drawable names also depend on the current theme gender.
 */
package com.norsalix.art.no.color.by.number.paint.draw.bean;

import android.content.Context;

import androidx.annotation.DrawableRes;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.IoUtils;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BigLevelBean {

    /**
     * Placeholder entry whose id and name are both LEVEL_COMING_SOON, so its drawable lookups
     * resolve names ending in level_coming_soon.
     */
    public static final BigLevelBean LEVEL_COMING_SOON = new BigLevelBean("LEVEL_COMING_SOON", "LEVEL_COMING_SOON");

    /**
     * 大关卡的id
     */
    public String id = "";

    /**
     * 大关卡的名字
     */
    public String name = "";

    /**
     * Filled from the JSON key small_level; the field starts as an empty list, so callers can
     * iterate it when the key is absent.
     */
    @SerializedName("small_level")
    public List<SmallLevelBean> smallLevelList = new ArrayList<>();

    public BigLevelBean() {
    }

    public BigLevelBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Parses the whole file without catching errors, unlike the list reader below, so malformed
     * JSON reaches the caller as an exception.
     */
    public static BigLevel getBigLevelFromLocalJson() {
        String json = getJsonFromLocal();
        return new Gson().fromJson(json, BigLevel.class);
    }

    /**
     * Returns an empty list when the root has no list key or when reading or parsing throws; the
     * stack trace is printed and the failure is otherwise ignored.
     */
    public static List<BigLevelBean> getBigLevelListFromLocalJson() {
        try {
            String json = getJsonFromLocal();
            JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();
            if (jsonObject.has("list")) {
                JsonElement jsonElement = jsonObject.get("list");
                Type type = new TypeToken<List<BigLevelBean>>() {

                }.getType();
                return new Gson().fromJson(jsonElement, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static String getJsonFromLocal() {
        File file = new File(MyApp.localFilePath + "/level", "big_level");
        return IoUtils.readFile(file);
    }

    /**
     * Returns 0 when the version key is missing, is not an integer, or the text cannot be parsed
     * as a JSON object.
     */
    public static int getVersionFromJson(String json) {
        try {
            JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();
            if (jsonObject.has("version")) {
                return jsonObject.get("version").getAsInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Two beans are equal only when both ids are non-null and match; names and small levels
        // are ignored.
        if (obj instanceof BigLevelBean) {
            BigLevelBean cview = (BigLevelBean) obj;
            return (id != null && cview.id != null && id.equals(cview.id));
        }
        // An argument that is not a BigLevelBean falls back to identity comparison.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Resolves a drawable by name: gender 0 with id L2 gives img_big_level_female_l2, and
     * getIdentifier returns 0 when no such drawable exists.
     */
    @DrawableRes
    public int getDrawableRes() {
        Context context = MyApp.getContext();
        String gender = (ToolInventory.getThemeGender() == 0) ? "female" : "male";
        String resName = "img_big_level_" + gender + "_" + id.toLowerCase();
        return context.getResources().getIdentifier(
                resName,
                "drawable",
                context.getPackageName());
    }

    /**
     * Uses the same naming as getDrawableRes plus a _mask suffix, so id L2 with a gender other
     * than 0 gives img_big_level_male_l2_mask.
     */
    @DrawableRes
    public int getMaskDrawableRes() {
        Context context = MyApp.getContext();
        String gender = (ToolInventory.getThemeGender() == 0) ? "female" : "male";
        String resName = "img_big_level_" + gender + "_" + id.toLowerCase() + "_mask";
        return context.getResources().getIdentifier(
                resName,
                "drawable",
                context.getPackageName());
    }

    /**
     * 获取UI上显示的title
     */
    public String getShownName() {
        Context context = MyApp.getContext();
        String resName = "big_level_" + id.toLowerCase();
        int res = context.getResources().getIdentifier(
                resName,
                "string",
                context.getPackageName());
        // A missing string resource yields id 0, so the name from the JSON is shown instead; id L2
        // looks up big_level_l2.
        if (res > 0) {
            return context.getString(res);
        } else {
            return name;
        }
    }

    @Override
    public String toString() {
        return "BigLevelBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", smallLevelList=" + smallLevelList +
                '}';
    }
}
