/*
 * Linear layout whose height comes from its width. Measurement passes the width spec through and
 * builds the height spec as the width times a ratio read from XML, so the default ratio of 1.0
 * gives a square.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class SquareLinearLayout extends LinearLayout {

    /**
     * Height-to-width ratio, fixed at construction.
     */
    private final float whPercent;

    public SquareLinearLayout(@NonNull Context context) {
        this(context, null);
    }

    public SquareLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.SquareLinearLayout);
        whPercent = typedArray.getFloat(R.styleable.SquareLinearLayout_layout_whPercent, 1.0f);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // The height spec reuses the width's mode and ignores the parent's height constraint.
        // Width 401 EXACTLY with ratio 0.75 gives height 300 EXACTLY, because the cast truncates
        // 300.75.
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, mode), MeasureSpec.makeMeasureSpec((int) (w * whPercent), mode));
    }
}
