/*
 * Collects red packet details and sends them through a balance check, a payment password and a
 * create request. Group chats show a type toggle and a count field, while other chats send one
 * packet. submit() checks the input and builds a RedPacketInfo. queryWalletInfo then checks that a
 * payment password exists and that the balance covers total_price. Only then does
 * showPasswordDialog ask for the password, and sumitPasswork sends the filled-in info through
 * createRp. A wrong-password reply reopens the dialog with the same info object. chatInfo,
 * isGroupChat and currentRedType are set in initView and read by every later step.
 */
package com.ja.openchat.ui.chat.redpacket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityPostRedPacketBinding;
import com.ja.openchat.ui.me.SetPayPwdFragment;
import com.ja.openchat.viewmodels.PostRedViewModel;
import com.ja.openchat.views.DigitTextWatcher;
import com.ja.openchat.views.SimpleTextWatcher;
import com.ja.openchat.views.VerificationCodeView;
import com.ja.openchat.views.VerifyPayPasswordDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.redpacket.RedPacketInfo;
import com.zy.openchat.core.model.wallet.WalletInfo;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

public class PostRedPacketActivity extends BaseActivity<ActivityPostRedPacketBinding, PostRedViewModel> {

    /**
     * @param context
     * @param chat    会话
     */
    public static void startActivity(Context context, ChatInfo chat) {
        Intent it = new Intent(context, PostRedPacketActivity.class);
        // The extra key must match the one read back in initView; if they differ, chatInfo stays
        // null and submit() stops with an error toast.
        it.putExtra("conversation", chat);
        context.startActivity(it);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_post_red_packet;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    /**
     * Stays null when the activity is started without the "conversation" parcelable. Each later
     * step then refuses to send.
     */
    private ChatInfo chatInfo;

    @Override
    public void initView() {
        super.initView();
        binding.toolbar.toolbar.setBackgroundResource(R.drawable.shape_bg_color);
        binding.toolbar.tvBarTitle.setText("发红包");
        if (getIntent() != null) {
            chatInfo = getIntent().getParcelableExtra("conversation");
        }
        binding.toolbar.ivBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // The checked button becomes bold at size 17 and the previous one goes back to normal at
        // size 15. The check for preCheckedId > 0 skips the reset on the first call, while it is
        // still -1. That first call happens when initView checks raido1 for group chats.
        binding.redGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (preCheckedId > 0 && group.findViewById(checkedId) != null) {
                RadioButton preCheck = group.findViewById(preCheckedId);
                preCheck.setTypeface(Typeface.DEFAULT);
                preCheck.setTextSize(15);
            }
            RadioButton rb = group.findViewById(checkedId);
            rb.setTypeface(Typeface.DEFAULT_BOLD);
            rb.setTextSize(17);
            preCheckedId = checkedId;
            // raido1 selects type 1, which makes isNormalType() false and the entered amount a
            // total. Any other button selects type 0, where the amount is per packet.
            currentRedType = (checkedId == R.id.raido1) ? 1 : 0;
            binding.redAmountLable.setText(isNormalType() ? "单个金额" : "总金额");
        });

