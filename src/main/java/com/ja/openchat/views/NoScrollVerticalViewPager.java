/*
 * Turns the horizontal ViewPager into a vertical one. The page transformer moves each page from
 * its horizontal slot to a vertical one, and touch coordinates are swapped and rescaled before
 * ViewPager handles them. setNoScroll(true) makes both touch methods return false, so swipes do
 * nothing.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 竖向翻页的ViewPager（短视频式）：触摸坐标x/y互换交给ViewPager，页面用transformer竖向摆放；setNoScroll(true)时禁止手势翻页（横屏时）
 */
public class NoScrollVerticalViewPager extends ViewPager {
    private boolean mNoScroll;

    public NoScrollVerticalViewPager(Context context) {
        super(context);
        init();
    }

    public NoScrollVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancels the pager's horizontal offset and moves the page by the same fraction of
                // its height; at position 1 the page sits exactly one height below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setNoScroll(boolean noScroll) {
        this.mNoScroll = noScroll;
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            // Vertical position is mapped onto the width and horizontal position onto the height,
            // so a vertical drag reads as a horizontal one. On a 1080x1920 view, y 960 becomes x
            // 540. With zero size, the event is left as is.
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mNoScroll) return false;
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time gives back the original coordinates, because the same event
        // object continues through dispatch to the children.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mNoScroll) return false;
        return super.onTouchEvent(swapXY(ev));
    }
}
