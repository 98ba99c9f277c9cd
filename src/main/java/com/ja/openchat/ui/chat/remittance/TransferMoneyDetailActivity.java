/*
 * Shows one remittance passed in through the launching Intent and lets the current user act on it.
 * initView reads the RemittanceDetailInfo extra and fills in the amount, note and time. load()
 * then sets the headline, icon and visible buttons from two facts: whether the current user is the
 * payer, and the status code. The click handler routes to receive, remind or refund. Each calls a
 * TelegramManager method with the remittanceId, shows a progress indicator until the callback, and
 * reports the outcome in a tip; receive and refund close the screen on success.
 */
package com.ja.openchat.ui.chat.remittance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.lxj.xpopup.XPopup;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.remittance.RemittanceDetailInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.TimeUtils;

import java.util.Map;

public class TransferMoneyDetailActivity extends JaBaseActivity {

    @BindView(R.id.topIcon)
    ImageView topIcon;
    @BindView(R.id.transferTopLable)
    TextView transferTopLable;
    @BindView(R.id.transferAmountText)
    TextView transferAmountText;
    @BindView(R.id.transferDescritonText)
    TextView transferDescritonText;
    @BindView(R.id.transferTimeText)
    TextView transferTimeText;
    @BindView(R.id.reciveTransferBtn)
    View reciveTransferBtn;
    @BindView(R.id.bottomTextLayout)
    View bottomTextLayout;
    @BindView(R.id.tv_bar_title)
    AppCompatTextView tvBarTitle;
    @BindView(R.id.backTransferBtn)
    View backTransferBtn;
    @BindView(R.id.hintTextLayout)
    View hintTextLayout;

    /**
     * Set from the Intent extra in initView. Every later method reads it without a null check,
     * which holds because initView finishes the activity when the extra is missing.
     */
    private RemittanceDetailInfo mRemittanceInfo;

    /**
     * The extra key "transfer" must match the key read in initView, where the value is read back
     * with getParcelableExtra.
     */
    public static void start(Context context,RemittanceDetailInfo remittanceDetailInfo) {
        Intent intent = new Intent();
        intent.putExtra("transfer",remittanceDetailInfo);
        intent.setClass(context,TransferMoneyDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_transfer_money_detail;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }

    @Override
    protected boolean isHaveEventBus() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        tvBarTitle.setText("转账详情");
        if(this.getIntent()!=null){
            mRemittanceInfo = this.getIntent().getParcelableExtra("transfer");
        }

        if(mRemittanceInfo==null){
            finish();
            return;
        }

        // Shown with two decimals, so an amount of 12.5 becomes "¥12.50".
        transferAmountText.setText(String.format("¥%.2f",mRemittanceInfo.amount));
        // A null or empty description shows as an empty string rather than the text "null".
        transferDescritonText.setText(TextUtils.isEmpty(mRemittanceInfo.description) ? "":mRemittanceInfo.description);
        // remittedAt is multiplied by 1000 as a long before formatting, so 60 becomes 60000
        // without int overflow.
        transferTimeText.setText(TimeUtils.getTransferFormatTime(mRemittanceInfo.remittedAt * 1000L));

        load();
    }

    private void load(){
        // All three optional areas start hidden, so a repeated call from the user lookup callback
        // shows only what the current status needs.
        reciveTransferBtn.setVisibility(View.GONE);
        bottomTextLayout.setVisibility(View.GONE);
        hintTextLayout.setVisibility(View.GONE);

        // When the current user's id equals payerUID, the viewer sent the transfer and the
        // headline names the payee. Otherwise the viewer is treated as the recipient and the
        // headline uses "你" (you).
        if(mRemittanceInfo.payerUID== UserInfo.getUserInfo().id){
            UserInfo userInfo = UserInfo.getUserInfo(mRemittanceInfo.payeeUID);
            String name = "";
            if(userInfo!=null){
                name = userInfo.displayName();
            }else {
                // A placeholder word fills the headline while UserInfo.getUserInfo has no payee.
                // The lookup below calls load() again when it answers, and that call repeats the
                // search by payeeUID.
                name = "用户";
                TelegramManager.getTelegramManager().getUserSimpleInfo(mRemittanceInfo.payeeUID, new TgResultBlock<UserInfo>() {
                    @Override
                    public void onResult(Map<String, Object> ext, JsonObject param, UserInfo model) {

                        load();
                    }

                    @Override
                    public void onTimeout(Map<String, Object> dict) {

                    }
                });
            }
            //我转账
            if(mRemittanceInfo.status==0){
                // Only a payer looking at a pending transfer gets the hint area.
                hintTextLayout.setVisibility(View.VISIBLE);
                transferTopLable.setText(String.format("待%s收款",name));
            }else if(mRemittanceInfo.status==1){
                transferTopLable.setText(String.format("%s已收款",name));
            }else if(mRemittanceInfo.status==2){
                transferTopLable.setText(String.format("%s已退还",name));
            }else {
                // Any status other than 0, 1 or 2 gets the expiry-refund text, which carries no
                // name.
                transferTopLable.setText("系统到期已退还");
            }
        }else {
            if(mRemittanceInfo.status==0){
                // Only a recipient looking at a pending transfer sees the receive button and the
                // bottom text area.
                reciveTransferBtn.setVisibility(View.VISIBLE);
                bottomTextLayout.setVisibility(View.VISIBLE);
                transferTopLable.setText(String.format("待%s收款","你"));
            }else if(mRemittanceInfo.status==1){
                transferTopLable.setText(String.format("%s已收款","你"));
            }else if(mRemittanceInfo.status==2){
                transferTopLable.setText(String.format("%s已退还","你"));
            }else {
                transferTopLable.setText("系统到期已退还");
            }
        }

        //转账 0 待收款，1 已收款， 2 已退回
        if(mRemittanceInfo.status==0){
            // The icon depends only on status: 0 is pending, 1 is collected, and every other
            // value, including expiry, shares the refund icon.
            topIcon.setImageResource(R.mipmap.transfer_money_detail_icon);
        }else if(mRemittanceInfo.status==1){
            topIcon.setImageResource(R.mipmap.transfer_money_detail_complete_icon);
        }else {
            topIcon.setImageResource(R.mipmap.transfer_money_detail_refund_icon);
        }
    }

