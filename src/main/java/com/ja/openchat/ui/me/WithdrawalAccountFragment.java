/*
 * Hosts the withdrawal account screen by supplying its layout to the base fragment, leaving all
 * behavior to WithdrawalAccountViewModel.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentWithdrawalAccountBinding;
import com.ja.openchat.viewmodels.WithdrawalAccountViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class WithdrawalAccountFragment extends BaseFragment<FragmentWithdrawalAccountBinding, WithdrawalAccountViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout whose binding the base fragment creates and links to the view model.
        return R.layout.fragment_withdrawal_account;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
