package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.view.View;

/**
 * Gives buttons the press feedback of {@link TouchFeedbackListener}. Null views are skipped. The
 * screens call it under several names; all of them do the same.
 */
public final class ClickEffects {
    private ClickEffects() {
    }

    public static void apply(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnTouchListener(new TouchFeedbackListener());
            }
        }
    }

    public static void applyClickEffect(View view) {
        apply(view);
    }

    public static void applyClickEffects(View... views) {
        apply(views);
    }

    public static void applyPressEffect(View view) {
        apply(view);
    }

    public static void applyPressEffects(View... views) {
        apply(views);
    }

    public static void addClickEffect(View... views) {
        apply(views);
    }

    public static void addClickEffects(View... views) {
        apply(views);
    }

    public static void addPressEffect(View... views) {
        apply(views);
    }
}
