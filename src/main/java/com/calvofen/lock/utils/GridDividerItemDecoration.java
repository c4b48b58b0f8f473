/*
 * RecyclerView decoration that gives every item the same four margins. It adds extra space before
 * the first and after the last row (vertical) or column (horizontal) of a grid. getItemOffsets
 * turns the adapter position into a 1-based line index using spanCount and counts the lines. It
 * then hands both values to the horizontal or vertical helper, depending on orientation.
 */
package com.calvofen.lock.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


public final class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final Companion Companion = new Companion(null);
    public int orientation;
    public int spanCount;
    public int leftMargin;
    public int rightMargin;
    public int topMargin;
    public int bottomMargin;
    public int topOffset;
    public int bottomOffset;
    public int leftOffset;
    public int rightOffset;

    /**
     * Values are stored without validation. spanCount must not be zero, or getItemOffsets throws
     * ArithmeticException on the modulo.
     */
    public GridDividerItemDecoration(int orientation, int spanCount, int leftMargin, int rightMargin, int topMargin, int bottomMargin, int topOffset, int bottomOffset, int leftOffset, int rightOffset) {
        this.orientation = orientation;
        this.spanCount = spanCount;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
    }


    public final void setHorizontalOffsets(Rect outRect, int adapterPosition, int maxAdapterPosition) {
        outRect.left = leftMargin;
        outRect.right = rightMargin;
        outRect.top = topMargin;
        outRect.bottom = bottomMargin;

        if (adapterPosition == 1) {
            outRect.left += leftOffset;
        }
        if (adapterPosition >= maxAdapterPosition) {
            outRect.right += rightOffset;
        }
    }

    public final void setVerticalOffsets(Rect outRect, int adapterPosition, int maxAdapterPosition) {
        outRect.left = leftMargin;
        outRect.right = rightMargin;
        outRect.top = topMargin;
        outRect.bottom = bottomMargin;

        if (adapterPosition == 1) {
            outRect.top += topOffset;
        }

        if (adapterPosition >= maxAdapterPosition) {
            outRect.bottom += bottomOffset;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        RecyclerView.Adapter adapter = parent.getAdapter();


        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        int sum = spanCount;
        int max = (itemCount % sum == 0) ? itemCount / sum : (itemCount / sum) + 1;
        // 1-based row (or column) index of the item
        int adapterPosition = (parent.getChildAdapterPosition(view) / spanCount) + 1;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Items whose layout height is exactly 0 get no offsets set here.
        if (layoutParams.height != 0) {
            // The values 0 and 1 match RecyclerView's HORIZONTAL and VERTICAL. Any other
            // orientation sets no offsets.
            if (orientation == 0) {
                this.setHorizontalOffsets(outRect, adapterPosition, max);
            } else if (orientation == 1) {
                this.setVerticalOffsets(outRect, adapterPosition, max);
            }

        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
