/*
 * Drives a live search screen. Each edit of the search field runs doSearch. It bumps a sequence
 * number, clears the result lists and fills local contact matches at once. It then starts async
 * public-chat and message searches through TelegramManager. Callbacks whose captured sequence is
 * no longer current are dropped. Fresh replies append to the shared lists, and reloadListUI
 * rebuilds the flat sectionList that the adapter holds by reference. Tapping a row opens the
 * contact's detail page or the chat that a found message belongs to.
 */
package com.ja.openchat.ui.contact.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityPublicChatSearchBinding;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.contact.ContactDetailSingleActivity;
import com.ja.openchat.viewmodels.PublicChatSearchViewModel;
import com.ja.openchat.views.CustomEditText;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

public class PublicChatSearchActivity extends BaseActivity<ActivityPublicChatSearchBinding, PublicChatSearchViewModel> {

    /**
     * Task ids of pending remote searches; doSearch cancels each one whose stored value is
     * positive before starting a new search.
     */
    private int searchPublicContactsTaskId;
    private int searchHistoryMsgTaskId;
    /**
     * Incremented on every doSearch call; each async callback captures the value current at its
     * start and ignores its reply once a newer search has begun. Example: typing "alice" then
     * "alice1" gives seq 5 then 6, so a late reply for seq 5 sees searchSeq 6 and returns.
     */
    private int searchSeq;

    /**
     * The same list object is handed to the adapter in initList, so reloadListUI clears and
     * refills it in place and the adapter shows the new rows after notifyDataSetChanged.
     */
    private List<SearchSection> sectionList = new ArrayList<>();
    /**
     * Result buckets filled by doSearch and its callbacks and read by reloadListUI; doSearch
     * clears them all at the start of every search.
     */
    private List<UserInfo> myContactsList = new ArrayList<>();
    private List<UserInfo> publicContactsList = new ArrayList<>();
    private List<ChatInfo> myGroupList = new ArrayList<>();
    private List<ChatInfo> publicGroupList = new ArrayList<>();
    private List<ChatInfo> myChannelList = new ArrayList<>();
    private List<ChatInfo> publicChannelList = new ArrayList<>();
    private List<MessageInfo> historyMsgList = new ArrayList<>();

