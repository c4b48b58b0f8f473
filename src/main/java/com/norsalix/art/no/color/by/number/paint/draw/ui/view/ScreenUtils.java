package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen helpers used by the activities and dialogs; the conversions are those of DisplayUtils.
 */
public final class ScreenUtils {

    /** Column width, in dp, of the picture grids. */
    private static final int GRID_COLUMN_DP = 167;

    private ScreenUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int dpToPx(float dp) {
        return DisplayUtils.dpToPx(dp);
    }

    public static int pxToDp(Context context, float px) {
        return DisplayUtils.pxToDp(context, px);
    }

    public static int getScreenWidth() {
        return DisplayUtils.getScreenWidth();
    }

    public static int screenWidth() {
        return DisplayUtils.getScreenWidth();
    }

    public static int getWindowWidth(Context context) {
        return DisplayUtils.getWindowWidth(context);
    }

    /** The window width in dp. */
    public static int getDisplay(Context context) {
        return pxToDp(context, getWindowWidth(context));
    }

    /** Grid columns for a width in dp: one per 167 dp, at least 2. */
    public static int getSpanCount(Context context, int widthDp) {
        return Math.max(widthDp / GRID_COLUMN_DP, 2);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dpToPx(context, 24);
    }

    /** Lays the content out under a transparent status bar. */
    public static void applyFullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** Hides the navigation bar until the user swipes it in. */
    public static void applyImmersive(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
