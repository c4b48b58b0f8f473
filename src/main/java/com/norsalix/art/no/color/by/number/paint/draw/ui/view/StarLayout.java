/*
 * Star rating row built on FloatLayout. Inflation adds ten image children, and setStar then shows
 * filled stars for the earned count, grey stars up to the total, and hides the rest.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class StarLayout extends FloatLayout {

    private final int MAX_STAR_COUNT = 10;

    public StarLayout(Context context) {
        super(context);
    }

    public StarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // setStar casts children 0-9 to ImageView, so these ten views must be added before it is
        // called.
        for (int i = 0; i < MAX_STAR_COUNT; i++) {
            addView(new ImageView(getContext()));
        }
    }

    public void setStar(int more, int total) {
        // Totals of five or fewer use the large drawables. For example, more 3 and total 5 shows
        // three large filled stars, two large grey ones and hides five. Counts above ten are
        // capped by the number of views.
        boolean isLargeStar = total <= 5;
        int moreStarResId = isLargeStar ? R.drawable.star_large : R.drawable.star_small;
        int lessStarResId = isLargeStar ? R.drawable.star_large_grey : R.drawable.star_small_grey;

        for (int i = 0; i < MAX_STAR_COUNT; i++) {
            ImageView imageView = (ImageView) getChildAt(i);

            if (i < more) {
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(moreStarResId);
            } else if (i < total) {
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(lessStarResId);
            } else {
                // Clearing the image drops the drawable that a hidden star still held.
                imageView.setImageBitmap(null);
                imageView.setVisibility(GONE);
            }
        }
    }
}
