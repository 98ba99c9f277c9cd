/*
 * A click listener that drops any click arriving within 800 ms of the last accepted click.
 */
package com.zy.openchat.util;

import android.view.View;

/**
 * 防重复点击：间隔不到 MIN_CLICK_DELAY_TIME 的点击被忽略，其余交给 onClickView。
 */
public abstract class PreventRepeatOnClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 800;

    /**
     * Starts at 0, so the first click always passes. Ignored clicks don't move it: clicks at 1000,
     * 1500 and 1900 ms run the first and third only.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = java.lang.System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onClickView(v);
        }
    }

    public abstract void onClickView(View v);
}
