/*
 * Gives items in a horizontal color list 4.5 dp of inner spacing on each side and 7 dp at the two
 * outer ends. Neighboring items end up 9 dp apart.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;

public class SelectColorItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The last item is found by comparing with this count, which is fixed at construction and does
     * not follow later changes in the adapter's size.
     */
    public int itemCount;
    public SelectColorItemDecoration(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int middleOffset = DisplayUtils.dp2px(view.getContext(), 4.5f);
        int endOffset = DisplayUtils.dp2px(view.getContext(), 7f);

        // Position 0 is tested first, so with itemCount 1 the only item gets 7 dp on its left and
        // 4.5 dp on its right.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = endOffset;
            outRect.right = middleOffset;
        } else if (parent.getChildAdapterPosition(view) == itemCount-1) {
            outRect.left = middleOffset;
            outRect.right = endOffset;
        } else {
            outRect.left = middleOffset;
            outRect.right = middleOffset;
        }
    }
}