        binding.redNumEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtn();
            }
        });
        new DigitTextWatcher(binding.redAmountEt) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkBtn();
            }
        };
        // When chatInfo is null, isGroupChat stays false and the group views keep their layout
        // visibility. checkBtn and submit then treat the chat as private.
        if (chatInfo != null) {
            isGroupChat = chatInfo.isGroup();
            if (isGroupChat) {
                binding.redNumLayout.setVisibility(View.VISIBLE);
                // Checking raido1 here fires the listener above, so group chats start with the
                // total-amount type and its label.
                binding.redGroup.check(R.id.raido1);
                binding.redGroup.setVisibility(View.VISIBLE);
            } else {
                binding.redGroup.setVisibility(View.GONE);
                binding.redNumLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called on each text change. In group chats both count and amount must be non-empty to enable
     * submit; in other chats only the amount is checked. Only emptiness is checked here, and
     * numeric range checks happen in submit().
     */
    private void checkBtn() {
        if (isGroupChat) {
            boolean enable = !(
                    TextUtils.isEmpty(binding.redNumEt.getText().toString())
                            ||
                            TextUtils.isEmpty(binding.redAmountEt.getText().toString())
            );
            binding.submitBtn.setEnabled(enable);
        } else {
            boolean enable = !TextUtils.isEmpty(binding.redAmountEt.getText().toString());
            binding.submitBtn.setEnabled(enable);
        }
    }

    private void submit() {
        if (chatInfo == null) {
            ToastUtils.showShort("信息获取错误");
            return;
        }

        // The button is only enabled when this field is non-empty. A zero or negative value is
        // rejected just below.
        float price = Float.parseFloat(binding.redAmountEt.getText().toString());
        if (price <= 0) {
            ToastUtils.showShort(isNormalType() ? "请输入红包单个金额" : "请输入红包总金额");
            return;
        }

        // Private chats always send exactly one packet, so price * count equals price.
        int num = isGroupChat ? Integer.parseInt(binding.redNumEt.getText().toString()) : 1;

        // For the total type the average share must reach 0.01. For example, a total of 0.03 over
        // 4 packets gives 0.0075, so it is rejected.
        if (!isNormalType() && (price / num) < 0.01f) {
            ToastUtils.showShort("红包总金额过小，不能发红包");
            return;
        }
        // An empty remark falls back to a default greeting title.
        String title = TextUtils.isEmpty(binding.redRemarkEt.getText().toString()) ? "恭喜发财, 大吉大利" : binding.redRemarkEt.getText().toString();
        RedPacketInfo info = new RedPacketInfo();
        // Group chats convert the id with ChatInfo.toServerPeerId before sending, and private
        // chats send the id unchanged.
        info.chatId = isGroupChat ? ChatInfo.toServerPeerId(chatInfo.id) : chatInfo.id;
        info.title = title;
        info.count = num;
        // Type 2 takes the entry as the total: 10 over 4 gives a price of 2.5 and a total of 10.
        // Type 3 takes it as per packet: 2 with a count of 3 gives a total of 6. Type 1 is the
        // private case with a count of 1.
        if (isGroupChat) {
            if (!isNormalType()) {
                info.type = 2;
                info.price = price / num;
                info.total_price = price;
            } else {
                info.type = 3;
                info.price = price;
                info.total_price = price * info.count;
            }
        } else {
            info.type = 1;
            info.price = price;
            info.total_price = price * info.count;
        }

        showProgress();
        // Wallet data is fetched before the password is asked for. This lets a missing payment
        // password or a low balance be reported without a create request.
        TelegramManager.getTelegramManager().queryWalletInfo(PostRedPacketActivity.this, new TgResultBlock<WalletInfo>() {
            @Override
            public void onResult(Map<String, Object> jsonRet, JsonObject json, WalletInfo body) {
                hideProgress();
                if (body != null) {
                    if (!body.hasPaymentPassword) {
                        tipSetWalletPaymentPasswordDialog();
                    } else {
                        // This compares against total_price, not price, so a per-packet group
                        // amount is checked multiplied by the count.
                        if (body.balance < info.total_price) {
                            ToastUtils.showShort("钱包余额不足，请前往余额中心充值");
                        } else {
                            showPasswordDialog(info);
                        }
                    }
                } else {
                    ToastUtils.showShort("请求错误，请稍后重试");
                }
            }

            @Override
            public void onTimeout(Map<String, Object> jsonRet) {
                hideProgress();
                ToastUtils.showShort("请求超时，请稍后重试");
            }
        });
    }

    private void tipSetWalletPaymentPasswordDialog() {
        new XPopup.Builder(this)
                .autoDismiss(true)
                .asConfirm("提示", "尚未设置提现密码，现在去设置？", "取消", "设置",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startContainerActivity(SetPayPwdFragment.class.getCanonicalName());
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }, false)
                .show();
    }

    /**
     * The amount shown is total_price with two decimals, for example 6 becomes "6.00". When input
     * finishes, the password is written into the same info object before it is sent.
     */
    private void showPasswordDialog(RedPacketInfo info) {
        if (info == null) {
            return;
        }
        new XPopup.Builder(this)
                .autoOpenSoftInput(true)
                .asCustom(new VerifyPayPasswordDialog(PostRedPacketActivity.this,
                        String.format("%.2f", info.total_price),
                        new VerificationCodeView.OnInputFinishListener() {
                            @Override
                            public void onInputFinish(String content) {
                                //验证支付密码
                                info.password = content;
                                sumitPasswork(info);
                            }
                        }))
                .show();
    }

    /**
     * Sends the packet and closes the activity only on body.ok. A null body just hides the
     * progress indicator. Each listed errCode maps to its own toast, and any other code gets a
     * generic failure toast.
     */
    public void sumitPasswork(RedPacketInfo info) {
        if (info == null) {
            return;
        }
        showProgress();
        TelegramManager.getTelegramManager().createRp(PostRedPacketActivity.this, info, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> jsonRet, JsonObject json, TgResponse body) {
                hideProgress();
                if (body == null) {
                    return;
                }
                if (body.ok) {
                    finish();
                } else {
                    if (400 == body.errCode) {
                        ToastUtils.showShort("钱包余额不足，请千万余额中心充值");
                    } else if (401 == body.errCode) {
                        ToastUtils.showShort("红包个数最多1000个");
                    } else if (402 == body.errCode) {
                        ToastUtils.showShort("单个红包金额不能小于0.01元");
                    } else if (403 == body.errCode) {
                        ToastUtils.showShort("单个红包金额不能大于10000元");
                    } else if (404 == body.errCode) {
                        // Code 404 offers to reopen the password dialog with the same info. The
                        // next input overwrites info.password before it is sent again.
                        new XPopup.Builder(PostRedPacketActivity.this)
                                .autoDismiss(true)
                                .asConfirm("提示", "提现密码错误，重新输入？", "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                showPasswordDialog(info);
                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                            }
                                        }, false)
                                .show();
                    } else if (501 == body.errCode) {
                        ToastUtils.showShort("对方把你加入了黑名单，不能发红包");
                    } else {
                        ToastUtils.showShort("红包创建失败，请稍后再试");
                    }
                }
            }

            @Override
            public void onTimeout(Map<String, Object> jsonRet) {
                hideProgress();
                ToastUtils.showShort("请求超时，请稍后重试");
            }
        });

    }

    /**
     * Holds the last checked radio id so its style can be reset on the next change. -1 means
     * nothing has been checked yet.
     */
    private int preCheckedId = -1;
    /**
     * 0 means the amount is per packet and 1 means it is a total, as set by the radio listener.
     */
    private int currentRedType = 0;
    private boolean isGroupChat = false;

    /**
     * Decides the amount label, the error text, the minimum-share check and whether type 2 or type
     * 3 is sent.
     */
    public boolean isNormalType() {
        return currentRedType == 0;
    }

    @Override
    public PostRedViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(PostRedViewModel.class);
    }

}
