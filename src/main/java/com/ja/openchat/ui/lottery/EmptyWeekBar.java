/*
 * Provides a week header that takes no vertical space: it is hidden on construction and measured
 * at zero height while keeping the width the parent computes, so a calendar using it shows no
 * weekday row.
 */
package com.ja.openchat.ui.lottery;

import android.content.Context;
import android.view.View;

import com.haibin.calendarview.WeekBar;

public class EmptyWeekBar extends WeekBar {
    public EmptyWeekBar(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), 0);
    }
}
