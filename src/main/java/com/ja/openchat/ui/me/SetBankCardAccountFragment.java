/*
 * Hosts the bank card account form; its fragment arguments go unchanged to the view model through
 * setBundleInfo.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentSetBankCardAccountBinding;
import com.ja.openchat.viewmodels.SetBankCardAccountViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * Description ：设置银行卡账号信息
 */
public class SetBankCardAccountFragment extends BaseFragment<FragmentSetBankCardAccountBinding, SetBankCardAccountViewModel> {
    Bundle arguments;

    @Override
    public void initParam() {
        // Read here and passed on in initData, so initParam must run before initData; a missing
        // bundle reaches the view model as null.
        arguments = getArguments();
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setBundleInfo(arguments);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_set_bank_card_account;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
