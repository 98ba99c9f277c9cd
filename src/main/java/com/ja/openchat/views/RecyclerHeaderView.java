/*
 * Header laid over a RecyclerView that moves with the list. attachTo adds an item decoration that
 * pushes the top item down by this view's current height, and a scroll listener that shifts this
 * view up by the list's scroll offset. onSizeChanged recomputes the decorations when the height
 * changes, so the gap follows the header.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 叠在RecyclerView上方、随列表一起滚动的头部：attachTo后列表最上面的条目上方留出头部的高度，头部按列表的滚动距离上移
 */
public class RecyclerHeaderView extends FrameLayout {
    private RecyclerView mRecyclerView;

    public RecyclerHeaderView(Context context) {
        super(context);
    }

    public RecyclerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // In a reversed LinearLayoutManager, the last adapter position is drawn at the
                // top, so that item gets the gap instead of position 0; with 10 items reversed, it
                // is position 9.
                boolean reversed = parent.getLayoutManager() instanceof LinearLayoutManager
                        && ((LinearLayoutManager) parent.getLayoutManager()).getReverseLayout();
                int topPosition = reversed ? state.getItemCount() - 1 : 0;
                // A GONE header adds no gap, so hiding it closes the space.
                if (position == topPosition && getVisibility() != GONE) {
                    outRect.top = getHeight();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                syncPosition();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRecyclerView != null && h != oldh) {
            mRecyclerView.invalidateItemDecorations();
        }
    }

    private void syncPosition() {
        // The offset is measured from the top of the content, so after 120 px of scrolling the
        // header sits at -120. mRecyclerView is only set by attachTo, which must run first.
        setTranslationY(-mRecyclerView.computeVerticalScrollOffset());
    }
}
