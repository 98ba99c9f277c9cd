/*
 * Lists the user's sign-in history. Each list from the ViewModel's recordsEvent replaces the
 * adapter's items, and getSignInHistory, called after the observer is attached, starts the load.
 */
package com.ja.openchat.ui.lottery;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityLotterySignInHistoryBinding;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.viewmodels.LotterySignInHistoryViewModel;
import com.zy.openchat.core.model.lottery.SignInHistoryRecord;
import com.zy.openchat.util.TimeUtils;

import java.util.Locale;

/**
 * 签到记录：每条显示签到日期（signInDate 为 yyyyMMdd）和签到时间
 */
public class LotterySignInHistoryActivity extends JaBaseActivity<ActivityLotterySignInHistoryBinding, LotterySignInHistoryViewModel> {

    /**
     * Two-line platform row: the sign-in day on top and the recorded time of the sign-in below.
     */
    private final BaseQuickAdapter<SignInHistoryRecord, BaseViewHolder> adapter = new BaseQuickAdapter<SignInHistoryRecord, BaseViewHolder>(android.R.layout.simple_list_item_2) {
        @Override
        protected void convert(BaseViewHolder holder, SignInHistoryRecord item) {
            // Splits the yyyyMMdd integer arithmetically: dividing by 10000 leaves the year,
            // dividing by 100 and then taking the remainder mod 100 leaves the month, and the
            // remainder mod 100 is the day. %02d pads month and day to two digits.
            holder.setText(android.R.id.text1, String.format(Locale.getDefault(), "%d-%02d-%02d 签到",
                    item.signInDate / 10000, item.signInDate / 100 % 100, item.signInDate % 100));
            // Seconds times 1000 gives the milliseconds TimeUtils expects.
            holder.setText(android.R.id.text2, TimeUtils.getTransferFormatTime(item.createdAt * 1000L));
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_lottery_sign_in_history;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("签到记录");
        binding.tvEmpty.setText("暂无签到记录");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        viewModel.recordsEvent.observe(this, records -> {
            adapter.setList(records);
            // The empty text shows only when the emitted list is empty.
            binding.tvEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        });
        viewModel.getSignInHistory();
    }
}
