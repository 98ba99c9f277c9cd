/*
 * Shows a money-transfer chat message as a card with the amount and a status line, and opens a
 * detail screen when tapped. onBind sizes the card and fills in the amount, then handleInfo picks
 * the status text and card look from who paid, the message direction and the remittance detail
 * status. When the detail is not loaded yet, queryInfo asks TelegramManager for it. The async
 * result is stored on the shared RemittanceInfo, and the holder redraws only if it still shows
 * that same object. onClick reuses the cached detail, or fetches it first and opens the detail
 * activity from the callback.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.annotation.EnableContextMenu;
import com.ja.openchat.ui.chat.annotation.MessageContentType;
import com.ja.openchat.ui.chat.remittance.OnTransferRefundCallback;
import com.ja.openchat.ui.chat.remittance.TransferMoneyDetailActivity;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.core.model.remittance.RemittanceDetailInfo;
import com.zy.openchat.core.model.remittance.RemittanceInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.Map;

/**
 * Registers this holder for the three transfer message types listed and enables its context menu.
 */
@EnableContextMenu
@MessageContentType(value = {
        TelegramManager.MessageType.MessageType_Text_New_Tm,
		TelegramManager.MessageType.MessageType_Text_Got_Tm,
		TelegramManager.MessageType.MessageType_Text_Refund_Tm
})
public class TransferMoneyContentViewHolder extends NormalMessageContentViewHolder {
    @BindView(R.id.contentTextView)
    TextView contentTextView;
    @BindView(R.id.contentTextView2)
    TextView contentTextView2;
    @BindView(R.id.tranferLayoout)
    View tranferLayoout;
    @BindView(R.id.dm_center_line)
    View dm_center_line;

    public TransferMoneyContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }


    @Override
    protected void onBind(UiMessage message) {
        // Card width is reset on every bind to 60% of the app width, e.g. 1080 px gives 648 px
        // after the int cast truncates.
        tranferLayoout.getLayoutParams().width = (int) (XPopupUtils.getAppWidth(fragment.getContext())*0.6);
        // Messages without tmInfo leave the views with whatever text they last showed.
        if(message.message.tmInfo != null){
            RemittanceInfo remittanceInfo = message.message.tmInfo;
            // Formats to two decimals, e.g. an amount of 12.5 shows as ¥12.50.
            contentTextView.setText(String.format("¥%.2f",remittanceInfo.amount));
            handleInfo(remittanceInfo);
        }
    }

    private void handleInfo(RemittanceInfo remittanceInfo){
        RemittanceDetailInfo remittanceDetailInfo = remittanceInfo.detail;
        // The fetch is started but rendering continues with a null detail, so the fallback texts
        // below show until the result arrives and handleInfo runs again.
        if(remittanceDetailInfo == null){
            queryInfo(remittanceInfo,null);
        }
        // Sender-side wording applies only when the current user is the payer and the message is
        // outgoing; every other case uses receiver-side wording.
        if(remittanceInfo.payer == UserInfo.getUserInfo().id &&
                message.message.isOutgoing()){
            //你发起的转账
            if(remittanceDetailInfo != null){
                // Status 0 keeps the initiated text, 1 shows received, and any other value is
                // treated as refunded.
                if(remittanceDetailInfo.status == 0){
                    contentTextView2.setText(R.string.you_initiated_a_transfer);
                }else if(remittanceDetailInfo.status == 1){
                    contentTextView2.setText(R.string.t_received_text);
                }else{
                    contentTextView2.setText(R.string.t_refunded_text);
                }
            }else{
                contentTextView2.setText(R.string.you_initiated_a_transfer);
            }
        }else{
            if(remittanceDetailInfo != null){
               if(remittanceDetailInfo.status == 0){
                   contentTextView2.setText(R.string.t_please_receive_text);
               }else if(remittanceDetailInfo.status == 1){
                   contentTextView2.setText(R.string.t_paid_for_text);
               }else{
                   contentTextView2.setText(R.string.t_refunded_text);
               }
            }else{
                contentTextView2.setText(R.string.t_please_receive_text);
            }
        }
        // Any loaded non-zero status marks the card activated with a white divider; a pending or
        // not-yet-loaded detail keeps it inactive with the color_FFC689 divider.
        if(remittanceDetailInfo != null && remittanceDetailInfo.status !=0){
            tranferLayoout.setActivated(true);
            dm_center_line.setBackgroundColor(ContextCompat.getColor(fragment.getContext(),R.color.white));
        }else{
            tranferLayoout.setActivated(false);
            dm_center_line.setBackgroundColor(ContextCompat.getColor(fragment.getContext(),R.color.color_FFC689));
        }
    }

    // callback is null when called from handleInfo and set when called from onClick.
    private void queryInfo(final RemittanceInfo remittanceInfo, final OnTransferRefundCallback callback){
        if(remittanceInfo == null){
            return;
        }
        TelegramManager.getTelegramManager().queryTransferMoney(fragment.getContext()
                , remittanceInfo.remittanceId
                , new TgResultBlock<RemittanceDetailInfo>() {
            @Override
            public void onResult(Map<String, Object> extra, JsonObject results, RemittanceDetailInfo detail) {
                if(detail != null){
                    // The fetched detail gets the remittance id so the detail screen can refer
                    // back to this transfer.
                    detail.remittanceId = remittanceInfo.remittanceId;
                }
                // Stored even when null, so a failed lookup leaves detail null and the next bind
                // queries again.
                remittanceInfo.detail = detail;
                // The identity check skips redrawing when the holder has since been bound to a
                // different message, since the result may arrive after the view is recycled.
                if(detail != null && message.message.tmInfo == remittanceInfo){
                    handleInfo(remittanceInfo);
                }
                if(callback != null){
                    callback.doRefund();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> extra) {
                // Only lookups started from a tap report a timeout; lookups started during binding
                // fail silently.
                if(callback != null){
                    ToastUtils.showShort(fragment.getString(R.string.request_error));
                }
            }
        });
    }

    @OnClick(R.id.tranferLayoout)
    public void onClick(View view) {
        if(message.message.tmInfo != null){
            final RemittanceInfo remittanceInfo = message.message.tmInfo;
            // A cached detail opens the screen at once; otherwise it is fetched first and the
            // screen opens from the callback.
            if(remittanceInfo.detail != null){
                TransferMoneyDetailActivity.start(fragment.getContext(),remittanceInfo.detail);
            }else{
                queryInfo(remittanceInfo,new OnTransferRefundCallback() {
                    @Override
                    public void doRefund() {
                        TransferMoneyDetailActivity.start(fragment.getContext(),remittanceInfo.detail);
                    }
                });
            }
        }
    }
}
