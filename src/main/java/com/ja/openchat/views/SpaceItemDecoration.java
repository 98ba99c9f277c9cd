/*
 * Sets item offsets for a RecyclerView. For a GridLayoutManager, it splits the spacing across
 * columns using each item's span index and span size, so every gap comes out equal. For other
 * layout managers, it adds space before each item along the given orientation, and with
 * includeEdge also on both sides and after the last item.
 */
package com.ja.openchat.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表/网格条目之间的间距。网格时按GridLayoutManager的列分配左右间距；includeEdge为true时四周也留出间距。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean includeEdge;
    private final int orientation;

    /**
     * @param orientation 非网格时条目排列的方向：RecyclerView.VERTICAL 或 RecyclerView.HORIZONTAL
     */
    public SpaceItemDecoration(int space, boolean includeEdge, int orientation) {
        this.space = space;
        this.includeEdge = includeEdge;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed, or not yet bound to a position, report NO_POSITION and get no
        // offset.
        if (position == RecyclerView.NO_POSITION) return;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = manager.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            // column is the span where the item starts and columnEnd is one past its last span, so
            // wide items are handled too.
            int column = lookup.getSpanIndex(position, spanCount);
            int columnEnd = column + lookup.getSpanSize(position);
            boolean firstRow = lookup.getSpanGroupIndex(position, spanCount) == 0;
            if (includeEdge) {
                // With 3 spans and space 30: column 0 gets left 30 and right 10, column 1 gets 20
                // and 20, column 2 gets 10 and 30. Every gap and both outer edges are then 30.
                outRect.left = space - column * space / spanCount;
                outRect.right = columnEnd * space / spanCount;
                outRect.top = firstRow ? space : 0;
                outRect.bottom = space;
            } else {
                // Without edges, with 3 spans and space 30: column 0 gets 0 and 20, column 1 gets
                // 10 and 10, column 2 gets 20 and 0. Inner gaps stay 30 and the outer edges are 0.
                outRect.left = column * space / spanCount;
                outRect.right = space - columnEnd * space / spanCount;
                outRect.top = firstRow ? 0 : space;
            }
            return;
        }
        // Only position 0 counts as first. Without includeEdge, it alone skips the leading space.
        boolean first = position == 0;
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.left = first && !includeEdge ? 0 : space;
            if (includeEdge) {
                outRect.top = space;
                outRect.bottom = space;
                if (position == state.getItemCount() - 1) outRect.right = space;
            }
        } else {
            outRect.top = first && !includeEdge ? 0 : space;
            if (includeEdge) {
                outRect.left = space;
                outRect.right = space;
                if (position == state.getItemCount() - 1) outRect.bottom = space;
            }
        }
    }
}
