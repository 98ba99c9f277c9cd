/*
 * Takes a withdrawal amount and hands it to the view model. Text typed into the money field is
 * mirrored into viewModel.money and enables submit once it is non-empty. The submit click parses
 * that text and calls withdraw.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentWithdrawalBinding;
import com.ja.openchat.viewmodels.WithdrawalViewModel;
import com.ja.openchat.views.DigitTextWatcher;

import me.goldze.mvvmhabit.base.BaseFragment;

public class WithdrawalFragment extends BaseFragment<FragmentWithdrawalBinding, WithdrawalViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_withdrawal;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        super.initView();
        // The watcher is built around etMoney and is not kept in a field.
        new DigitTextWatcher(binding.etMoney) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                viewModel.money.set(s.toString());
                viewModel.enable.set(!TextUtils.isEmpty(s));
            }
        };

        binding.tvSubmit.setOnClickListener(v -> {
            // Empty or unparsable text leaves money at 0 and prints the stack trace, and withdraw
            // still runs; "12.5" gives 12.5f.
            float money = 0;
            try {
                if (!TextUtils.isEmpty(viewModel.money.get())) {
                    money = Float.parseFloat(viewModel.money.get());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewModel.withdraw(money, getActivity());
        });
    }
}
