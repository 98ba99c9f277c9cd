/*
 * Screen with a back button, a badge on the header image and a tabbed ViewPager that shows three
 * GoChatCircleHotFragment pages by default. initData builds the pages and titles from
 * pagerFragment and pagerTitleString; subclasses can override both. Tabs are linked to the pager
 * once the TabLayout has a layout. Each tab then gets a custom title view, and selection changes
 * restyle the tabs through updateTabView. Titles are read by tab position, so the title list needs
 * an entry for every page.
 */
package com.ja.openchat.ui.found;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentBasePagerGoChatCircleBinding;
import com.ja.openchat.ui.base.BaseFragmentPagerAdapter;
import com.ja.openchat.viewmodels.GoChatCircleViewModel;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class BasePagerGoChatCircleFragment extends BaseFragment<FragmentBasePagerGoChatCircleBinding, GoChatCircleViewModel> {

    /**
     * Filled in initData; titlePager is read again later by getTabView when the custom tab views
     * are built.
     */
    private List<Fragment> mFragments;
    private List<String> titlePager;

    @Override
    public void initData() {
        mFragments = pagerFragment();
        titlePager = pagerTitleString();
        // Keeps up to three pages on each side alive, so all three default pages stay in memory
        // while switching tabs.
        binding.viewPager.setOffscreenPageLimit(3);
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragments, titlePager);
        binding.viewPager.setAdapter(adapter);
        // Both branches do the same wiring in the same order: they link the tabs to the pager,
        // mirror page changes onto the tabs, restyle tabs on selection and install the custom tab
        // views.
        if (ViewCompat.isLaidOut(binding.tabs)) {
            binding.tabs.setupWithViewPager(binding.viewPager);
            binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabs));

            binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    updateTabView(tab, true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    updateTabView(tab, false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            // initTabs must come after setupWithViewPager, because that call creates the tabs that
            // receive the custom views.
            initTabs();
        } else {
            // Defer tab setup until the tab layout has been laid out
            binding.tabs.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    binding.tabs.setupWithViewPager(binding.viewPager);
                    binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabs));

                    binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            updateTabView(tab, true);
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            updateTabView(tab, false);
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });

                    initTabs();
                    // Removing the listener after the first layout keeps the wiring from running
                    // again on later layout changes, which would otherwise stack duplicate
                    // listeners.
                    binding.tabs.removeOnLayoutChangeListener(this);
                }
            });
        }
        binding.ivBack.setOnClickListener(view -> getActivity().finish());
    }

    /**
     * Gives each tab a custom title view, then styles tab 0 as selected so that the first page
     * starts with the large bold title.
     */
    void initTabs() {
        for (int i = 0; i < binding.tabs.getTabCount(); i++) {
            TabLayout.Tab tabAt = binding.tabs.getTabAt(i);
            tabAt.setCustomView(getTabView(i));
        }
        if (binding.tabs.getTabCount() > 0) {
            updateTabView(binding.tabs.getTabAt(0), true);
        }
    }

    private View getTabView(int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.red_packet_tab_item, null);
        TextView tab_item_text = view.findViewById(R.id.tab_item_textview);
        tab_item_text.setText(titlePager.get(position));
        return view;
    }

    /**
     * Selected tabs get bold 24 sp text and unselected tabs get normal 16 sp text. The colour is
     * the same in both states, and the text is refreshed from the tab. Relies on the custom view
     * installed by initTabs.
     */
    private void updateTabView(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            TextView tab_item_text = tab.getCustomView().findViewById(R.id.tab_item_textview);
            tab_item_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab_item_text.setTextSize(24);
            tab_item_text.setTextColor(getResources().getColor(R.color.color_text));
            tab_item_text.setText(tab.getText());
        } else {
            TextView tab_item_text = tab.getCustomView().findViewById(R.id.tab_item_textview);
            tab_item_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tab_item_text.setTextSize(16);
            tab_item_text.setTextColor(getResources().getColor(R.color.color_text));
            tab_item_text.setText(tab.getText());
        }
    }
    @Override
    public void initView() {
        super.initView();
        // Badge attached to the header image, showing a fixed count with a shadow in the top-end
        // corner; drag state changes are ignored.
        QBadgeView qBadgeView = new QBadgeView(getContext());
        qBadgeView.setBadgeTextSize(11, true);
         qBadgeView.bindTarget(binding.headerImageView)
                 .setBadgeNumber(2)
                 .setShowShadow(true)
                 .setBadgeGravity(Gravity.END | Gravity.TOP)
                 .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                     @Override
                     public void onDragStateChanged(int dragState, Badge badge, View targetView) {

                     }
                 });

    }

    /**
     * Three separate GoChatCircleHotFragment instances, one per tab and in tab order.
     */
    protected List<Fragment> pagerFragment() {
        List<Fragment> mFragments = new ArrayList<>();
        GoChatCircleHotFragment goChatCircleHotFragment1 = new GoChatCircleHotFragment();
        mFragments.add(goChatCircleHotFragment1);
        GoChatCircleHotFragment goChatCircleHotFragment2 = new GoChatCircleHotFragment();
        mFragments.add(goChatCircleHotFragment2);
        GoChatCircleHotFragment goChatCircleHotFragment3 = new GoChatCircleHotFragment();
        mFragments.add(goChatCircleHotFragment3);
        return mFragments;
    }

    /**
     * Titles in tab order, matching the three pages from pagerFragment position by position.
     */
    protected List<String> pagerTitleString() {
        List<String> titleString = new ArrayList<>();
        titleString.add(getString(R.string.popular_text));
        titleString.add(getString(R.string.unfocus_text));
        titleString.add(getString(R.string.friend_text));
        return titleString;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_base_pager_go_chat_circle;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initViewObservable() {

    }
}
