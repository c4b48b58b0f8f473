package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.norsalix.art.no.color.by.number.paint.draw.R;

/**
 * The attribute sets of the custom views (res/values/attrs_colour.xml). The views read each
 * attribute at its R.styleable index.
 */
public final class AttrIds {
    public static final int[] TipsView = R.styleable.TipsView;
    public static final int[] StrokeTextView = R.styleable.StrokeTextView;
    public static final int[] SquareCardView = R.styleable.SquareCardView;
    public static final int[] SquareLinearLayout = R.styleable.SquareLinearLayout;

    private AttrIds() {
    }
}
