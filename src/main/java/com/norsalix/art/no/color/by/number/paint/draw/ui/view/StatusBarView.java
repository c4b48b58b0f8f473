/*
 * Spacer view whose height is always the status bar height from ScreenUtils and whose width is the
 * size its parent offers.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class StatusBarView extends View {

    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Below API 23, a view without its own background gets a fixed fallback color.
        if (Build.VERSION.SDK_INT < 23 && getBackground() == null) {
            setBackgroundColor(Color.parseColor("#80FF8985"));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        // The height spec is ignored entirely, so heights set in XML have no effect.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), statusBarHeight);
    }
}
