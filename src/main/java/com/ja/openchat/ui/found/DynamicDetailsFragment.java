/*
 * Shows the details of a dynamic in a refreshable list. The list has a data-bound header on top of
 * node sections. The header shares the fragment's view model. The section items are read from the
 * view model once, when the view is set up. Pull-to-refresh ends right away without reloading
 * anything, and load-more is turned off.
 */
package com.ja.openchat.ui.found;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ja.openchat.R;
import com.ja.openchat.adapters.node.section.NodeSectionAdapter;
import com.ja.openchat.databinding.DynamicDetailsHeadViewBinding;
import com.ja.openchat.databinding.FragmentDynamicDetailsBinding;
import com.ja.openchat.viewmodels.DynamicDetailsViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.goldze.mvvmhabit.base.BaseFragment;

public class DynamicDetailsFragment extends BaseFragment<FragmentDynamicDetailsBinding, DynamicDetailsViewModel> {
    DynamicDetailsHeadViewBinding headerBinding;
    NodeSectionAdapter nodeAdapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_dynamic_details;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        super.initView();
        // The list has no paging, so load-more stays off.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh ends at once, and no data is fetched again.
                binding.refreshLayout.finishRefresh();
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        nodeAdapter = new NodeSectionAdapter();
        // Passing the RecyclerView with attach set to false gives the header the right layout
        // params. The adapter then adds it as a header instead of it being attached directly.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dynamic_details_head_view, binding.recyclerView, false);
        nodeAdapter.addHeaderView(headerBinding.getRoot());
        // The header reads the same view model as the fragment's own layout.
        headerBinding.setViewModel(viewModel);
        binding.recyclerView.setAdapter(nodeAdapter);
        // Items are set once here, so later changes to the view model's data are not shown unless
        // the list is set again.
        nodeAdapter.setList(viewModel.getEntityData());
        // The layout animation runs on the next layout pass, which animates the items just set.
        binding.recyclerView.scheduleLayoutAnimation();
    }
}
