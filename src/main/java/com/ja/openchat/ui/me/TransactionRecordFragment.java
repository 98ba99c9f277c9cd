/*
 * Shows the wallet order history as a paged list of 20 orders per page. Pulling to refresh loads
 * page 1 and replaces the list. The adapter's load-more module asks for the next page and appends
 * it. Both paths go through requestData, whose result callback feeds finishRefreshAndLoad. The
 * shared currentPage field tracks the last requested page and is stepped back when a later page
 * times out.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentTransactionRecordBinding;
import com.ja.openchat.viewmodels.TransactionRecordViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.wallet.WalletOrderInfo;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易记录
 */
public class TransactionRecordFragment extends BaseFragment<FragmentTransactionRecordBinding, TransactionRecordViewModel> {
    /**
     * Created in initData; the listeners and the event handler below assume it is already set.
     */
    private TradeRecordAdapter mAdapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_transaction_record;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        // Paging at the bottom is left to the adapter's load-more module, so the refresh layout
        // only handles pull-to-refresh.
        binding.refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        mAdapter = new TradeRecordAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(mAdapter);

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                requestData(currentPage);
            }
        });
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage += 1;
                requestData(currentPage);
            }
        });
        // Starts the first refresh, which runs onRefresh and loads page 1.
        binding.refreshLayout.autoRefresh();
    }

    /**
     * Page last asked for; reset to 1 on refresh and raised by one on each load-more.
     */
    protected int currentPage = 1;

    public void requestData(int page) {
        // The call sends currentPage, which both listeners set to the same value as page just
        // before calling. page itself is kept to decide how the reply or timeout is handled.
        TelegramManager.getTelegramManager().queryWalletOrderListCall(getContext(), 20, currentPage, new TgResultBlock<List<WalletOrderInfo>>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject err, List<WalletOrderInfo> infos) {
                finishRefreshAndLoad(page, infos);
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                // A timed-out refresh ends the spinner as failed. A timed-out later page rolls
                // currentPage back, e.g. from 3 to 2, so the next load-more asks for page 3 again.
                if (page == 1) {
                    binding.refreshLayout.finishRefresh(false);
                } else {
                    currentPage = page - 1;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        if (TelegramManager.EUser_TgEvent.EUser_Td_UpdateContactInfo == event.event) {
            // Redraws the existing rows without refetching when contact info changes.
            mAdapter.notifyDataSetChanged();
        }

    }


    /**
     * actionType is the page number: 1 replaces the list, and any other page appends non-empty
     * results. A full page of 20 or more keeps load-more open, while fewer ends it. With 45
     * orders, pages 1 and 2 bring 20 each and stay open, and page 3 brings 5 and ends paging. A
     * null or empty reply also ends paging.
     */
    protected void finishRefreshAndLoad(int actionType, List<WalletOrderInfo> newData) {
        if (actionType == 1) {
            binding.refreshLayout.finishRefresh();
            mAdapter.setNewInstance(newData);
        } else {
            if (newData != null && newData.size() > 0) {
                mAdapter.addData(newData);
            }
        }
        if (newData != null && newData.size() >= 20) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }
}
