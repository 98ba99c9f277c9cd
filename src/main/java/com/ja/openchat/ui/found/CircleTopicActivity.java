/*
 * Shows one topic's posts in three tabbed pages. The topic is passed in through the "topic" intent
 * extra set by start(). initData builds three CircleHomeFragment pages that share the topic and
 * differ only by their first argument, 0, 1 or 2. It pairs them with three tab titles in the same
 * order and wires the tabs to the pager. The selected tab position is kept in currentIndex, which
 * the activity exposes through the OnCirclePagerListener interface.
 */
package com.ja.openchat.ui.found;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.BaseFragmentPagerAdapter;
import com.ja.openchat.ui.base.JaBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CircleTopicActivity extends JaBaseActivity implements OnCirclePagerListener {
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private int currentIndex = 0;

    /**
     * The extra key "topic" must match the one read in initData.
     */
    public static void start(Context context, String topic) {
        Intent starter = new Intent(context, CircleTopicActivity.class);
        starter.putExtra("topic", topic);
        context.startActivity(starter);
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_circle_topic;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        // The empty default is used only when there is no intent. Otherwise the extra's value is
        // taken as is.
        String topic = "";
        if (getIntent() != null) {
            topic = getIntent().getStringExtra("topic");
        }

        // The title becomes the topic prefixed with '#', for example "#travel".
        setTitle(String.format("#%s", topic));
        List<Fragment> fragments = new ArrayList<>();
        // Page order must match the titleData order below, so that 0, 1 and 2 line up with the
        // recommend, newest and hottest titles.
        fragments.add(CircleHomeFragment.newInstance(0, topic));
        fragments.add(CircleHomeFragment.newInstance(1, topic));
        fragments.add(CircleHomeFragment.newInstance(2, topic));
        List<String> titleData = new ArrayList<>();
        titleData.add(getString(R.string.recommend_text));
        titleData.add(getString(R.string.newest_text));
        titleData.add(getString(R.string.hottest_text));
        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, titleData);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, 3, so every page is kept alive once created instead of
        // being destroyed when the user swipes away.
        viewPager.setOffscreenPageLimit(titleData.size());
        // Tabs are created from the adapter's page titles.
        tabs.setupWithViewPager(viewPager);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the shared index in step with the visible tab.
                currentIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
