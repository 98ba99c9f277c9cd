/*
 * Runs a chat search for one of three tabs and turns the results into a sectioned list for an
 * adapter. doSearch reads the keyword from the shared ChatSearchViewModel and clears the result
 * lists. Tab 0 filters local contacts right away, tab 1 starts a private and a public chat search,
 * and tab 2 starts a message search. Reply callbacks drop results whose keyword no longer matches
 * the search field. Each path that shows results ends in reloadListUI. setChatSearchViewModel and
 * setAdapter must be called before doSearch, and setActivity before a tab 2 search.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ja.openchat.ui.contact.search.PublicSearchSectionAdapter;
import com.ja.openchat.ui.contact.search.SearchSection;
import com.ja.openchat.ui.contact.search.SearchSectionInfo;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.utils.KLog;

public class ChatSearchPageViewModel extends BaseViewModel {
    /**
     * Flat list of header and row entries read by the adapter. reloadListUI clears and refills
     * this same list instead of replacing it.
     */
    public List<SearchSection> sectionList = new ArrayList<>();
    private PublicSearchSectionAdapter publicSearchSectionAdapter;
    private List<UserInfo> myContactsList = new ArrayList<>();
    private List<UserInfo> publicContactsList = new ArrayList<>();
    private List<ChatInfo> myGroupList = new ArrayList<>();
    private List<ChatInfo> publicGroupList = new ArrayList<>();
    private List<ChatInfo> myChannelList = new ArrayList<>();
    private List<ChatInfo> publicChannelList = new ArrayList<>();
    private List<MessageInfo> historyMsgList = new ArrayList<>();
    private ChatSearchViewModel chatSearchViewModel;
    //所有数据
    private ObservableList<MultiItemViewModel> totalData = new ObservableArrayList<>();
    private FragmentActivity activity;

    public ChatSearchPageViewModel(@NonNull Application application) {
        super(application);
    }

    public void setData(Bundle data) {

    }

    /**
     * Tab index last given to doSearch or setPosition. Callbacks use their own captured copy, so a
     * later tab switch does not change where a late reply is drawn.
     */
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    private int searchPublicContactsTaskId;

    /**
     * Position 0 searches contacts, 1 groups and 2 messages. Any other value only clears the
     * lists. Only the contact, message and group lists are reset here, before any reply arrives.
     */
    public void doSearch(int position) {
        this.position = position;
        // The field has no initial value, so key can be null before anything is typed. The empty
        // checks below stop null from reaching the equals calls in the callbacks.
        String key = this.chatSearchViewModel.search.get();
        KLog.d("keyword==" + key);
        myContactsList.clear();
        historyMsgList.clear();
        publicGroupList.clear();
        switch (position) {
            case 0:
                //contact 需要搜索我的好友
                List<UserInfo> presult = TelegramManager.getTelegramManager().getTgData().getMyContacts(key);
                // getMyContacts is a synchronous lookup, so contacts are ready before the UI
                // reload on the next line.
                if (presult.size() > 0) {
                    myContactsList.addAll(presult);
                }
                // A null list makes initSearchResult skip the chat lookups and go straight to
                // reloadListUI.
                initSearchResult(null, false, position);
                break;
            case 1:
                //group 你所加入的群或频道，属于私有的
                if (!TextUtils.isEmpty(key)) {
                    //搜索群
                    TelegramManager.getTelegramManager().searchMyChatsList(getApplication(), key, new TgResultBlock<List<Long>>() {
                        @Override
                        public void onResult(Map<String, Object> args, JsonObject object, List<Long> data) {
                            // Drops stale replies. If the user typed "ab" and then "abc", the
                            // reply for "ab" is ignored.
                            if (!key.equals(chatSearchViewModel.search.get())) {
                                return;
                            }
                            // false marks these chats as the user's own.
                            initSearchResult(data, false, position);
                        }

                        @Override
                        public void onTimeout(Map<String, Object> args) {

                        }
                    });
                    //搜索公开群
                    TelegramManager.getTelegramManager().searchPublicChatsList(getApplication(), key, new TgResultBlock<List<Long>>() {
                        @Override
                        public void onResult(Map<String, Object> args, JsonObject object, List<Long> data) {
                            if (!key.equals(chatSearchViewModel.search.get())) {
                                return;
                            }
                            initSearchResult(data, true, position);
                        }

                        @Override
                        public void onTimeout(Map<String, Object> args) {

                        }
                    });
                }
                break;
            case 2:
                //搜索历史消息
                if (!TextUtils.isEmpty(key)) {
                    TelegramManager.getTelegramManager().searchMessagesList(activity, key, new TgResultBlock<List<MessageInfo>>() {
                        @Override
                        public void onResult(Map<String, Object> args, JsonObject object, List<MessageInfo> data) {
                            if (!key.equals(chatSearchViewModel.search.get())) {
                                return;
                            }
                            // Messages are appended as received. The list was cleared when this
                            // search started.
                            if (data != null && data.size() > 0) {
                                historyMsgList.addAll(data);
                            }
                            reloadListUI(position);
                        }

                        @Override
                        public void onTimeout(Map<String, Object> args) {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Fetches a ChatInfo for each id. Every single reply rebuilds the matching part of
     * publicGroupList and reloads the UI, so the list grows one chat at a time.
     */
    private void initSearchResult(List<Long> list, boolean isPublic, int positon) {
        if (list != null && list.size() > 0) {
            // Shared by every callback of this one call and filled as replies arrive. A second
            // call, such as the other group search, gets its own map.
            HashMap<Long, ChatInfo> hashMap = new HashMap<>();
            for (long chatId : list) {
                TelegramManager.getTelegramManager().requestChatInfoByChatId(getApplication(), chatId, new TgResultBlock<ChatInfo>() {
                    @Override
                    public void onResult(Map<String, Object> args, JsonObject object, ChatInfo data) {
                        hashMap.put(chatId, data);
                        //刷新s所有列表：换掉本次搜索已列的，另一次搜索的留下；同一个群只列一次，自己的为准
                        publicGroupList.removeIf(c -> hashMap.containsValue(c) || (!isPublic && hashMap.containsKey(c.id)));
                        List<ChatInfo> tempList = new ArrayList<>();
                        if (hashMap != null && hashMap.size() > 0) {
                            for (Long groupId : hashMap.keySet()) {
                                ChatInfo chatInfo = hashMap.get(groupId);
                                if (chatInfo != null && chatInfo.isSuperGroup()
                                        && !(isPublic && publicGroupList.stream().anyMatch(c -> c.id == groupId))) {
                                    // Sets the flag on the ChatInfo object returned by the
                                    // request.
                                    chatInfo.isMine = !isPublic;
                                    tempList.add(chatInfo);
                                }
                            }
                        }
                        publicGroupList.addAll(tempList);
                        //刷新数据
                        reloadListUI(positon);
                    }

                    @Override
                    public void onTimeout(Map<String, Object> args) {

                    }
                });
            }
        } else {
            //刷新数据
            reloadListUI(positon);
        }

    }

    /**
     * Builds only the section for the given tab. The section starts with a header entry holding an
     * empty SearchSectionInfo, followed by one row per item, all tagged with the same section
     * code. An empty result leaves sectionList empty.
     */
    private void reloadListUI(int position) {
        sectionList.clear();

        //显示在联系人搜索项下
        if (myContactsList.size() > 0 && position == 0) {
            sectionList.add(new SearchSection(true, new SearchSectionInfo(""), 1));
            for (UserInfo ss : myContactsList) {
                sectionList.add(new SearchSection(false, ss, 1));
            }
        }
        //显示在公开群和公开频道搜索项下面
        if (publicGroupList.size() > 0 && position == 1) {
            sectionList.add(new SearchSection(true, new SearchSectionInfo(""), 2));
            for (ChatInfo ss : publicGroupList) {
                sectionList.add(new SearchSection(false, ss, 2));
            }
        }
        //显示在消息搜索项下面
        if (historyMsgList.size() > 0 && position == 2) {
            sectionList.add(new SearchSection(true, new SearchSectionInfo(""), 7));
            for (MessageInfo ss : historyMsgList) {
                sectionList.add(new SearchSection(false, ss, 7));
            }
        }
        //更新UI
        publicSearchSectionAdapter.notifyDataSetChanged();

    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Supplies the search field that doSearch and the stale-reply checks read.
     */
    public void setChatSearchViewModel(ChatSearchViewModel chatSearchViewModel) {
        this.chatSearchViewModel = chatSearchViewModel;
    }

    public void setAdapter(PublicSearchSectionAdapter publicSearchSectionAdapter) {
        this.publicSearchSectionAdapter = publicSearchSectionAdapter;
    }
}
