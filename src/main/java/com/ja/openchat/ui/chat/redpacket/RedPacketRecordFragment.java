/*
 * Pages red-packet history for one direction. newInstance stores the record type in the arguments,
 * and initParam reads it back before the adapter is created. That type then picks both the
 * adapter's display mode and the query sent to TelegramManager. The query's result, or a timeout,
 * is handed to finishRefreshAndLoad.
 */
package com.ja.openchat.ui.chat.redpacket;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.ja.openchat.ui.me.AbsRecordFragment;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.redpacket.RedPacketInfo;

import java.util.List;
import java.util.Map;

public class RedPacketRecordFragment extends AbsRecordFragment<RedPacketInfo> {

    /**
     * 1 means received and 2 means sent; the value stays 0 when no arguments were given.
     */
    private int recordType;

    public static RedPacketRecordFragment newInstance(int type) {
        RedPacketRecordFragment tradeRecordFragment = new RedPacketRecordFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("recordType", type);

        tradeRecordFragment.setArguments(bundle);

        return tradeRecordFragment;
    }

    @Override
    public void initParam() {
        super.initParam();
        if (getArguments() != null) {
            recordType = getArguments().getInt("recordType");
        }
    }

    @Override
    protected BaseQuickAdapter<RedPacketInfo, BaseViewHolder> newIntanceAdapter() {
        // Only type 2 gives a sent-mode adapter; 1 and any other value give received mode.
        return new RedPacketRecordAdapter(recordType == 2);
    }

    @Override
    protected void requestData(int page) {
        // recordType  1 接收  2 发送
        TelegramManager.getTelegramManager().queryRedHistoryCall(getContext(),
                recordType == 1 ? 2 : 1, 20, currentPage,
                new TgResultBlock<List<RedPacketInfo>>() {
                    @Override
                    public void onResult(Map<String, Object> request, JsonObject response, List<RedPacketInfo> result) {
                        finishRefreshAndLoad(page, result);
                    }

                    @Override
                    public void onTimeout(Map<String, Object> request) {
                        // A timeout reports null as the page result.
                        finishRefreshAndLoad(page, null);
                    }
                });
    }

}
