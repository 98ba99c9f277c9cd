/*
 * Lists call history of one record type, fetched page by page from TelegramManager, and starts a
 * new one-to-one call with the other party when a record is tapped. The record type comes from the
 * arguments set by newInstance, and that same value chooses both the adapter and the query filter.
 * Adapter, page counter and finishRefreshAndLoad come from AbsRecordFragment, which receives each
 * fetched page.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.ja.openchat.adapters.LatestCallRecordAdapter;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.call.CallManager;
import com.zy.openchat.core.model.call.RemoteCallInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.List;
import java.util.Map;

public class LatestCallFragment extends AbsRecordFragment<RemoteCallInfo> {

    private int recordType;

    /**
     * The type is stored in the fragment arguments so it survives fragment recreation;
     * LatestCallActivity passes 0, 1 and 2.
     */
    public static LatestCallFragment newInstance(int recordType) {
        LatestCallFragment recordFragment = new LatestCallFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("recordType", recordType);
        recordFragment.setArguments(bundle);
        return recordFragment;
    }

    @Override
    public void initData() {
        super.initData();
        initDataAndEvent();
    }

    protected void initDataAndEvent() {
        // Without arguments, recordType keeps its default of 0.
        if (getArguments() != null) {
            recordType = getArguments().getInt("recordType");
        }

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view,
                  int position) {
                RemoteCallInfo info = mAdapter.getItem(position);
                if (info == null) return;
                UserInfo userInfo = null;
                if (UserInfo.getUserInfo().id == info.from) {//如果自己发出去的对方就成从用户
                    // For an outgoing record the first entry of to is called; with no recipients,
                    // nothing happens.
                    if (info.to != null && info.to.size() > 0) userInfo = UserInfo.getUserInfo(info.to.get(0));
                } else
                    userInfo = UserInfo.getUserInfo(info.from);

                // Passes on the record's video flag, so a video call is redialed as a video call.
                if (userInfo != null) {
                    CallManager.startC2CNewCall(getActivity(), userInfo, info.isVideo);
                }
            }
        });
    }

    @Override
    protected BaseQuickAdapter<RemoteCallInfo, BaseViewHolder> newIntanceAdapter() {
        return new LatestCallRecordAdapter(recordType);
    }

    @Override
    protected void requestData(final int page) {
        // Asks for 20 records per page of the given type.
        TelegramManager.getTelegramManager().queryHistoryCall(getContext(), recordType, currentPage,
              20, new TgResultBlock<List<RemoteCallInfo>>() {
                    @Override
                    public void onResult(Map<String, Object> jsonMap, JsonObject jsonObject,
                          List<RemoteCallInfo> remoteCallInfoList) {
                        finishRefreshAndLoad(page, remoteCallInfoList);
                    }

                    @Override
                    public void onTimeout(Map<String, Object> into) {
                        // A timeout still ends the page, passing null in place of records.
                        finishRefreshAndLoad(page, null);
                    }
                });
    }
}
