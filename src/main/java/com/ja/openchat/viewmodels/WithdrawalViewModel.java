/*
 * Backs the withdrawal screen. The constructor at once queries the wallet, filling
 * `accountBalance` for checks and `balance` for display. `withdraw` validates an amount against
 * that stored balance, then opens a password dialog whose input goes to `submitWithdraw`.
 * Depending on the server reply, the result is an error tip, a checkout web page, or a private
 * chat with a service user. Because `withdraw` reads `accountBalance`, the wallet query must
 * finish first; until it does, every positive amount is refused.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.chat.PreviewWebViewActivity;
import com.ja.openchat.ui.me.RechargeSuccessFragment;
import com.ja.openchat.ui.me.WithdrawalAccountFragment;
import com.ja.openchat.views.VerificationCodeView;
import com.ja.openchat.views.VerifyPayPasswordDialog;
import com.lxj.xpopup.XPopup;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.wallet.WalletInfo;
import com.zy.openchat.core.model.wallet.WalletTixianRes;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class WithdrawalViewModel extends BaseViewModel {
    //从哪个界面跳转来的
    public static final String FROM_TYPE = "WithdrawalViewModel";

    //提现金额
    public ObservableField<String> money = new ObservableField<>("");
    //当前钱包余额
    public ObservableField<String> balance = new ObservableField<>("当前钱包余额: ¥0.00");
    //按钮是否可点击
    public ObservableField<Boolean> enable = new ObservableField<>(false);

    /**
     * A copy of the last fetched balance used only for validation; at 0, any positive amount fails
     * the balance check.
     */
    private float accountBalance = 0;

    public WithdrawalViewModel(Application application) {
        super(application);
        // Runs from the constructor, so the balance request starts as soon as the view model is
        // created.
        requestData();
    }

    //确认提现
    public BindingCommand confirmOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Forwards the entered text as is, with no request or checks; validation happens only
            // in `withdraw`.
            Bundle bundle = new Bundle();
            bundle.putString("money", money.get());
            bundle.putString("fromType", FROM_TYPE);
            startContainerActivity(RechargeSuccessFragment.class.getCanonicalName(), bundle);
        }
    });

    /**
     * Checks run in order: a non-positive amount is refused first, then an amount above the stored
     * balance. With a balance of 50, an amount of 80 gets the over-balance toast, while 30 opens
     * the dialog titled with "30.00". Finishing password input passes the password straight to
     * `submitWithdraw`.
     */
    public void withdraw(float money, Context context) {
        if (money <= 0 ) {
            ToastUtils.showShort("请输入有效的提现金额");
            return;
        }
        if (accountBalance < money ) {
            ToastUtils.showShort("提现金额大于钱包余额");
            return;
        }
        // Opens the keyboard automatically so the password can be typed without tapping the field.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .asCustom(new VerifyPayPasswordDialog(context, String.format("%.2f", money), "提现", new VerificationCodeView.OnInputFinishListener() {
                    @Override
                    public void onInputFinish(String password) {

                        submitWithdraw(money, password);

                    }
                }))
                .show();
    }

    /**
     * Shows progress, then sends the amount and password. Error codes are checked before the data,
     * so codes 400, 401 and 402 always produce their matching tip even if data is present. Any
     * other reply needs a `WalletTixianRes` payload; otherwise, or when the reply is null, a
     * generic error toast is shown.
     */
    private void submitWithdraw(float money, String password) {
        showProgress();
        TelegramManager.getTelegramManager().WalletTixianRequest(getApplication(), money, password, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> requestMap, JsonObject error, TgResponse info) {
                hideProgress();
                if (null != info) {
                    if (info.errCode == 400) {
                        //余额不足
                        showErrorTip("余额不足");
                    } else if (info.errCode == 401) {
                        //密码错误
                        showErrorTip("钱包密码错误");
                    } else if (info.errCode == 402) {
                        //密码未设置
                        showErrorTip("钱包密码未设置");
                    } else  if (null != info.data && info.data instanceof WalletTixianRes) {
                        WalletTixianRes checkoutInfo = (WalletTixianRes)info.data;
                        // `isEmpty` treats null and "" alike. A non-empty URL opens the checkout
                        // page in the web view; otherwise the flow falls through to a chat with
                        // `csUserId`.
                        if (!TextUtils.isEmpty(checkoutInfo.checkoutUrl)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", checkoutInfo.checkoutUrl);
                            bundle.putString("title", "提现");
                            startActivity(PreviewWebViewActivity.class, bundle);
                        } else {
                            //跳转聊天
                            toPrivateChat(checkoutInfo.csUserId);
                        }
                    } else {
                        ToastUtils.showShort("请求错误，请稍后重试");
                    }
                } else {
                    ToastUtils.showShort("请求错误，请稍后重试");
                }
            }

            @Override
            public void onTimeout(Map<String, Object> requestMap) {
                hideProgress();
                ToastUtils.showShort("请求超时，请稍后重试");
            }
        });


    }

    //提现账户
    public BindingCommand withdrawalAccountOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(WithdrawalAccountFragment.class.getCanonicalName());
        }
    });

    /**
     * Same chat-opening steps as the wallet screen, but failures are reported as toasts instead of
     * error tips.
     */
    private void toPrivateChat(long id) {
        TelegramManager.getTelegramManager().createPrivateChat(getApplication(), id, new TgResultBlock<ChatInfo>() {
            @Override
            public void onResult(Map<String, Object> requestMap, JsonObject error, ChatInfo info) {
                hideProgress();
                if (info != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("conversation", info);
                    startActivity(ChatActivity.class, bundle);
                } else {
                    ToastUtils.showShort("请求错误，请稍后重试");
                }
            }

            @Override
            public void onTimeout(Map<String, Object> requestMap) {
                hideProgress();
                ToastUtils.showShort("请求超时，请稍后重试");
            }
        });
    }

    /**
     * Package-private. It updates both the validation value and the label from the same reply, so
     * 8.5 becomes 8.5 for checks and "8.50" in the text.
     */
    void requestData() {
        TelegramManager.getTelegramManager().queryWalletInfo(getApplication(), new TgResultBlock<WalletInfo>() {
            @Override
            public void onResult(Map<String, Object> requestMap, JsonObject error, WalletInfo info) {
                if (info != null) {
                    accountBalance = info.balance;
                    balance.set(String.format("当前钱包余额：￥%.2f", info.balance));
                } else {
                    // A null reply is reported with the same timeout message as a real timeout.
                    ToastUtils.showShort("请求超时，请稍后重试");
                }
            }

            @Override
            public void onTimeout(Map<String, Object> requestMap) {
                ToastUtils.showShort("请求超时，请稍后重试");
            }
        });
    }

}