    private PublicSearchSectionAdapter publicSearchSectionAdapter;
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_public_chat_search;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public PublicChatSearchViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建PublicChatSearchViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(PublicChatSearchViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        KeyboardUtils.showSoftInput(binding.etSearch);

        binding.etSearch.setOnXTextChangeListener(new CustomEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, starts a new search and invalidates
                // replies from the previous one.
                doSearch(s.toString());
            }
        });
        initList();
    }



    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter gets sectionList itself rather than a copy, which is why reloadListUI can
        // rebuild rows without calling setList.
        publicSearchSectionAdapter = new PublicSearchSectionAdapter(R.layout.adapter_section_contact_list,sectionList);
        binding.recyclerView.setAdapter(publicSearchSectionAdapter);

        viewModel.setAdapter(publicSearchSectionAdapter);
        publicSearchSectionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes sectionList directly. Header rows hold a SearchSectionInfo, so
                // they match neither branch below and a tap on them does nothing.
                if (sectionList != null && sectionList.size() > 0 && position >= 0 && position < sectionList.size()) {
                    SearchSection section = sectionList.get(position);
                    Object obj = section.getObject();
                    if (obj instanceof UserInfo) {
                        UserInfo userInfo = (UserInfo) obj;
                        // 点击联系人item
                        ContactDetailSingleActivity.start(PublicChatSearchActivity.this, userInfo);
                    } else if (obj instanceof MessageInfo) {
                        MessageInfo messageInfo = (MessageInfo) obj;
                        // Message rows carry only chat_id, so the chat is looked up in locally
                        // cached data; if it is not cached, the tap is ignored.
                        ChatInfo chatInfo = TelegramManager.getTelegramManager().getTgData().chatInfo(messageInfo.chat_id);
                        if (chatInfo != null) {
                            ChatActivity.startActivity(PublicChatSearchActivity.this, chatInfo);
                        }
                    }

                }
            }
        });

    }


    private void doSearch(String text) {
        // seq is final so the callbacks can capture it and compare it with the field later.
        final int seq = ++searchSeq;
        if (searchPublicContactsTaskId > 0) {
            TelegramManager.getTelegramManager().cancelTask(searchPublicContactsTaskId);
        }
        if (searchHistoryMsgTaskId > 0) {
            TelegramManager.getTelegramManager().cancelTask(searchHistoryMsgTaskId);
        }

        // Buckets are cleared before the empty check, so an empty query shows an empty list
        // instead of stale results.
        myContactsList.clear();
        publicContactsList.clear();
        myGroupList.clear();
        publicGroupList.clear();
        myChannelList.clear();
        publicChannelList.clear();

        historyMsgList.clear();

        // An empty query only redraws the now-empty list and starts no remote search.
        if (StringUtils.isEmpty(text)) {
            reloadListUI();
            return;
        }

        // Local contacts are matched synchronously, so they appear through the reloadListUI call
        // at the end of this method before any remote reply arrives.
        List<UserInfo> myContactList = TelegramManager.getTelegramManager().getTgData().getMyContacts(text);
        if (myContactList.size() > 0) {
            myContactsList.addAll(myContactList);
        }

        // Public chats are searched only for queries of five or more characters. For example,
        // "abcd" searches only local contacts and messages, while "abcde" also searches public
        // chats.
        if (text.length() >= 5) {
            TelegramManager.getTelegramManager().searchPublicChatsList(PublicChatSearchActivity.this, text, new TgResultBlock<List<Long>>() {
                @Override
                public void onResult(Map<String, Object> requestObject, JsonObject tgResult, List<Long> value) {
                    // Drops a reply that belongs to an older query, so results for different texts
                    // never mix.
                    if (seq != searchSeq) {
                        return;
                    }
                    // Only non-group chats whose user is in the local contact cache become public
                    // contacts. The list is redrawn only when the reply holds at least one chat
                    // id.
                    if (value != null && value.size() > 0) {
                        for (long chatId : value) {
                            ChatInfo chatInfo = TelegramManager.getTelegramManager().getTgData().chatInfo(chatId);
                            if (chatInfo != null) {
                                if (!chatInfo.isGroup()) {
                                    /**
                                     * 设置用户
                                     */
                                    UserInfo userInfo = TelegramManager.getTelegramManager().getTgData().contactInfo(chatInfo.userId());
                                    if (userInfo != null) {
                                        publicContactsList.add(userInfo);
                                    }
                                }
                            }
                        }

                        reloadListUI();
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> requestObject) {

                }
            });
        }


        // The text is non-empty here because of the earlier return, so the message search starts
        // for every query of at least one character.
        if (!TextUtils.isEmpty(text)) {
            TelegramManager.getTelegramManager().searchMessagesList(this, text, new TgResultBlock<List<MessageInfo>>() {

                @Override
                public void onResult(Map<String, Object> requestObject, JsonObject tgResult, List<MessageInfo> value) {
                    // Same staleness check as the public-chat callback.
                    if (seq != searchSeq) {
                        return;
                    }
                    if (value != null && value.size() > 0) {
                        historyMsgList.addAll(value);
                    }

                    // Unlike the public-chat callback, this redraws even when the reply is empty.
                    reloadListUI();

                }

                @Override
                public void onTimeout(Map<String, Object> requestObject) {

                }
            });
        }
        // Shows the local contact matches right away; each remote callback later appends to its
        // bucket and redraws again.
        reloadListUI();
    }

    /**
     * Rebuilds rows in a fixed order: my contacts, public contacts, history messages. Each
     * non-empty bucket adds one header followed by one row per item, and empty buckets add
     * nothing. Example: 2 contacts, 0 public contacts and 3 messages give 1+2+1+3 = 7 entries.
     */
    private void reloadListUI() {
        sectionList.clear();

        if (myContactsList.size() > 0) {
            sectionList.add(new SearchSection(true, new SearchSectionInfo(getString(R.string.friend_text)), SearchSection.SearchSectionType_MyContacts));
            for (UserInfo userInfo : myContactsList) {
                SearchSection section = new SearchSection(false, userInfo, SearchSection.SearchSectionType_MyContacts);
                sectionList.add(section);
            }
        }
        if (publicContactsList.size() > 0) {
            sectionList.add(new SearchSection(true, new SearchSectionInfo(getString(R.string.public_contact)), SearchSection.SearchSectionType_PublicContacts));
            for (UserInfo userInfo : publicContactsList) {
                SearchSection section = new SearchSection(false, userInfo, SearchSection.SearchSectionType_PublicContacts);
                sectionList.add(section);
            }
        }

        if (historyMsgList.size() > 0) {
            sectionList.add(new SearchSection(true, new SearchSectionInfo(getString(R.string.chat_record)), SearchSection.SearchSectionType_HisMsgs));
            for (MessageInfo msgs : historyMsgList) {
                SearchSection section = new SearchSection(false, msgs, SearchSection.SearchSectionType_HisMsgs);
                sectionList.add(section);
            }
        }

        // A full refresh is needed because the whole list is rebuilt rather than updated item by
        // item.
        publicSearchSectionAdapter.notifyDataSetChanged();
    }


}
