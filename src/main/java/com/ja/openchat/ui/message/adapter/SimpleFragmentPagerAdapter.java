/*
 * Feeds a view pager a fixed list of fragments and matching tab titles, both passed in at
 * construction and kept as given. The page count follows the fragment list, and a null list gives
 * zero pages.
 */
package com.ja.openchat.ui.message.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<Fragment> fragments;

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles are matched to pages by index, so a null or shorter title array gives an empty
        // title instead of an index error.
        return (titles != null && titles.length > position) ? titles[position] : "";
    }
}
