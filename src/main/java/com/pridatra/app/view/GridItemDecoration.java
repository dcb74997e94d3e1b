/*
 * Gives each grid cell left, right and top offsets so that items in a RecyclerView with a fixed
 * column count get even gaps, optionally also on the outer edges. The column comes from the
 * adapter position, so spanCount must be positive and match the layout's span count.
 */
package com.pridatra.app.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private boolean includeEdge;
    private int spanCount;
    private int hSpacing;
    private int vSpacing;

    /**
     * 不适用横向和纵向间距不同的网格
     *
     * @param spanCount   span 列数
     * @param spacing     间距
     * @param includeEdge 是否需要边间距
     */

    public GridItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.hSpacing = spacing;
        this.vSpacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * 适用横向和纵向间距不同的网格
     *
     * @param spanCount   span 列数
     * @param hSpacing    横向间距
     * @param vSpacing    纵向间距
     * @param includeEdge 是否需要边间距
     */
    public GridItemDecoration(int spanCount, int hSpacing, int vSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.hSpacing = hSpacing;
        this.vSpacing = vSpacing;
        this.includeEdge = includeEdge;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            // Example with 3 columns and spacing 30: columns 0, 1 and 2 get left/right of 30/10,
            // 20/20 and 10/30, so each inner gap is 30 and both edges are 30.
            outRect.left = hSpacing - column * hSpacing / spanCount;
            outRect.right = (column + 1) * hSpacing / spanCount;

            outRect.top = vSpacing;
        } else {
            // The same example without edges gives 0/20, 10/10 and 20/0, and the first row gets no
            // top offset; integer division truncates when the spacing is not a multiple of
            // spanCount.
            outRect.left = column * hSpacing / spanCount;
            outRect.right = hSpacing - (column + 1) * hSpacing / spanCount;
            if (position >= spanCount) {
                outRect.top = vSpacing;
            }
        }
    }
}
