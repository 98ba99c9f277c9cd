/*
 * Image carousel that wraps a ViewPager. setPages copies the data into mPages and installs a fresh
 * BannerAdapter, which asks the HolderCreator for a view per page and reports taps to
 * OnPageItemClickListener. Page changes update the optional IndicatorView. Auto-play is a
 * self-reposting Runnable. Any height that is not exact is made equal to the width.
 */
package com.ja.openchat.views.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 可左右翻的图片轮播：每页的View由HolderCreator生成，页码同步到IndicatorView，点击回调OnPageItemClickListener；
 * 可自动轮播。高度不是确定值时取与宽度相同。
 */
public class Banner extends FrameLayout {
    /**
     * Delay between auto-play steps, in milliseconds.
     */
    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager mViewPager;
    /**
     * The banner's own copy of the page data. The adapter's count and items are read from here.
     */
    private final List<Object> mPages = new ArrayList<>();
    private IndicatorView mIndicator;
    private ImageRoundHolderCreator mHolderCreator;
    private OnPageItemClickListener mOnPageClickListener;
    private boolean mAutoPlay;

    /**
     * Moves one page forward with wrap-around; with 3 pages, page 2 goes to 0. It posts itself
     * again only while mAutoPlay is on and there is more than one page, so switching off or
     * leaving a single page ends the chain.
     */
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mAutoPlay && mPages.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPages.size());
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) {
                    // Keeps the indicator in step for both swipes and auto-play.
                    mIndicator.setSelectedPosition(position);
                }
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param attachToBanner true时把indicator放进Banner底部；false表示它已在布局里
     */
    public Banner setIndicator(IndicatorView indicator, boolean attachToBanner) {
        mIndicator = indicator;
        // The indicator is added only if it has no parent yet, because a view can belong to just
        // one parent.
        if (attachToBanner && indicator.getParent() == null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.BOTTOM);
            params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
            addView(indicator, params);
        }
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        // Pending steps are removed before a new one is posted, so repeated calls never run two
        // timers at once.
        removeCallbacks(mAutoPlayTask);
        if (autoPlay) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
        return this;
    }

    public Banner setHolderCreator(ImageRoundHolderCreator holderCreator) {
        mHolderCreator = holderCreator;
        return this;
    }

    public Banner setOnPageClickListener(OnPageItemClickListener listener) {
        mOnPageClickListener = listener;
        return this;
    }

    public void setPages(List<?> pages) {
        mPages.clear();
        if (pages != null) {
            mPages.addAll(pages);
        }
        // A new adapter on each call rebuilds every page. mHolderCreator must be set before this
        // if any pages exist, because instantiateItem calls it.
        mViewPager.setAdapter(new BannerAdapter());
        if (mIndicator != null) {
            mIndicator.setCount(mPages.size());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer when the banner leaves the window. Only another setAutoPlay(true) starts
        // it again.
        removeCallbacks(mAutoPlayTask);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // A height that is not exact is forced to the width, so the banner is square; a 1080
            // px width gives 1080 px of height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = mHolderCreator.createView(getContext(), position, mPages.get(position));
            // The lambda captures the position, so a tap reports that page's index.
            view.setOnClickListener(v -> {
                if (mOnPageClickListener != null) {
                    mOnPageClickListener.onPageItemClick(v, position);
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view == object;
        }
    }
}
