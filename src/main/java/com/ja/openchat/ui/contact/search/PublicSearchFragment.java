/*
 * Hosts a tabbed search screen. Three ChatSearchPageFragment pages sit in a ViewPager with tabs
 * titled friends, groups and chat records, and each page is created with its own index and the
 * userId read from the arguments. The "type" argument picks the first tab. Each text change stores
 * the query in a ChatSearchViewModel scoped to the host activity, then asks the current page to
 * search. Switching tabs also asks the newly shown page to search.
 */
package com.ja.openchat.ui.contact.search;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentPublicChatSearchBinding;
import com.ja.openchat.ui.base.BaseFragmentPagerAdapter;
import com.ja.openchat.viewmodels.ChatSearchViewModel;
import com.ja.openchat.views.CustomEditText;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

public class PublicSearchFragment extends BaseFragment<FragmentPublicChatSearchBinding, ChatSearchViewModel> {

    private int type;
    private long userId;


    @Override
    public void initViewObservable() {
     
    }

    @Override
    public ChatSearchViewModel initViewModel() {
        // Scoped to the host activity, so every component that obtains this ViewModel from the
        // same activity gets the same instance and query.
        return ViewModelProviders.of(getActivity()).get(ChatSearchViewModel.class);
    }


    @Override
    public void initParam() {
        super.initParam();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt gives 0 when the key is missing, so the pager then opens on the first
            // tab; userId likewise defaults to 0.
            type = bundle.getInt("type");
            userId = bundle.getLong("userId");

        }
    }

    /**
     * Built in initData. Index i holds the page created with index i, matching the title at the
     * same position.
     */
    private List<Fragment> mFragments;
    private List<String> titlePager;

    protected List<Fragment> pagerFragment() {
        List<Fragment> fragments = new ArrayList<>();
        // The index passed here equals the page's position, and doSearch is later called with that
        // same position.
        ChatSearchPageFragment pageFragment = ChatSearchPageFragment.newInstance(0,userId);
        fragments.add(pageFragment);

        pageFragment = ChatSearchPageFragment.newInstance(1,userId);
        fragments.add(pageFragment);

        pageFragment = ChatSearchPageFragment.newInstance(2,userId);
        fragments.add(pageFragment);
        return fragments;
    }

    protected List<String> pagerTitleString() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.friend_text));
        titles.add(getString(R.string.group_text));
        titles.add(getString(R.string.chat_record));

        return titles;
    }

    @Override
    public void initData() {
        mFragments = pagerFragment();
        titlePager = pagerTitleString();
        //viewPager
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragments, titlePager);
        binding.viewPager.setAdapter(adapter);
        binding.tabs.setupWithViewPager(binding.viewPager);

        // The initial tab is set before the page listener is added, so this first selection does
        // not trigger onPageSelected and its search.
        binding.viewPager.setCurrentItem(type);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getCurrentItem already equals position here, so the newly selected page searches
                // with its own index.
                ChatSearchPageFragment pageFragment = (ChatSearchPageFragment) mFragments.get(binding.viewPager.getCurrentItem());
                pageFragment.doSearch(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void initView() {
        super.initView();
        binding.ivBarBack.setOnClickListener(view -> getActivity().finish());
        binding.tvCancel.setOnClickListener(view -> getActivity().finish());
        binding.etSearch.setOnXTextChangeListener(new CustomEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is published to the shared ViewModel before the current page's
                // doSearch runs.
                viewModel.search.set(s.toString());
                viewModel.searchAction.setValue(s.toString());

                // Only the visible page searches on each edit; other pages search when they are
                // selected.
                int index = binding.viewPager.getCurrentItem();
                ChatSearchPageFragment pageFragment = (ChatSearchPageFragment) mFragments.get(index);
                pageFragment.doSearch(index);
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_public_chat_search;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
