/*
 * Static helper that detaches a view from its current parent so it can be added somewhere else.
 */
package com.ja.openchat.views;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class Utils {

    /**
     * 把View从它的父布局中移除（播放器在列表条目间移动前调用）
     */
    public static void removeViewFormParent(View v) {
        // A null view, or a view whose parent is null or not a ViewGroup, is left as it is.
        if (v == null) return;
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }
}
