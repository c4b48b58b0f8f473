package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;

import com.norsalix.art.no.color.by.number.paint.draw.MyApp;

import java.util.Calendar;

/**
 * The player's tools (bomb, wand, bucket), the drawer switches, the music choice, the gender
 * theme, the milestone style and the day the VIP gift was last claimed, kept in PrefsHelper.
 */
public class ToolInventory {
    /** Tools a new player starts with, of each kind. */
    private static final int START_TOOLS = 3;

    private static Context context() {
        return MyApp.getContext();
    }

    public static int getBombCount() {
        return PrefsHelper.getInt(context(), "tool_bomb", START_TOOLS);
    }

    public static void setBombCount(int count) {
        PrefsHelper.putInt(context(), "tool_bomb", count);
    }

    public static int getWandCount() {
        return PrefsHelper.getInt(context(), "tool_wand", START_TOOLS);
    }

    public static void setWandCount(int count) {
        PrefsHelper.putInt(context(), "tool_wand", count);
    }

    public static int getBucketCount() {
        return PrefsHelper.getInt(context(), "tool_bucket", START_TOOLS);
    }

    public static void setBucketCount(int count) {
        PrefsHelper.putInt(context(), "tool_bucket", count);
    }

    public static boolean isSoundEnabled() {
        return PrefsHelper.getBoolean(context(), "switch_sound", true);
    }

    public static void setSoundEnabled(boolean enabled) {
        PrefsHelper.putBoolean(context(), "switch_sound", enabled);
        MusicPlayer.getInstance().resume();
    }

    public static boolean isVibrateEnabled() {
        return PrefsHelper.getBoolean(context(), "switch_vibrate", true);
    }

    public static void setVibrateEnabled(boolean enabled) {
        PrefsHelper.putBoolean(context(), "switch_vibrate", enabled);
    }

    public static boolean isPreviewWindowEnabled() {
        return PrefsHelper.getBoolean(context(), "switch_preview_window", true);
    }

    public static void setPreviewWindowEnabled(boolean enabled) {
        PrefsHelper.putBoolean(context(), "switch_preview_window", enabled);
    }

    public static boolean isColorAnimEnabled() {
        return PrefsHelper.getBoolean(context(), "switch_color_anim", true);
    }

    public static void setColorAnimEnabled(boolean enabled) {
        PrefsHelper.putBoolean(context(), "switch_color_anim", enabled);
    }

    /** 0 is female, 1 male. */
    public static int getThemeGender() {
        return PrefsHelper.getInt(context(), "theme_gender", 0);
    }

    public static void setThemeGender(int gender) {
        PrefsHelper.putInt(context(), "theme_gender", gender);
    }

    /** Position of the chosen track in the music list. */
    public static int getBgmIndex() {
        return PrefsHelper.getInt(context(), "bgm_index", 0);
    }

    public static void setBgmIndex(int index) {
        PrefsHelper.putInt(context(), "bgm_index", index);
    }

    /** The raw resource bgm_<index> of the chosen track, 0 when there is none or sound is off. */
    public static int getSelectedId() {
        Context context = context();
        return isSoundEnabled() ? context.getResources().getIdentifier("bgm_" + getBgmIndex(), "raw", context.getPackageName()) : 0;
    }

    /** 0 is the baby style of the milestone strip. */
    public static int getMilestoneStyle() {
        return PrefsHelper.getInt(context(), "milestone_style", 0);
    }

    /** True until the VIP gift is claimed today. */
    public static boolean isVipGiftPending() {
        return PrefsHelper.getInt(context(), "vip_gift_day", -1) != today();
    }

    public static void setGiftClaimed(boolean claimed) {
        PrefsHelper.putInt(context(), "vip_gift_day", claimed ? today() : -1);
    }

    private static int today() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
