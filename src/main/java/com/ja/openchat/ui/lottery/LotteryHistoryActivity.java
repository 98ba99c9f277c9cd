/*
 * Shows the lottery history as a two-line list. Each list emitted by the ViewModel's recordsEvent
 * fills the adapter, and the empty text shows when the list is empty.
 */
package com.ja.openchat.ui.lottery;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityLotteryHistoryBinding;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.viewmodels.LotteryHistoryViewModel;
import com.zy.openchat.core.model.lottery.LotteryRecord;
import com.zy.openchat.util.TimeUtils;

/**
 * 抽奖记录：每条显示奖品名、抽中时间和是否已领取
 */
public class LotteryHistoryActivity extends JaBaseActivity<ActivityLotteryHistoryBinding, LotteryHistoryViewModel> {

    /**
     * Uses the platform's two-line list item: text1 holds the prize name, and text2 holds the time
     * and claim state.
     */
    private final BaseQuickAdapter<LotteryRecord, BaseViewHolder> adapter = new BaseQuickAdapter<LotteryRecord, BaseViewHolder>(android.R.layout.simple_list_item_2) {
        @Override
        protected void convert(BaseViewHolder holder, LotteryRecord item) {
            holder.setText(android.R.id.text1, item.prizeName);
            // createdAt is multiplied by 1000 to give the milliseconds that getTransferFormatTime
            // takes; isClaimed 1 shows claimed, and any other value shows unclaimed.
            holder.setText(android.R.id.text2, TimeUtils.getTransferFormatTime(item.createdAt * 1000L)
                    + "  " + (item.isClaimed == 1 ? "已领取" : "未领取"));
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_lottery_history;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("抽奖记录");
        binding.tvEmpty.setText("暂无抽奖记录");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The observer is attached before getLotteryHistory starts the request; each emitted list
        // replaces the adapter's list.
        viewModel.recordsEvent.observe(this, records -> {
            adapter.setList(records);
            // An empty list shows the empty text; otherwise the empty text is hidden.
            binding.tvEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        });
        viewModel.getLotteryHistory();
    }
}
