/*
 * Base for paged list screens whose views are bound with ButterKnife. A subclass supplies the
 * adapter and a requestData(page) loader, and must call finishRefreshAndLoad when a page arrives.
 * Setup starts the first load with the refresh spinner showing. Pull-to-refresh resets to page 1
 * and load-more asks for the next page. currentPage is shared state: load-more advances it and
 * refresh resets it. PAGE_COUNT decides whether more pages are expected.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseFragment;

import java.util.List;

public abstract class AbsListFragment<T, adapter extends BaseQuickAdapter<T, BaseViewHolder>>
        extends JaBaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        OnLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    protected adapter mAdapter;

    protected final int PAGE_COUNT = 20;
    protected int currentPage = 1;

    @Override
    protected int initLayout() {
        return R.layout.fragment_record_without_layout;
    }

    protected abstract adapter newIntanceAdapter();

    @Override
    protected void initDataAndEvent(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = newIntanceAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(null);
        mAdapter.setEmptyView(R.layout.status_center_empty_view);

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting runs this after the current setup finishes, so the spinner is shown and the
        // first page (currentPage, 1 on a fresh fragment) is requested.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                requestData(currentPage);
            }
        });
    }

    protected abstract void requestData(int page);

    @Override
    public void onRefresh() {
        currentPage = 1;
        requestData(currentPage);
    }

    @Override
    public void onLoadMore() {
        // Increments before requesting, so currentPage already names the page in flight.
        requestData(++currentPage);
    }

    protected void finishRefreshAndLoad(int page, List<T> rs) {
        if (page == 1) {
            swipeRefreshLayout.setRefreshing(false);
            mAdapter.setNewInstance(rs);
        } else {
            if (rs != null && rs.size() > 0) {
                mAdapter.addData(rs);
            }
        }
        // A full page of 20 or more items keeps load-more enabled. A short, empty or null page
        // marks the end; for example, 7 items on page 3 stop further loading.
        if (rs != null && rs.size() >= PAGE_COUNT) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }
}
