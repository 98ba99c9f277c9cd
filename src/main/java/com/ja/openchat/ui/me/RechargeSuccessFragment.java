/*
 * Shows a success screen whose amount and texts come from the fragment arguments, with a
 * withdrawal variant chosen by the caller.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentRechargeSuccessBinding;
import com.ja.openchat.viewmodels.RechargeSuccessViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class RechargeSuccessFragment extends BaseFragment<FragmentRechargeSuccessBinding, RechargeSuccessViewModel> {

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        if(arguments != null){
            // The amount is prefixed with "¥", and a missing "money" argument shows "¥0".
            viewModel.money.set("¥" + arguments.getString("money","0"));

            // Only fromType "WithdrawalViewModel" replaces the status and balance texts with fixed
            // withdrawal wording; otherwise the view model's own texts stay.
            if("WithdrawalViewModel".equals(arguments.getString("fromType"))){
                viewModel.rechargeStatus.set("提现成功");
                viewModel.rechargeBalance.set("我们将尽快为您处理");
            }
        }

    }
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_recharge_success;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
