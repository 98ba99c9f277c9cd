/*
 * Hosts the recent-calls screen as three LatestCallFragment pages, one per record type, in a
 * ViewPager whose tabs take their titles from tabItems in the same order.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.ui.message.adapter.SimpleFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LatestCallActivity extends JaBaseActivity {

    @BindView(R.id.tv_bar_title)
    AppCompatTextView tvBarTitle;

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_latest_call;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
       super.initData();
       tvBarTitle.setText(getString(R.string.lasted_call_text));
       String[] tabItems = {getString(R.string.all_calls), getString(R.string.call_out),getString(R.string.call_in)};
       List<Fragment> fragments = new ArrayList<>();
       // record types: 0 all, 1 outgoing, 2 incoming
       fragments.add(LatestCallFragment.newInstance(0));
       fragments.add(LatestCallFragment.newInstance(1));
       fragments.add(LatestCallFragment.newInstance(2));
       // Tab titles and fragments are paired by index, so both lists must keep the same order.
       SimpleFragmentPagerAdapter fragmentPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),fragments,tabItems);
       viewPager.setAdapter(fragmentPagerAdapter);
       // Setting the limit to the page count keeps all three pages attached, so switching tabs
       // does not rebuild a page's view.
       viewPager.setOffscreenPageLimit(fragments.size());
       // Takes the tab titles from the adapter's page titles and links tab selection with paging.
       tablayout.setupWithViewPager(viewPager);
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }
}
