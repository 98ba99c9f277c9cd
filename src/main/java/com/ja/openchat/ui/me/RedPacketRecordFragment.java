/*
 * Shows a refreshable list of red packet records for one record type, which newInstance passes in
 * through the fragment arguments. The record type goes to the view model before the first
 * automatic refresh. After that, view model events end the refresh or load-more animations and
 * switch load-more on or off.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentRedPacketRecordBinding;
import com.ja.openchat.viewmodels.RedPacketRecordViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.KLog;

public class RedPacketRecordFragment extends BaseFragment<FragmentRedPacketRecordBinding, RedPacketRecordViewModel> {

    /**
     * The type is stored under "recordType", the same key initData reads back.
     */
    public static RedPacketRecordFragment newInstance(int recordType) {
        RedPacketRecordFragment fragment = new RedPacketRecordFragment();
        Bundle args = new Bundle();
        args.putInt("recordType", recordType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_red_packet_record;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        // Load-more stays off until the view model turns it on through enableFinishLoadmore.
        binding.refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            int recordType = getArguments().getInt("recordType");
            // This must run before autoRefresh below so the first load uses this type; without
            // arguments the view model keeps its own default.
            viewModel.setRecordType(recordType);
        }

        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.finishRefreshing.observe(this, aVoid -> {
            binding.refreshLayout.finishRefresh();
        });
        viewModel.uc.finishLoadmore.observe(this, aVoid -> {
            binding.refreshLayout.finishLoadMore();
        });
        viewModel.uc.enableFinishLoadmore.observe(this, aBoolean -> {
            KLog.d("enableFinishLoadmore==" + aBoolean);
            binding.refreshLayout.setEnableLoadMore(aBoolean);
        });
    }
}
