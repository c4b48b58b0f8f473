/*
 * Adds fixed spacing around the items of a RecyclerView laid out in rows of spanCount items.
 * getItemOffsets finds the row count and the row of the current item. It then passes them to one
 * of two helpers, chosen by orientation. Each helper always sets the two sides across the scroll
 * direction. It sets the leading side only on row 1, and the trailing side on every row except the
 * last, unless includeEdge is set.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格 item 的间距分割线
 */

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount; // 一行几个Item
    public boolean includeEdge; // 是否靠近外侧（最左侧和最右侧）

    public int orientation;


    public int leftOffset;
    public int topOffset;
    public int rightOffset;
    public int bottomOffset;

    public GridDividerItemDecoration(int spanCount, int orientation, int leftOffset, int topOffset, int rightOffset, int bottomOffset,
                                     boolean includeEdge) {
        this.spanCount = spanCount;
        this.orientation = orientation;
        this.includeEdge = includeEdge;
        this.leftOffset = leftOffset;
        this.topOffset = topOffset;
        this.rightOffset = rightOffset;
        this.bottomOffset = bottomOffset;
    }

    public final void applyVerticalOffsets(Rect outRect, int line, int lineCount) {

        outRect.top = topOffset;
        outRect.bottom = bottomOffset;

        if (line == 1) {
            outRect.left = leftOffset;
        }

        if (line<lineCount) {
            outRect.right = rightOffset;
        } else{
            if(includeEdge) {
                outRect.right = rightOffset;
            }
        }
    }

    /**
     * Called for VERTICAL orientation, where a line is a row. Left and right are always set, top
     * only for row 1, and bottom for every row before the last, or for the last row as well when
     * includeEdge is true.
     */
    public final void applyHorizontalOffsets(Rect outRect, int line, int lineCount) {

        outRect.left = leftOffset;
        outRect.right = rightOffset;

        if (line == 1) {
            outRect.top = topOffset;
        }

        if (line<lineCount) {
            outRect.bottom = bottomOffset;
        } else{
            if(includeEdge) {
                outRect.bottom = bottomOffset;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // lineCount is the ceiling of count / spanCount; for example, 7 items with spanCount 3
        // give 7 / 3 = 2 plus 1 for the remainder, which is 3 lines.
        int count = parent.getAdapter().getItemCount();
        int lineCount = 0;
        if(count % spanCount == 0) {
            lineCount = count / spanCount;
        }else {
            lineCount = (count / spanCount)+1;
        }
        // item position
        int position = parent.getChildAdapterPosition(view);
        int line = (position/spanCount)+1;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        //height为0的item不设置间距
        if(lp.height == 0) {
            return;
        }

        // Orientation values other than VERTICAL and HORIZONTAL leave outRect unchanged.
        if (orientation == LinearLayoutManager.VERTICAL) {

            applyHorizontalOffsets(outRect, line, lineCount);

        } else if (orientation == LinearLayoutManager.HORIZONTAL) {

            applyVerticalOffsets(outRect, line, lineCount);

        }
    }

}
