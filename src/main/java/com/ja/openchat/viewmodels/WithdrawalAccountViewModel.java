/*
 * Backs the withdrawal-account chooser. The bank-card command opens its own fragment, while Alipay
 * and WeChat share one fragment, told apart by an int type.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ja.openchat.ui.me.SetAliWeChatPayAccountFragment;
import com.ja.openchat.ui.me.SetBankCardAccountFragment;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * 提现账户：银行卡、支付宝、微信
 */
public class WithdrawalAccountViewModel extends BaseViewModel {

    public WithdrawalAccountViewModel(@NonNull Application application) {
        super(application);
    }

    public BindingCommand bankCardOnClickCommand = new BindingCommand(() -> {
        startContainerActivity(SetBankCardAccountFragment.class.getCanonicalName());
    });

    //支付宝 type=1
    public BindingCommand alipayOnClickCommand = new BindingCommand(() -> {
        startPayAccount(1);
    });

    //微信 type=2
    public BindingCommand weChatPayOnClickCommand = new BindingCommand(() -> {
        startPayAccount(2);
    });

    /**
     * Passes the type under the "type" key in the Bundle (1 for Alipay, 2 for WeChat, per the
     * commands above), so both options reuse SetAliWeChatPayAccountFragment.
     */
    private void startPayAccount(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        startContainerActivity(SetAliWeChatPayAccountFragment.class.getCanonicalName(), bundle);
    }
}
