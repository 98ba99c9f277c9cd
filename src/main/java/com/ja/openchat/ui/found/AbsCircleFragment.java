/*
 * Base fragment for paged lists with pull-to-refresh and load-more. initView installs the adapter
 * from newIntanceAdapter and requests the first page. Refresh resets currentPage to 1 and
 * load-more increments it, and both then call the subclass's requestData. The subclass must report
 * each result through finishRefreshAndLoad so that the list and the loading indicators are
 * updated.
 */
package com.ja.openchat.ui.found;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.adapters.CircleHomeAdapter;
import com.ja.openchat.ui.base.BaseLazyLoadFragment;
import com.ja.openchat.views.ExLinearLayoutManager;
import com.zy.openchat.util.Common;

import java.util.List;

public abstract class AbsCircleFragment<T, VH extends BaseViewHolder> extends BaseLazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    protected BaseQuickAdapter<T, VH> mAdapter;
    protected LinearLayoutManager mLinearLayoutManager;
    /**
     * Page counter starting at 1; page 1 replaces the list and higher pages append to it.
     */
    protected int currentPage = 1;

    @Override
    protected int initLayout() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initView(View view) {
        mLinearLayoutManager = new ExLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = newIntanceAdapter();
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.status_center_empty_view);

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting defers the first request until after the current layout pass, so the refresh
        // spinner is visible while page 1 loads.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                requestData(currentPage);
            }
        });

    }

    protected abstract BaseQuickAdapter<T, VH> newIntanceAdapter();

    @Override
    public void onRefresh() {
        // A circle adapter drops its cached user data before the list reloads from page 1.
        if (mAdapter instanceof CircleHomeAdapter) {
            ((CircleHomeAdapter) mAdapter).cleanUserCache();
        }
        currentPage = 1;
        requestData(currentPage);
    }

    protected abstract void requestData(int currentPage);

    @Override
    public void onLoadMore() {
        currentPage += 1;
        requestData(currentPage);
    }

    protected void finishRefreshAndLoad(int pageIndex, List<T> list) {
        // Page 1 stops the refresh spinner and replaces all items, while later pages append only
        // non-empty results; for example, page 3 returning 20 items adds them after the existing
        // rows.
        if (pageIndex == 1) {
            swipeRefreshLayout.setRefreshing(false);
            mAdapter.setNewInstance(list);
        } else {
            if (list != null && list.size() > 0) {
                mAdapter.addData(list);
            }
        }
        // A null or empty page ends load-more and hides the footer. Any other result resets the
        // footer so that the next page can load.
        if (Common.isEmpty(list)) {
            mAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Default page size of 20, which subclasses may override.
     */
    protected int PAGE_COUNT() {
        return 20;
    }
}
