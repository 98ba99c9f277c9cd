/*
 * Binds wallet transaction records into list rows with load-more support. Each row shows date,
 * signed amount, colored remark and a title built from the type text. The title gains a
 * counterpart name when red-packet or transfer details are known. Missing details are fetched
 * asynchronously by the related id and cached in extraDatas; user or chat names are cached in
 * chatDatas. When a fetch returns, each row that depends on it is re-bound with notifyItemChanged.
 * Until then the row shows the plain type text.
 */
package com.ja.openchat.ui.me;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.redpacket.RedPacketInfo;
import com.zy.openchat.core.model.remittance.RemittanceDetailInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.wallet.WalletExtData;
import com.zy.openchat.core.model.wallet.WalletOrderInfo;
import com.zy.openchat.util.TimeConvertUtils;

import java.util.HashMap;
import java.util.Map;

public class TradeRecordAdapter extends BaseQuickAdapter<WalletOrderInfo, BaseViewHolder> implements LoadMoreModule {
    public TradeRecordAdapter() {
        super(R.layout.item_transaction_record);
    }

    /**
     * Cache keyed by a record's related id; holds either a RedPacketInfo or a
     * RemittanceDetailInfo, so the typed getters check the class.
     */
    private Map<Long,Object> extraDatas = new HashMap<>();
    /**
     * Cache of display names keyed by user or chat id; filled from local user info or a chat
     * lookup.
     */
    private Map<Long,String> chatDatas = new HashMap<>();

