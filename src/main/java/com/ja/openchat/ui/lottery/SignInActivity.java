/*
 * Shows the current month in a calendar and lists the days of this month that have a sign-in. The
 * view model loads the history and posts records to showSignedDays, which filters them by year and
 * month. LotteryManager reports whether today is signed, and that sets the button. signIn disables
 * the button, and on success refresh reloads both the history and the status.
 */
package com.ja.openchat.ui.lottery;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivitySignInBinding;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.viewmodels.LotterySignInHistoryViewModel;
import com.zy.openchat.core.manager.LotteryManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.lottery.SignInHistoryRecord;
import com.zy.openchat.core.model.lottery.SignInResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 每日签到：日历显示本月并选中今天，下方列出本月已签到的日子（签到记录的 signInDate 为 yyyyMMdd），
 * 每天可签到一次，签到送抽奖次数
 */
public class SignInActivity extends JaBaseActivity<ActivitySignInBinding, LotterySignInHistoryViewModel> {
    /**
     * Current year and month (1 to 12), set once in initView and used to filter history records.
     */
    private int year;
    private int month;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_sign_in;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("每日签到");
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the 1 to 12 form used by the records
        // and the title.
        month = now.get(Calendar.MONTH) + 1;
        binding.tvMonth.setText(String.format(Locale.getDefault(), "%d年%d月", year, month));
        // Limits the calendar to day 1 through the last day of the current month, so the user
        // cannot scroll to other months.
        binding.calendarView.setRange(year, month, 1, year, month, now.getActualMaximum(Calendar.DAY_OF_MONTH));
        binding.calendarView.scrollToCalendar(year, month, now.get(Calendar.DAY_OF_MONTH));
        binding.btnSignIn.setOnClickListener(v -> signIn());
    }

    @Override
    public void initData() {
        // The observer is attached before the first request so the history result is not missed.
        viewModel.recordsEvent.observe(this, this::showSignedDays);
        refresh();
    }

    private void refresh() {
        // The history load and the status check run independently; each one updates its own view.
        viewModel.getSignInHistory();
        LotteryManager.getInstance().checkSignInStatus(this, new TgResultBlock<Boolean>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, Boolean signedIn) {
                // A signed-in day disables the button; a timeout leaves the button as it was.
                binding.btnSignIn.setEnabled(!signedIn);
                binding.btnSignIn.setText(signedIn ? "今日已签到" : "立即签到");
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        });
    }

    private void signIn() {
        // Disabled before the request so repeated taps do not send more than one sign-in.
        binding.btnSignIn.setEnabled(false);
        LotteryManager.getInstance().signIn(this, new TgResultBlock<SignInResult>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, SignInResult result) {
                // A null result counts as a failure: the button is re-enabled so the user can
                // retry, as it is on timeout.
                if (result != null) {
                    ToastUtils.showShort("签到成功，剩余抽奖次数：" + result.remainCount);
                    // After success, refresh re-queries the status, which should now disable the
                    // button, and reloads the day list.
                    refresh();
                } else {
                    binding.btnSignIn.setEnabled(true);
                    ToastUtils.showShort("签到失败，请重试");
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                binding.btnSignIn.setEnabled(true);
                ToastUtils.showShort("请求超时");
            }
        });
    }

    private void showSignedDays(List<SignInHistoryRecord> records) {
        List<Integer> days = new ArrayList<>();
        for (SignInHistoryRecord record : records) {
            // signInDate / 100 keeps the year and month digits, which are compared with year * 100
            // + month; signInDate % 100 is the day, so a matching record ending in 07 adds day 7.
            if (record.signInDate / 100 == year * 100 + month) {
                days.add(record.signInDate % 100);
            }
        }
        // Days are sorted for display; duplicate records for one day are kept and counted each
        // time.
        Collections.sort(days);
        binding.tvSignedDays.setText(days.isEmpty() ? "本月还没有签到"
                : String.format(Locale.getDefault(), "本月已签到 %d 天：%s日", days.size(), TextUtils.join("、", days)));
    }
}
