/*
 * Shows a pull-to-refresh screen whose data comes from NearbyViewModel. Load-more starts disabled,
 * and initData hands the view model its context before autoRefresh starts the first pull. After
 * that, the view model's uc events drive the layout: the two finish events stop the refresh and
 * load-more animations, and enableFinishLoadmore switches paging on or off.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentNearbyBinding;
import com.ja.openchat.viewmodels.NearbyViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class NearbyFragment extends BaseFragment<FragmentNearbyBinding, NearbyViewModel> {

    @Override
    public void initView() {
        // Paging stays off until the view model sends true through enableFinishLoadmore.
        binding.refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载布局
        return R.layout.fragment_nearby ;
    }



    @Override
    public int initVariableId() {
        //初始化变量的id
        return 3;
    }


    @Override
    public void initData() {
        // The context is set before autoRefresh, so the view model already has it when the first
        // refresh starts.
        viewModel.setContext(getActivity());
        binding.refreshLayout.autoRefresh();
    }
    @Override
    public void initViewObservable() {
        //下拉完成
        viewModel.uc.finishRefreshing.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                binding.refreshLayout.finishRefresh();
            }
        });
        //上拉完成
        viewModel.uc.finishLoadmore.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                binding.refreshLayout.finishLoadMore();
            }
        });

        viewModel.uc.enableFinishLoadmore.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enable) {
                // The Boolean from the view model is passed through unchanged to set whether
                // load-more is allowed.
                binding.refreshLayout.setEnableLoadMore(enable);
            }
        });
    }





}