    @OnClick({R.id.iv_bar_back,R.id.reciveTransferBtn,R.id.backTransferBtn,R.id.hintTransferBtn})
    public void onClick(View view) {
        // Each id bound in the annotation leads to one action. The back-transfer case runs on into
        // default, which does nothing further.
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.reciveTransferBtn:
                doRecive();
                break;
            case R.id.hintTransferBtn:
                doHint();
                break;
            case R.id.backTransferBtn:
                doRefund();
            default:
                break;
        }
    }

    /**
     * Collects the pending transfer. On success the screen closes, a failed response shows the
     * server's errString, and a timeout shows a retry message. A null model only hides the
     * progress indicator.
     */
    private void doRecive(){
        showProgress();
        TelegramManager.getTelegramManager().reciveTransferMoney(this,mRemittanceInfo.remittanceId, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> ext, JsonObject param, TgResponse model) {
                hideProgress();
                if(model!=null && model.ok){
                    showErrorTip("接收转账成功");
                    finish();
                }else {
                    if(model!=null){
                        showErrorTip(model.errString);
                    }
                }
            }

            @Override
            public void onTimeout(Map<String, Object> dict) {
                hideProgress();
                showErrorTip("接收转账失败，请稍后重试");
            }
        });
    }

    /**
     * Asks for confirmation in a RefundTranferMoneyDialog with cancel and confirm labels and the
     * reminder text. The reminder request is sent only when the dialog invokes the callback's
     * doRefund.
     */
    private void doHint(){
        new XPopup.Builder(this)
                .asCustom(new RefundTranferMoneyDialog(this, "取消", "确定", getString(R.string.remind_tranfer_money_text), new OnTransferRefundCallback() {
                    @Override
                    public void doRefund() {
                        showProgress();
                        TelegramManager.getTelegramManager().hintTransferMoney(TransferMoneyDetailActivity.this,mRemittanceInfo.remittanceId, new TgResultBlock<TgResponse>() {
                            @Override
                            public void onResult(Map<String, Object> ext, JsonObject param, TgResponse model) {
                                hideProgress();
                                if(model!=null && model.ok){
                                    // Unlike receive and refund, a successful reminder leaves the
                                    // screen open.
                                    showErrorTip("提醒接收转账成功");
                                }else {
                                    if(model!=null){
                                        showErrorTip(model.errString);
                                    }
                                }
                            }

                            @Override
                            public void onTimeout(Map<String, Object> dict) {
                                hideProgress();
                                showErrorTip("提醒接收转账失败，请稍后重试");
                            }
                        });

                    }
                }))
                .show();
    }

    /**
     * Resolves the payer's display name for the refund dialog, fetching it when
     * UserInfo.getUserInfo has no entry for payerUID. A null fetch result shows a failure tip; a
     * timeout shows nothing.
     */
    private void doRefund() {
        UserInfo userInfo = UserInfo.getUserInfo(mRemittanceInfo.payerUID);
        if(userInfo==null){
            TelegramManager.getTelegramManager().getUserSimpleInfo(mRemittanceInfo.payerUID, new TgResultBlock<UserInfo>() {
                @Override
                public void onResult(Map<String, Object> ext, JsonObject param, UserInfo model) {
                    if(model!=null){
                        showRefundDialog(model.displayName());
                    }else {
                        showErrorTip("退款失败，请稍后重试");
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> dict) {
                }
            });
        }else {
            showRefundDialog(userInfo.displayName());
        }
    }

    /**
     * The dialog displays displayName. The refund request goes out only when the dialog calls back
     * doRefund.
     */
    private void showRefundDialog(String displayName) {
        new XPopup.Builder(this)
                .asCustom(new RefundTranferMoneyDialog(this, displayName, new OnTransferRefundCallback() {
                    @Override
                    public void doRefund() {

                        doRealRefund();

                    }
                }))
                .show();
    }

    /**
     * Sends the refund for this remittanceId. Success closes the screen, a failed response shows
     * errString, and a timeout shows a retry message.
     */
    private void doRealRefund(){
        showProgress();
        TelegramManager.getTelegramManager().refundTransferMoney(TransferMoneyDetailActivity.this,mRemittanceInfo.remittanceId, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> ext, JsonObject param, TgResponse model) {
                hideProgress();
                if(model!=null && model.ok){
                    showErrorTip("退款成功");
                    finish();
                }else {
                    if(model!=null){
                        showErrorTip(model.errString);
                    }
                }
            }

            @Override
            public void onTimeout(Map<String, Object> dict) {
                hideProgress();
                showErrorTip("退款失败，请稍后重试");
            }
        });
    }
}
