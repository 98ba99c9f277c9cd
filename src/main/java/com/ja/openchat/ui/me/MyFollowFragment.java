/*
 * One follow-list tab, used only for pull-to-refresh. newInstance puts the list type and a user id
 * into the arguments. initData passes them to its own view model and links that to an
 * activity-scoped group view model shared by every tab in the same activity. It then starts the
 * first refresh. Load-more is off at first and is turned on or off only by the view model's
 * enableFinishLoadmore event. doSearch lets a host re-run the query through the view model.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentMyFollowBinding;
import com.ja.openchat.viewmodels.MyFollowPagerGroupViewModel;
import com.ja.openchat.viewmodels.MyFollowViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.KLog;

public class MyFollowFragment extends BaseFragment<FragmentMyFollowBinding, MyFollowViewModel> {

    /**
     * Use this factory instead of the constructor, because initData reads "type" and "userId" from
     * the arguments.
     */
    public static MyFollowFragment newInstance(int type, long uid) {
        MyFollowFragment fragment = new MyFollowFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("userId", uid);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void initView() {
        // 关闭上拉加载，只用到下拉刷新
        binding.refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        Bundle data = getArguments();
        // With no arguments, the view model gets neither the type nor the data, but the refresh
        // below still runs.
        if (data != null) {
            int type = data.getInt("type");
            viewModel.setType(type);
            viewModel.setData(data);
        }
        // 获取tab group的viewmodel实例
        MyFollowPagerGroupViewModel vm = ViewModelProviders.of(getActivity()).get(MyFollowPagerGroupViewModel.class);
        viewModel.setVm(vm);

        viewModel.setActivity(getActivity());

        // 首次加载，按照默认查询条件加载数据
        binding.refreshLayout.autoRefresh();
    }

    /**
     * Hands the search to the view model so a parent screen can re-query this tab.
     */
    public void doSearch(){
        viewModel.doSearch();
    }


    @Override
    public void initViewObservable() {

        // 注册一个监听的界面finish事件  刷新完成
        viewModel.uc.finishRefreshing.observe(this, o -> binding.refreshLayout.finishRefresh());

        //注册一个监听的界面finish事件  刷新加载更多完成
        viewModel.uc.finishLoadmore.observe(this, o -> binding.refreshLayout.finishLoadMore());

        //是否允许加载更多
        viewModel.uc.enableFinishLoadmore.observe(this, aBoolean -> {
            KLog.d("enableFinishLoadmore==" + aBoolean);
            binding.refreshLayout.setEnableLoadMore(aBoolean);
        });
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_my_follow;
    }

}
