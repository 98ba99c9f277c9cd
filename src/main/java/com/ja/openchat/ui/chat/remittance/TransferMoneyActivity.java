/*
 * Screen for sending a money transfer into a chat. It receives the ChatInfo through the
 * conversation extra written by startActivity and shows the group or the other user. It also
 * attaches a custom keyboard whose OK key triggers submit. submit validates the amount, then
 * checks the wallet for a payment password and enough balance before showing the password dialog.
 * The entered password is stored on the same RemittanceInfo and sent by sumitPasswork, whose
 * result codes decide between finishing, showing a toast, or asking for the password again.
 */
package com.ja.openchat.ui.chat.remittance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.ui.me.SetPayPwdFragment;
import com.ja.openchat.views.DigitTextWatcher;
import com.ja.openchat.views.UserAvatarView;
import com.ja.openchat.views.VerificationCodeView;
import com.ja.openchat.views.VerifyPayPasswordDialog;
import com.ja.openchat.views.keyboard.KeyboardUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.remittance.RemittanceInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.wallet.WalletInfo;

import java.util.Map;

public class TransferMoneyActivity extends JaBaseActivity {

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.user_image)
	UserAvatarView user_image;

	@BindView(R.id.userNameText)
	TextView userNameText;

	@BindView(R.id.transferMoneyEditText)
	EditText transferMoneyEditText;

	@BindView(R.id.transferRemarkEditText)
	EditText transferRemarkEditText;

	/**
	 * Read from the intent in initData. Later steps assume it is non-null, because initData
	 * finishes the activity otherwise.
	 */
	private ChatInfo chatInfo;

	private KeyboardUtil keyboardUtil;

	public static void startActivity(Context context, ChatInfo chatInfo) {
		Intent intent = new Intent(context, TransferMoneyActivity.class);
		intent.putExtra("conversation", chatInfo);
		context.startActivity(intent);
	}

	@Override
	protected boolean isHaveButterKnife() {
		return true;
	}

	@Override
	public int initContentView(Bundle savedInstanceState) {
		return R.layout.activity_transfer_money;
	}

	@Override
	public int initVariableId() {
		return 3;
	}

	@Override
	protected boolean isHaveEventBus() {
		return true;
	}

	@Override
	public void initData() {
		super.initData();

		if (getIntent() != null) {
			chatInfo = getIntent().getParcelableExtra("conversation");
		}

		// Without a chat there is no target for the transfer, so the screen closes before any view
		// setup.
		if (chatInfo == null) {
			finish();
			return;
		}

		if (chatInfo.isGroup()) {
			user_image.showGroup(chatInfo);
			userNameText.setText(chatInfo.title());
		} else {
			// If the user is not found locally, the avatar and name stay empty, but the transfer
			// can still proceed.
			UserInfo user = UserInfo.getUserInfo(chatInfo.userId());
			if (user != null) {
				user_image.showUser(user);
				userNameText.setText(user.displayName());
			}
		}

		keyboardUtil = new KeyboardUtil(TransferMoneyActivity.this, false);

		// Posting defers the focus request and keyboard attachment until the field's current
		// layout pass has run.
		transferMoneyEditText.post(new Runnable() {
			@Override
			public void run() {
				transferMoneyEditText.requestFocus();
				keyboardUtil.attachTo(transferMoneyEditText);
			}
		});
		keyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
			@Override
			public void onOkClick() {
				submit();
			}
		});

		new DigitTextWatcher(transferMoneyEditText) {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				super.onTextChanged(s, start, before, count);
			}
		};
	}

	private void submit() {
		// An empty field shows an error tip and stops; zero or negative amounts are rejected below
		// with a toast.
		if (TextUtils.isEmpty(transferMoneyEditText.getText())) {
			showErrorTip("请输入转账金额");
			return;
		}

		float transferMoney = Float.parseFloat(transferMoneyEditText.getText().toString());
		if (transferMoney <= 0) {
			ToastUtils.showShort("请输入转账金额");
			return;
		}

		// The same RemittanceInfo travels through the wallet check, the password dialog and the
		// submit request. type is fixed at 1, and payee is the chat's user id.
		RemittanceInfo info = new RemittanceInfo();
		info.chatId = chatInfo.id;
		info.description = transferRemarkEditText.getText().toString();
		info.amount = transferMoney;
		info.type = 1;
		info.payee = chatInfo.userId();

		showProgress();
		// Wallet state decides the next step. No payment password prompts setup. A balance below
		// the amount stops with a toast, for example a balance of 10 for an amount of 12.5.
		// Otherwise the password dialog opens, and a null wallet reports a request error.
		TelegramManager.getTelegramManager().queryWalletInfo(this, new TgResultBlock<WalletInfo>() {
			@Override
			public void onResult(Map<String, Object> request, JsonObject response, WalletInfo walletInfo) {
				hideProgress();

				if (walletInfo != null) {
					if (!walletInfo.hasPaymentPassword) {
						tipSetWalletPaymentPasswordDialog();
					} else {
						if (walletInfo.balance < info.amount) {
							ToastUtils.showShort("钱包余额不足，请前往余额中心充值");
							return;
						}
						showPasswordDialog(info);
					}
				} else {
					ToastUtils.showShort("请求错误，请稍后重试");
				}
			}

			@Override
			public void onTimeout(Map<String, Object> request) {
				hideProgress();
				ToastUtils.showShort("请求超时，请稍后重试");
			}
		});

	}


	private void tipSetWalletPaymentPasswordDialog() {
		new XPopup.Builder(TransferMoneyActivity.this)
				.autoDismiss(true)
				.asConfirm("提示", "尚未设置提现密码，现在去设置？", "取消", "设置", new OnConfirmListener() {
					@Override
					public void onConfirm() {
						((TransferMoneyActivity)TransferMoneyActivity.this).startContainerActivity(SetPayPwdFragment.class.getCanonicalName());
					}
				}, new OnCancelListener() {
					@Override
					public void onCancel() {

					}
				}, false)
				.show();
	}

	// 输入密码，转账
	private void showPasswordDialog(RemittanceInfo remittanceInfo) {
		if (remittanceInfo == null) {
			return;
		}
		// The dialog shows the amount to two decimals, for example 12.5 as 12.50, and opens the
		// soft input automatically.
		new XPopup.Builder(TransferMoneyActivity.this).autoOpenSoftInput(true)
				.asCustom(new VerifyPayPasswordDialog(TransferMoneyActivity.this,
						String.format("%.2f", remittanceInfo.amount), "转账金额", new VerificationCodeView.OnInputFinishListener() {
					@Override
					public void onInputFinish(String result) {
						// Overwrites any earlier password, so a retry after a wrong password sends
						// the newly entered one.
						remittanceInfo.password = result;
						sumitPasswork(remittanceInfo);// 提交密码事件
					}
				}))
				.show();
	}

	// 提交密码时调用
	public void sumitPasswork(final RemittanceInfo remittanceInfo) {
		if (remittanceInfo == null) {
			return;
		}
		showProgress();
		TelegramManager.getTelegramManager().createTransferMoney(this, remittanceInfo, new TgResultBlock<TgResponse>() {
			@Override
			public void onResult(Map<String, Object> request, JsonObject response, TgResponse result) {
				hideProgress();
				// A null result only hides the progress indicator.
				if (result != null) {
					// Success closes the screen. Code 400 reports a low balance, and 404 offers to
					// reopen the password dialog with the same info. Code 501 reports being
					// blacklisted, and any other code shows a generic failure.
					if (result.ok) {
						TransferMoneyActivity.this.finish();
					} else if (400 == result.errCode) {
						ToastUtils.showShort("  余额不足，请千万余额中心充值");
					} else if (404 == result.errCode) {
						new XPopup.Builder(TransferMoneyActivity.this)
								.autoDismiss(true)
								.asConfirm("提示", "提现密码错误，重新输入？", "取消", "确定", new OnConfirmListener() {
									@Override
									public void onConfirm() {
										showPasswordDialog(remittanceInfo);
									}
								}, new OnCancelListener() {
									@Override
									public void onCancel() {

									}
								}, false)
								.show();
					} else if (501 == result.errCode) {
						ToastUtils.showShort("对方把你加入了黑名单，不能发红包");
					} else {
						ToastUtils.showShort("转账失败，请稍后再试");
					}
				}

			}

			@Override
			public void onTimeout(Map<String, Object> request) {
				hideProgress();
				ToastUtils.showShort("请求超时，请稍后重试");
			}
		});
	}

}
