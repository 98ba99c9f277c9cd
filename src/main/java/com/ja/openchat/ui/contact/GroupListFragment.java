package com.ja.openchat.ui.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentGroupListBinding;
import com.ja.openchat.ui.base.BaseFragmentPagerAdapter;
import com.ja.openchat.viewmodels.GroupListViewModel;
import com.zy.openchat.core.model.contact.Section;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

public class GroupListFragment extends BaseFragment<FragmentGroupListBinding, GroupListViewModel> {
    public GroupListAdapter groupListAdapter;

    /**
     * Taken from the arguments and used as the first page index, so it should be 0 or 1; it stays
     * 0 when no bundle is set.
     */
    private int type;
    private List<Section> sectionList = new ArrayList<>();

    @Override
    public void initParam() {
        super.initParam();

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    /**
     * Titles are listed in the same order as pagerFragment, so each label sits at the same index
     * as its page.
     */
    protected List<String> pagerTitleString() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.droups_i_manage));
        titles.add(getString(R.string.groups_i_joined));

        return titles;
    }

    protected List<Fragment> pagerFragment() {
        List<Fragment> fragments = new ArrayList<>();
        // 0 and 1 match the type values that GroupListChildFragment checks: 0 shows managed groups
        // and 1 shows joined groups.
        fragments.add(GroupListChildFragment.newInstance(0));
        fragments.add(GroupListChildFragment.newInstance(1));

        return fragments;
    }

    @Override
    public void initView() {
        super.initView();

        viewModel.setFragment(this);

        // The pages are nested inside this fragment, so they use the child fragment manager.
        BaseFragmentPagerAdapter fragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), pagerFragment(), pagerTitleString());
        binding.viewPager.setAdapter(fragmentPagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        binding.tabs.setupWithViewPager(binding.viewPager);
        // Must come after setAdapter, because before that the pager has no pages to select.
        binding.viewPager.setCurrentItem(type);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_group_list;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
