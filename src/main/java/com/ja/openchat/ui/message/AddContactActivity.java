/*
 * Shows a two-tab screen for adding contacts. initView fills the tab titles and builds one
 * AddContactFragment per tab inside a ViewPager. initMagicIndicator then builds a tab strip from
 * the same titles and binds it to that pager. The title list mDataList is the state both parts
 * share, so titles and pages line up by index.
 */
package com.ja.openchat.ui.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityAddContactBinding;
import com.ja.openchat.ui.message.adapter.SimpleFragmentPagerAdapter;
import com.ja.openchat.viewmodels.AddContactViewModel;
import com.ja.openchat.views.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AddContactActivity extends BaseActivity<ActivityAddContactBinding, AddContactViewModel> {

    /**
     * Tab titles, read by the navigator adapter for both the tab count and the tab text. Index i
     * labels page i, so the order here must match the fragment order built in initView.
     */
    List<String> mDataList = new ArrayList<>();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_add_contact;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public AddContactViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建AddContactViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        // Scoped to this activity, so the same view model instance is returned after a
        // configuration change instead of a new one.
        return ViewModelProviders.of(this, factory).get(AddContactViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();
        // Cleared first so that a second call to initView still leaves exactly two titles, rather
        // than appending another pair and showing four tabs for two pages.
        mDataList.clear();
        //添加人
        mDataList.add(getString(R.string.add_people_text));
        //添加群
        mDataList.add(getString(R.string.add_group_text));
        // Positions 0 and 1 are passed to newInstance so each fragment knows whether it searches
        // for people or for groups. They match title indexes 0 and 1 above.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(AddContactFragment.newInstance(0));
        fragments.add(AddContactFragment.newInstance(1));
        //创建ViewPager适配器
        final SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments, null);
        // The offscreen limit below is set to the page count, 2, so the other page is kept alive
        // and its typed search text and results remain when the user switches tabs.
        binding.viewPager.setAdapter(pagerAdapter);
        //设置缓存
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        //设置页面切换监听
        binding.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }
        });
        // Runs after the adapter is set, because it binds the indicator to binding.viewPager.
        initMagicIndicator();
    }

    /**
     * Builds the tab strip from a CommonNavigator whose adapter makes one bold title per entry of
     * mDataList plus a rounded line indicator. ViewPagerHelper.bind then forwards the pager's
     * scroll and selection events so the strip follows swipes.
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = binding.sliderView;
        magicIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.app_default_bg));

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard would return 0 tabs, but mDataList is created with the field, so
                // in practice the count is its size, 2 after initView.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(mDataList.get(index));
                // Normal and selected colors are both black, so the selected tab is not set apart
                // by text color.
                titleView.setNormalColor(Color.BLACK);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setTextSize(22);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the same index, and the bound helper
                        // then updates the strip from that page change.
                        binding.viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the line is drawn at the given width. Width and height are both
                // 15 px, and the 90 dp corner radius far exceeds half of that, so the indicator
                // draws as a small round dot.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(15.0f);
                indicator.setLineHeight(15.0f);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setRoundRadius(UIUtil.dip2px(context, 90));
                // Lifts the dot 3 dp up from the bottom edge of the strip.
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#04d392"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Index 0 gets a weight 2.5 times that of index 1. The 1.0 fallback only applies
                // to indexes beyond the two titles.
                if (index == 0) {
                    return 3.0f;
                } else if (index == 1) {
                    return 1.2f;
                }
                return 1.0f;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, binding.viewPager);
    }

}
