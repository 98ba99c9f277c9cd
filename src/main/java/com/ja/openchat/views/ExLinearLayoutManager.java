/*
 * A linear layout manager whose child layout pass catches IndexOutOfBoundsException from the base
 * class, prints the stack trace and returns instead of crashing.
 */
package com.ja.openchat.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据在布局过程中被刷新时RecyclerView会抛出IndexOutOfBoundsException（Inconsistency detected），这里吞掉它，下一次布局会重新对齐
 */
public class ExLinearLayoutManager extends LinearLayoutManager {

    public ExLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // When caught, this layout pass ends early and the views keep their previous
            // positions.
            e.printStackTrace();
        }
    }
}
