/*
 * Hosts the form for setting a WeChat or Alipay account; its fragment arguments go unchanged to
 * the view model through setBundleInfo.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentSetAliWechatPayAccountBinding;
import com.ja.openchat.viewmodels.SetAliWeChatPayAccountViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * Description ：设置微信/支付宝账号
 */
public class SetAliWeChatPayAccountFragment extends BaseFragment<FragmentSetAliWechatPayAccountBinding, SetAliWeChatPayAccountViewModel> {
    Bundle arguments;

    @Override
    public void initParam() {
        // Captured here and handed over in initData, which relies on the base class calling
        // initParam first.
        arguments = getArguments();
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setBundleInfo(arguments);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_set_ali_wechat_pay_account;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
