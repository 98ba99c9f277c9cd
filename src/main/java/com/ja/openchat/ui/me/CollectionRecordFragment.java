/*
 * Shows the collected-records list in a pull-to-refresh layout bound to CollectionRecordViewModel.
 * Data starts loading on creation, and the view model's events close the refresh and load-more
 * states and switch paging on or off.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentCollectionRecordBinding;
import com.ja.openchat.viewmodels.CollectionRecordViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.KLog;

/**
 * des: 收藏记录
 * <p>
 */
public class CollectionRecordFragment  extends BaseFragment<FragmentCollectionRecordBinding, CollectionRecordViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_collection_record;
    }

    @Override
    public int initVariableId() {
        // Id of the layout variable the base fragment binds the view model to; every fragment here
        // returns the same value.
        return 3;
    }

    @Override
    public void initView() {
        // Load-more starts off and is switched on only by the view model's enableFinishLoadmore
        // event below.
        binding.refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        // Starts a refresh at once, so the list loads on first display without a pull.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void initViewObservable() {
        // Each event ends the matching spinner, so a refresh or load started by the layout stops
        // only when the view model signals.
        viewModel.uc.finishRefreshing.observe(this, aVoid -> binding.refreshLayout.finishRefresh());
        viewModel.uc.finishLoadmore.observe(this, aVoid -> binding.refreshLayout.finishLoadMore());
        viewModel.uc.enableFinishLoadmore.observe(this, enable -> {
            KLog.d("enableFinishLoadmore==" + enable);
            binding.refreshLayout.setEnableLoadMore(enable);
        });
    }
}
