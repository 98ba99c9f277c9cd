/*
 * Serves a fixed list of fragments to a ViewPager, with optional titles.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page in view, so fragments that load in
 * onResume wait until they are shown.
 */
package com.ja.openchat.ui.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their titles; only the page in view is resumed, so lazy pages load when shown.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragmentList;
    private final List<String> titlePager;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titlePager) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
        this.titlePager = titlePager;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list gives null titles. A non-null list must hold at least as many entries
        // as fragmentList.
        return titlePager == null ? null : titlePager.get(position);
    }
}
