/*
 * Shows the payment-received-code layout with its view model. In initView it turns off the status
 * bar's light mode and paints the bar with color_f2ba00, after the base class has set up the view.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentPaymentReceivedCodeBinding;
import com.ja.openchat.viewmodels.PaymentReceivedCodeViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class PaymentReceivedCodeFragment extends BaseFragment<FragmentPaymentReceivedCodeBinding,PaymentReceivedCodeViewModel> {

    @Override
    public void initView() {
        super.initView();
        // Passing false turns off light mode, so the status-bar icons are not drawn dark over the
        // colored bar.
        BarUtils.setStatusBarLightMode(getActivity(),false);
        BarUtils.setStatusBarColor(getActivity(),getResources().getColor(R.color.color_f2ba00));
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_payment_received_code;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