    /**
     * Returns the cached or locally known name for an id. Otherwise it returns "" and starts a
     * chat lookup, so the caller must handle an empty result.
     */
    private String getChatInfo(long id){
        if (chatDatas.containsKey(id)){
            return chatDatas.get(id);
        }else {
            UserInfo userInfo = UserInfo.getUserInfo(id);
            if (userInfo != null){
                chatDatas.put(id,userInfo.displayName());
                return chatDatas.get(id);
            }else {
                // A lookup is started on each call until a result is cached, so repeated binds of
                // the same row can issue repeated requests.
                TelegramManager.getTelegramManager().requestChatInfoByChatId(getContext(), ChatInfo.toLocalChatId(id), new TgResultBlock<ChatInfo>() {
                    @Override
                    public void onResult(Map<String, Object> query, JsonObject result, ChatInfo data) {
                        if (data != null){
                            chatDatas.put(id,data.title());
                            // Re-binds each row whose red packet belongs to this chat.
                            // getExtraRedPacketData starts a query for any row not yet cached.
                            final int size = getData().size();
                            for (int position = 0; position < size; position++) {
                                Object obj = getExtraRedPacketData(getItem(position).related);
                                if (obj != null && ((RedPacketInfo)obj).chatId == id){
                                    notifyItemChanged(position);
                                }
                            }
                        }else {
                            // No chat found, so user info is requested instead. Nothing here
                            // stores it or refreshes the rows.
                            TelegramManager.getTelegramManager().getUserSimpleInfo(id);
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> query) {

                    }
                });
            }
        }
        return "";
    }

    /**
     * Returns cached extra data for a related id. On a miss it returns null at once, and only
     * starts a red-packet query for types 5 and 6 or a transfer query for types 12 and 13. A null
     * result or a timeout caches nothing, so the next bind retries.
     */
    private Object getExtraData(long related,int type){
        if (extraDatas.containsKey(related)){
            return extraDatas.get(related);
        }else {
            if (type == 5 || type == 6){
                TelegramManager.getTelegramManager().queryRp(getContext(), related, new TgResultBlock<RedPacketInfo>() {
                    @Override
                    public void onResult(Map<String, Object> query, JsonObject result, RedPacketInfo data) {
                        if (data != null){
                            putExtraData(related,data);
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> query) {

                    }
                });
            }else
            if (type == 12 || type == 13){
                TelegramManager.getTelegramManager().queryTransferMoney(getContext(), related, new TgResultBlock<RemittanceDetailInfo>() {
                    @Override
                    public void onResult(Map<String, Object> query, JsonObject result, RemittanceDetailInfo data) {
                        if (data != null){
                            putExtraData(related,data);
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> query) {

                    }
                });
            }
            return null;
        }
    }

    /**
     * Stores the result and re-binds each row with the same related id. For example, two records
     * sharing related id 42 both refresh.
     */
    private void putExtraData(long related,Object data){
        extraDatas.put(related,data);
        final int size = getData().size();
        for (int position = 0; position < size; position++) {
            if (getItem(position).related == related){
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Passes type 12 so a miss queries transfers. The instanceof check rejects a red packet cached
     * under the same id.
     */
    private RemittanceDetailInfo getExtraRemittanceData(long related){
        Object obj = getExtraData(related,12);
        if (obj != null && obj instanceof RemittanceDetailInfo){
            return (RemittanceDetailInfo) obj;
        }else {
            return null;
        }
    }

    /**
     * Passes type 5 so a miss queries red packets. A cached remittance under this id yields null.
     */
    private RedPacketInfo getExtraRedPacketData(long related){
        Object obj = getExtraData(related,5);
        if (obj != null && obj instanceof RedPacketInfo){
            return (RedPacketInfo) obj;
        }else {
            return null;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, WalletOrderInfo info) {
        String typeContent = info.getTypeContent();
        // createAt is multiplied by 1000 before formatting, so it is held in seconds.
        holder.setText(R.id.trade_date, TimeConvertUtils.formatDate9(info.createAt * 1000L));
        // Positive amounts get an explicit plus sign: 5 becomes "+5", while -5 and 0 print as they
        // are.
        holder.setText(R.id.trade_value, info.amount > 0 ? String.format("+%s", String.valueOf(info.amount)) : String.valueOf(info.amount));
        // Zero counts as incoming and gets CG1; only negative amounts use CG2.
        holder.setTextColor(R.id.trade_status, ContextCompat.getColor(getContext(), info.amount >= 0 ? R.color.CG1 : R.color.CG2));
        holder.setText(R.id.trade_status, info.remarks);
        // Inline remittance data is cached first, so later lookups for this related id need no
        // query.
        if (info.extData != null && info.extData.remittanceInfo != null){
            RemittanceDetailInfo remittanceInfo = info.extData.remittanceInfo;
            extraDatas.put(info.related,remittanceInfo);
            // Type 13 names the payer with "from"; every other type with remittance data names the
            // payee with "transfer to". An unknown user only triggers a fetch and leaves the plain
            // type text.
            if (info.type == 13){
                UserInfo userInfo = UserInfo.getUserInfo(remittanceInfo.payerUID);
                if (userInfo != null){
                    typeContent = typeContent + "-" + getContext().getString(R.string.from_text) +  userInfo.displayName();
                }else {
                    TelegramManager.getTelegramManager().getUserSimpleInfo(remittanceInfo.payerUID);
                }
            }else {
                UserInfo userInfo = UserInfo.getUserInfo(remittanceInfo.payeeUID);
                if (userInfo != null){
                    typeContent = typeContent + "-" + getContext().getString(R.string.transfer_to_text) +  userInfo.displayName();
                }else {
                    TelegramManager.getTelegramManager().getUserSimpleInfo(remittanceInfo.payeeUID);
                }
            }
            holder.setText(R.id.trade_title, typeContent);
        }else {
            // Types 5, 6 and 7 take the red-packet path; type 7 reads the cache but a miss starts
            // no query.
            if (info.type == 5 || info.type == 6 || info.type == 7){
                RedPacketInfo redPacketInfo = getExtraRedPacketData(info.related);
                if (redPacketInfo != null){
                    loadRedInfo(holder,info,redPacketInfo);
                }else {
                    holder.setText(R.id.trade_title, typeContent);
                }
            }else
            if (info.type == 12 || info.type == 13 || info.type == 14 || info.type == 15){
                RemittanceDetailInfo remittanceDetailInfo = getExtraRemittanceData(info.related);
                if (remittanceDetailInfo != null){
                    WalletExtData extData = new WalletExtData(remittanceDetailInfo);
                    // Attaches the fetched transfer to the record itself, then binds it again with
                    // convert so it uses the remittance data.
                    info.extData = extData;
                    convert(holder,info);
                }else {
                    holder.setText(R.id.trade_title, typeContent);
                }
            }else {
                holder.setText(R.id.trade_title, typeContent);
            }
        }
    }

    /**
     * Builds a red-packet title. Type 6 names the sender; other types name the chat. The chat name
     * comes from the name cache, falling back to the chat data TelegramManager already holds.
     */
    private void loadRedInfo(BaseViewHolder holder,WalletOrderInfo info,RedPacketInfo redPacketInfo){
        String typeContent = info.getTypeContent();
        if (redPacketInfo != null){
            if (info.type == 6){//我接受的
                UserInfo userInfo = UserInfo.getUserInfo(redPacketInfo.from);
                if (userInfo != null){
                    typeContent = typeContent + "-" + getContext().getString(R.string.from_text) +  userInfo.displayName();
                }else {
                    TelegramManager.getTelegramManager().getUserSimpleInfo(redPacketInfo.from);
                }
            }else {
                String title = getChatInfo(redPacketInfo.chatId);
                if (TextUtils.isEmpty(title)){
                    ChatInfo chatInfo = TelegramManager.getTelegramManager().getTgData().chatInfo(ChatInfo.toLocalChatId(redPacketInfo.chatId));
                    if (chatInfo != null){
                        title = chatInfo.title;
                    }
                }
                // If neither source has a name, title may be empty or null and is appended as
                // such.
                typeContent = typeContent + "-" + getContext().getString(R.string.transfer_to_text) +  title;
            }
        }
        holder.setText(R.id.trade_title, typeContent);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Gives the adapter a standard load-more module, the one LoadMoreModule asks for.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
