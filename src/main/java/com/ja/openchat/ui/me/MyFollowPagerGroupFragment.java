/*
 * Hosts a two-page tabbed ViewPager whose pages are MyFollowFragment instances for list kinds 0
 * and 1. Both pages share one search box. initParam reads "type" and "userId" from the arguments,
 * and pagerFragment later reads userId, so the arguments must be read before initData builds the
 * pages. The view model is scoped to the activity, so the search text written into it is shared
 * with any fragment that takes the same view model from that activity. Switching pages and editing
 * the search box both end by calling doSearch on the page at the ViewPager's current index.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentMyFollowPagerBinding;
import com.ja.openchat.ui.base.BaseFragmentPagerAdapter;
import com.ja.openchat.viewmodels.MyFollowPagerGroupViewModel;
import com.ja.openchat.views.CustomEditText;
import com.ja.openchat.views.TopNavigationBar;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

public class MyFollowPagerGroupFragment extends BaseFragment<FragmentMyFollowPagerBinding, MyFollowPagerGroupViewModel> {

    /**
     * Holds the pages in tab order, so a ViewPager index maps straight to its MyFollowFragment; it
     * stays null until initData fills it.
     */
    private List<Fragment> mFragments;
    private List<String> titlePager;

    /**
     * A value of 1 opens the second page. Any other value opens the first, including the 0 left
     * when no arguments are passed.
     */
    private int type;
    private long userId;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return R.layout.fragment_my_follow_pager;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public MyFollowPagerGroupViewModel initViewModel() {
        // The view model comes from the activity, not from this fragment, so sibling fragments in
        // the same activity share one instance; getActivity() must not be null here.
        return ViewModelProviders.of(getActivity()).get(MyFollowPagerGroupViewModel.class);
    }

    @Override
    public void initParam() {
        super.initParam();

        Bundle bundle = getArguments();
        // With no arguments, type and userId keep their default of 0.
        if(bundle!=null){
            //获取位置
            this.type = bundle.getInt("type");
            this.userId = bundle.getLong("userId");
        }
    }



    //填充PagerFragment
    protected List<Fragment> pagerFragment() {
        List<Fragment> mList = new ArrayList<>();
        // Page order sets the list kind: index 0 gets kind 0 and index 1 gets kind 1.
        // pagerTitleString must list its titles in the same order.
        mList.add(MyFollowFragment.newInstance(0,this.userId));//未关注
        mList.add(MyFollowFragment.newInstance(1,this.userId));//关注我的
        return mList;
    }

    //配置PagerTitle
    protected List<String> pagerTitleString() {
        List<String> mList = new ArrayList<>();

        mList.add(getString(R.string.unfocus_text));
        mList.add(getString(R.string.fan_text));
        return mList;
    }



    @Override
    public void initData() {
        mFragments = pagerFragment();
        titlePager = pagerTitleString();
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragments, titlePager);
        //给ViewPager设置适配器
        binding.viewPager.setAdapter(adapter);
        //将TabLayout和ViewPager关联起来
        binding.tabs.setupWithViewPager(binding.viewPager);
        // The page is set before the change listener is added at the end of this method, so this
        // opening jump does not clear the search box or trigger a search.
        if(this.type == 1){
            binding.viewPager.setCurrentItem(1);
            binding.titleBar.setTitle(getString(R.string.fan_text));

        }else{
            binding.titleBar.setTitle(getString(R.string.unfocus_text));
        }
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TopNavigationBar titleBar = binding.titleBar;
                if(position == 0){
                    titleBar.setTitle(getString(R.string.unfocus_text));
                }else{
                    titleBar.setTitle(getString(R.string.fan_text));
                }

                //清空输入框，重新搜索当前页
                binding.etSearch.setText("");
                // Inside onPageSelected, getCurrentItem() already equals position, so the cast
                // picks the newly shown page.
                MyFollowFragment fragment = (MyFollowFragment) mFragments.get(binding.viewPager.getCurrentItem());
                fragment.doSearch();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        binding.etSearch.setOnXTextChangeListener(new CustomEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // The text is written to both the observable field and the LiveData before
                // doSearch is called on the visible page.
                viewModel.search.set(text.toString());
                viewModel.searchAction.setValue(text.toString());

                // This depends on initData having filled mFragments; the current index picks which
                // page reruns its search.
                MyFollowFragment fragment = (MyFollowFragment) mFragments.get(binding.viewPager.getCurrentItem());
                fragment.doSearch();
            }
        });
    }

    @Override
    public void initViewObservable() {
    }



}
