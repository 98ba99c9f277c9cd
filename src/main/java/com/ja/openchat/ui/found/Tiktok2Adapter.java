/*
 * Pages blog posts in a ViewPager. Each page is an item_tik_tok view whose TikTokView gets a
 * BlogInfo and the entry at the same position in a parallel index list. Views removed by
 * destroyItem go into a pool, and instantiateItem takes the first pooled view before inflating a
 * new one, recovering its ViewHolder from the view tag. getCount follows only the blog list, so
 * the index list must be at least as long.
 */
package com.ja.openchat.ui.found;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.ja.openchat.R;
import com.ja.openchat.views.TikTokView;
import com.zy.openchat.core.model.circle.BlogInfo;

import java.util.ArrayList;
import java.util.List;

public class Tiktok2Adapter extends PagerAdapter {

    private List<BlogInfo> mVideoBeans;
    private List<Integer> mVideoIndexs;
    private List<View> mViewPool = new ArrayList<>();
    /**
     * Top margin applied to each page's fullscreen button on every bind, including on reused
     * views.
     */
    private int statusHeight = 0;

    public Tiktok2Adapter(List<BlogInfo> videoBeans, List<Integer> videoIndexs, int statusHeight) {
        mVideoBeans = videoBeans;
        mVideoIndexs = videoIndexs;
        this.statusHeight = statusHeight;
    }

    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();

        View view = null;
        if (mViewPool.size() > 0) {
            view = mViewPool.get(0);
            mViewPool.remove(0);
        }

        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
            holder = new ViewHolder(view);
        }else {
            holder = (ViewHolder)view.getTag();
        }
        ((ViewGroup.MarginLayoutParams)holder.fullscreenBtn.getLayoutParams()).topMargin = statusHeight;
        // The bean is bound fresh each time, so a pooled view shows this position's data rather
        // than its previous page's.
        BlogInfo bean = mVideoBeans.get(position);
        bean.checkMediaDownload(context);
        holder.mTikTokView.setData(bean, mVideoIndexs.get(position));
        holder.mPosition = position;

        container.addView(view);

        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mViewPool.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public static class ViewHolder {
        public TikTokView mTikTokView;
        public View fullscreenBtn;
        public FrameLayout mPlayerContainer;
        public int mPosition;

        ViewHolder(View itemView) {
            mTikTokView = (TikTokView) itemView.findViewById(R.id.tiktok_View);
            fullscreenBtn = mTikTokView.findViewById(R.id.fullscreenBtn);
            mPlayerContainer = (FrameLayout) itemView.findViewById(R.id.container);
            // Storing the holder as the tag is what lets instantiateItem reuse a pooled view
            // without repeating the lookups.
            itemView.setTag(this);
        }
    }
}
