/*
 * Same paging flow as the ButterKnife-based list base, but built on the data-binding layout
 * fragment_record and a plain BaseViewModel created from the activity's application. Subclasses
 * supply the adapter and requestData(page), then report each page through finishRefreshAndLoad.
 * currentPage is advanced by load-more and reset to 1 by refresh. initData reads the binding's
 * views, so it relies on the layout being inflated before it runs.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentRecordBinding;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

public abstract class AbsRecordFragment<T>
        extends BaseFragment<FragmentRecordBinding, BaseViewModel>
        implements SwipeRefreshLayout.OnRefreshListener,
        OnLoadMoreListener {

    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    protected final int PAGE_COUNT = 20;
    protected int currentPage = 1;

    protected abstract BaseQuickAdapter<T, BaseViewHolder> newIntanceAdapter();

    protected abstract void requestData(int page);

    @Override
    public void initData() {
        super.initData();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = newIntanceAdapter();
        binding.recyclerView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        // Deferred with post so the spinner and first request run after setup completes; on a
        // fresh fragment this loads page 1.
        binding.swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.swipeRefreshLayout.setRefreshing(true);
                requestData(currentPage);
            }
        });
    }

    @Override
    public BaseViewModel initViewModel() {
        return new BaseViewModel(getActivity().getApplication());
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_record;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        requestData(currentPage);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: from page 2, load-more requests page 3, and currentPage stays 3 whatever
        // that request returns.
        requestData(++currentPage);
    }

    protected void finishRefreshAndLoad(int page, List<T> rs) {
        if (page == 1) {
            binding.swipeRefreshLayout.setRefreshing(false);
            mAdapter.setNewInstance(rs);
        } else {
            if (rs != null && rs.size() > 0) {
                mAdapter.addData(rs);
            }
        }
        // Fewer than PAGE_COUNT items, or none, ends load-more; exactly 20 keeps it open for
        // another page.
        if (rs != null && rs.size() >= PAGE_COUNT) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }
}
