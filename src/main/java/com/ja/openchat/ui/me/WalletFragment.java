/*
 * Shows the wallet screen and reacts to two events from its view model. One opens a prompt to set
 * or change the payment password, and the other shows a short floating tip. Wallet data is
 * requested again on every resume. The hasShow flag limits the password prompt to one showing per
 * fragment instance.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentWalletBinding;
import com.ja.openchat.ui.lottery.view.LotteryTipPopupView;
import com.ja.openchat.viewmodels.WalletViewModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class WalletFragment extends BaseFragment<FragmentWalletBinding, WalletViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_wallet;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

  @Override public void initViewObservable() {
        super.initViewObservable();

        viewModel.mUC.getShowPaymentPasswordDialogEvent().observe(this, aBoolean -> {
            tipSetWalletPaymentPasswordDialog(aBoolean);
        });
        // The tip popup is centered horizontally, 40% of the app height down, and closes itself
        // after 2000 ms. If building or showing it throws, the message is shown as a short toast
        // instead.
        viewModel.mUC.getShowTipEvent().observe(this, tipMsg->{
            // Skips the tip when the fragment is no longer attached to an activity.
            if(getActivity()==null){
                return;
            }
            try {
                LotteryTipPopupView lotteryTipPopupView = new LotteryTipPopupView(getActivity(), tipMsg);
                new XPopup.Builder(getActivity())
                        .hasShadowBg(false)
                        .isCenterHorizontal(true)
                        .offsetY((int) (XPopupUtils.getAppHeight(getActivity()) * 0.4f))
                        .asCustom(lotteryTipPopupView)
                        .show();
                lotteryTipPopupView.postDelayed(()->{
                    lotteryTipPopupView.dismiss();
                } , 2000);
            } catch (Throwable tr) {
                ToastUtils.showShort(tipMsg);
            }

        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Set once the payment-password prompt has been shown, and never cleared here.
     */
    boolean hasShow;
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the data is refreshed after returning from the password
        // screens.
        viewModel.requestData();
    }

    /**
     * hasPaymentPassword picks the target on confirm: true opens SetPayPwdOldFragment, and false
     * opens SetPayPwdFragment. Cancel does nothing, and the dialog dismisses itself.
     */
    private void tipSetWalletPaymentPasswordDialog(boolean hasPaymentPassword) {
        if(hasShow){
            return;
        }
        hasShow=true;
        new XPopup.Builder(getActivity())
                .autoDismiss(true)
                .asConfirm(getString(R.string.dialog_title_tip), getString(R.string.not_set_pay_pw_to_set),
                        getString(R.string.cancle_text), getString(R.string.set_up_text),
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (hasPaymentPassword) {
                                    startContainerActivity(SetPayPwdOldFragment.class.getCanonicalName());
                                } else {
                                    startContainerActivity(SetPayPwdFragment.class.getCanonicalName());
                                }
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, false)
                .show();
    }

}
