/*
 * Makes a CardView whose height is its measured width times the ratio read from the card_whPercent
 * attribute, so by default the card is square.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class SquareCardView extends CardView {

    private final float whPercent;

    public SquareCardView(@NonNull Context context) {
        this(context, null);
    }

    public SquareCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.SquareCardView);
        // card_whPercent is the height-to-width ratio; it defaults to 1, a square.
        whPercent = typedArray.getFloat(R.styleable.SquareCardView_card_whPercent, 1);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // A width of 300 with ratio 1.5 gives 450, truncated to int. The height spec reuses the
        // width's mode, so an exact width yields an exact height.
        int height = (int) (whPercent * width);

        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, widthMode));
    }

}
