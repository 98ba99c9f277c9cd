/*
 * Shows a paged list of public supergroups and lets the user open or join them. requestData
 * searches public chat ids 20 per page. initSearchResult then fetches each chat's ChatInfo in
 * parallel and waits until every id has replied or timed out. reloadListUI keeps the non-null
 * supergroups and hands them to the base list's finishRefreshAndLoad. A row tap opens the chat,
 * and the row button opens it for members or sends a join request. Supergroup-change events from
 * the event bus go to the adapter, which redraws that row's button and counts.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ChatActivity;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicGroupFragment extends AbsListFragment<ChatInfo, PublicGroupAdapter> {

    @Override
    protected void initDataAndEvent(Bundle savedInstanceState) {
        super.initDataAndEvent(savedInstanceState);
        // With clipToPadding off, the 10dp top and bottom padding scrolls with the items instead
        // of clipping them at the edges.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0,
                DensityUtil.dip2px(10), 0, DensityUtil.dip2px(10));

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ChatInfo chatInfo = mAdapter.getItem(position);
                if (chatInfo != null) {
                    ChatActivity.startActivity(getContext(), chatInfo);
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ChatInfo chatInfo = mAdapter.getItem(position);
                if (chatInfo != null) {
                    // Membership comes from the adapter cache; while it is still null the chat is
                    // treated as not joined, a join is sent, and the lookup also starts a fetch.
                    SuperGroupInfo super_groupInfo = mAdapter.getSuperGroupInfo(chatInfo);
                    if (super_groupInfo != null && super_groupInfo.status != null && super_groupInfo.status.isMyGroup()) {
                        ChatActivity.startActivity(getContext(), chatInfo);
                    } else {
                        // The progress stays until reply or timeout; success only hides it, and
                        // the button label changes only once the adapter receives new
                        // SuperGroupInfo, for example through onTgEvent.
                        showProgress();
                        TelegramManager.getTelegramManager().joinChat(getContext(), chatInfo.id, new TgResultBlock<TgResponse>() {
                            @Override
                            public void onResult(Map<String, Object> TAG, JsonObject request, TgResponse response) {
                                hideProgress();
                            }

                            @Override
                            public void onTimeout(Map<String, Object> TAG) {
                                hideProgress();
                                ToastUtils.showShort(getString(R.string.failed_to_join_group));
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected PublicGroupAdapter newIntanceAdapter() {
        return new PublicGroupAdapter();
    }

    @Override
    protected void requestData(int page) {
        // Offset is (page - 1) * limit, so page 1 starts at 0 and page 3 at 40.
        int limit = 20;
        TelegramManager.getTelegramManager().searchPublicChats(getContext(), (page - 1) * limit, limit, new TgResultBlock<List<Long>>() {
            @Override
            public void onResult(Map<String, Object> TAG, JsonObject request, List<Long> response) {
                initSearchResult(page, response);
            }

            @Override
            public void onTimeout(Map<String, Object> TAG) {
                // A timeout finishes the page with null instead of a list.
                finishRefreshAndLoad(page, null);
            }
        });
    }

    /**
     * Finishes when the map holds one entry per id; timeouts put null so they still count, so 20
     * ids finish after 20 callbacks whatever their outcome.
     */
    private void initSearchResult(int page, List<Long> chatIds) {
        // A null or empty search result finishes the page at once with an empty list.
        if (chatIds == null || chatIds.size() <= 0) {
            reloadListUI(page, null);
            return;
        }
        final HashMap<Long, ChatInfo> hashMap = new HashMap<>();
        for (long chatId : chatIds) {
            TelegramManager.getTelegramManager().requestChatInfoByChatId(getContext(), chatId, new TgResultBlock<ChatInfo>() {
                @Override
                public void onResult(Map<String, Object> TAG, JsonObject request, ChatInfo response) {
                    hashMap.put(chatId, response);
                    if (hashMap.size() == chatIds.size()) {
                        reloadListUI(page, hashMap);
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> TAG) {
                    hashMap.put(chatId, null);
                    if (hashMap.size() == chatIds.size()) {
                        reloadListUI(page, hashMap);
                    }
                }
            });
        }
    }

    /**
     * Iterates HashMap keys, so rows follow hash order, not search order; null and non-supergroup
     * entries are dropped, so a page can hold fewer than 20 rows and may be empty.
     */
    private void reloadListUI(int page, HashMap<Long, ChatInfo> searchResult) {
        List<ChatInfo> chatInfos = new ArrayList<>();
        if (searchResult != null && searchResult.size() > 0) {
            for (long key : searchResult.keySet()) {
                ChatInfo chatInfo = searchResult.get(key);
                if (chatInfo != null && chatInfo.isSuperGroup()) {
                    chatInfos.add(chatInfo);
                }
            }
        }
        finishRefreshAndLoad(page, chatInfos);
    }

    @Override
    protected boolean isHaveEventBus() {
        // Registers the fragment with the event bus so onTgEvent receives supergroup changes.
        return true;
    }

    @Override
    public void onTgEvent(TgEvent tgEvent) {
        switch (tgEvent.event) {
            case EUser_Td_Group_Super_Info_Changed:// 超级组状态变化
                // Only SuperGroupInfo payloads are forwarded, marked as coming from an event.
                if (tgEvent.data != null && tgEvent.data instanceof SuperGroupInfo) {
                    SuperGroupInfo super_groupInfo = (SuperGroupInfo) tgEvent.data;
                    mAdapter.updateMeGroupStatus(super_groupInfo, true);
                }
                break;
        }
    }
}
