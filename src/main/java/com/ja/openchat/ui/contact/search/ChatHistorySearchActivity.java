/*
 * Searches message history, either across all chats or inside the one chat passed in the launching
 * intent, optionally limited to links, photos and videos, or documents. Each edit of the search
 * box runs doSearch, which clears the results and either shows the saved keyword tags or asks for
 * page 0. requestByPage asks TelegramManager for messages, and its callback appends them to
 * historyMsgList. reloadListUI then rebuilds sectionList, which the adapter draws as one header
 * followed by the messages. Keyword tags are read from SPUtils as JSON in initView and written
 * back in onStop.
 */
package com.ja.openchat.ui.contact.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityHistoryChatSearchBinding;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.contact.ContactDetailSingleActivity;
import com.ja.openchat.viewmodels.PublicChatSearchViewModel;
import com.ja.openchat.views.CustomEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.SearchMessagesFilter;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

public class ChatHistorySearchActivity extends BaseActivity<ActivityHistoryChatSearchBinding, PublicChatSearchViewModel> implements View.OnClickListener {

    /**
     * Rows the adapter draws. reloadListUI rebuilds this list from historyMsgList, so edit the
     * messages there, not here.
     */
    private List<SearchSection> sectionList = new ArrayList<>();
    /**
     * Messages gathered across all pages for the current keyword. doSearch empties it before each
     * new keyword.
     */
    private List<MessageInfo> historyMsgList = new ArrayList<>();
    private int searchHistoryMsgTaskId;
    private int searchPublicContactsTaskId;

    private PublicSearchSectionAdapter publicSearchSectionAdapter;
    private TagAdapter tabAdapter;
    /**
     * Saved keyword tags, with the newest added at the end. initView replaces this list with the
     * persisted one before tabAdapter wraps it.
     */
    private List<String> searchDatas = new ArrayList<>();
    /**
     * Stays null unless the intent's filterType is 0, 1 or 2.
     */
    private SearchMessagesFilter searchMessagesFilter = null;
    /**
     * When set, the search runs inside this chat and pages with load-more. When null, a single
     * global search request is made.
     */
    private ChatInfo chatInfo;
    /**
     * Page index for load-more. requestFirstPage sets it back to 0.
     */
    private int currentPage = 0;
    /**
     * Last keyword stored in searchDatas, used to merge prefix keystrokes into one tag. It is null
     * while the box is empty.
     */
    private String typedKeyword;

    /**
     * i is read as filterType in initView: 0 is links, 1 is photos and videos, 2 is documents. Any
     * other value except -1 hides the filter buttons and uses the document-mode layout without
     * setting a filter.
     */
    public static void start(BaseActivity activity, ChatInfo chatInfo, int i) {
        Intent intent = new Intent();
        intent.setClass(activity, ChatHistorySearchActivity.class);
        intent.putExtra("filterType", i);
        intent.putExtra("chatInfo", chatInfo);
        activity.startActivity(intent);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_history_chat_search;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public PublicChatSearchViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(PublicChatSearchViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();
        // -1 means the intent gave no filter, so all three filter buttons stay visible.
        int filterType = -1;
        if (getIntent() != null){
            filterType = getIntent().getIntExtra("filterType", -1);
            chatInfo = getIntent().getParcelableExtra("chatInfo");
            switch (filterType){
                case 0:
                    searchMessagesFilter = new SearchMessagesFilter("searchMessagesFilterUrl");
                    break;
                case 1:
                    searchMessagesFilter = new SearchMessagesFilter("searchMessagesFilterPhotoAndVideo");
                    break;
                case 2:
                    searchMessagesFilter = new SearchMessagesFilter("searchMessagesFilterDocument");
                    break;
            }
        }

        // The default is the JSON of the current empty list, so on a first run parsing gives an
        // empty list.
        String searchKeys = SPUtils.getString(this, "historyKeyWords", GsonUtils.toJson(searchDatas));
        searchDatas = GsonUtils.fromJson(searchKeys, GsonUtils.getListType(String.class));

        binding.toolbar.tvBarTitle.setText(getString(R.string.chat_history_search));
        binding.toolbar.ivBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatHistorySearchActivity.this.finish();
            }
        });
        //自动弹出键盘
        KeyboardUtils.showSoftInput(binding.etSearch);

        // Every change, including setText from a tag tap, triggers doSearch, so each keystroke
        // sends a new request.
        binding.etSearch.setOnXTextChangeListener(new CustomEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                doSearch(s.toString());
            }
        });

        binding.linkBtn.setOnClickListener(this);
        binding.mediaBtn.setOnClickListener(this);
        binding.fileBtn.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);

        setSearchLogView();

        initList();

        // In filter mode only that filter's button is shown. Media and document modes hide the
        // search box and load page 0 with an empty keyword at once, while link mode waits for
        // typing.
        if (filterType != -1){
            binding.filterLine1.setVisibility(View.GONE);
            binding.filterLine3.setVisibility(View.GONE);
            binding.linkBtn.setVisibility(View.GONE);
            binding.mediaBtn.setVisibility(View.GONE);
            binding.fileBtn.setVisibility(View.GONE);
            switch (filterType) {
                case 0://链接
                    binding.toolbar.tvBarTitle.setText(getString(R.string.link_chat_history_search));
                    binding.linkBtn.setVisibility(View.VISIBLE);
                    break;
                case 1://多媒体
                    binding.etSearcView.setVisibility(View.GONE);
                    binding.toolbar.tvBarTitle.setText(getString(R.string.media_chat_history_search));
                    binding.mediaBtn.setVisibility(View.VISIBLE);
                    requestFirstPage("");
                    break;
                default://文件
                    binding.etSearcView.setVisibility(View.GONE);
                    binding.toolbar.tvBarTitle.setText(getString(R.string.file_chat_history_search));
                    binding.fileBtn.setVisibility(View.VISIBLE);
                    requestFirstPage("");
                    break;
            }
        }
    }


    /**
     * Each filter button opens a new instance with the same chatInfo instead of filtering in
     * place.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // 链接
        if (i == R.id.linkBtn) {
            start(this, chatInfo, 0);
            // 多媒体
        } else if (i == R.id.mediaBtn) {
            start(this, chatInfo, 1);
            // 文件
        } else if (i == R.id.fileBtn) {
            start(this, chatInfo, 2);

        } else if (i == R.id.tv_cancel) {
            this.finish();
        }
    }

    private void setSearchLogView() {
        tabAdapter = new TagAdapter(searchDatas) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) LayoutInflater.from(ChatHistorySearchActivity.this).inflate(R.layout.view_search_tag,
                        binding.historyTableLayout, false);
                tv.setText(searchDatas.get(position));
                return tv;
            }
        };
        binding.historyTableLayout.setAdapter(tabAdapter);

        binding.historyTableLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Setting the text fires afterTextChanged, which runs the search for this tag.
                binding.etSearch.setText(searchDatas.get(position));
                return true;
            }
        });
    }

    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        publicSearchSectionAdapter = new PublicSearchSectionAdapter(R.layout.adapter_section_contact_list, sectionList);
        binding.recyclerView.setAdapter(publicSearchSectionAdapter);
        //绑定为搜索用的adapter
        viewModel.setAdapter(publicSearchSectionAdapter);
        //使用框架中现成的空页面
        publicSearchSectionAdapter.setEmptyView(R.layout.status_center_empty_view);
        publicSearchSectionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The bounds check guards against taps on positions outside sectionList, which
                // reloadListUI clears and refills.
                if (sectionList != null && sectionList.size() > 0 && position >= 0 && position < sectionList.size()) {
                    Object object = sectionList.get(position).getObject();
                    // In global search a user row opens contact detail, and a message row opens
                    // its chat only if chatInfo finds it; otherwise nothing happens.
                    if (chatInfo == null){
                        if (object instanceof UserInfo) {
                            UserInfo userInfo = (UserInfo) object;
                            ContactDetailSingleActivity.start(ChatHistorySearchActivity.this, userInfo);
                        } else if (object instanceof MessageInfo) {
                            MessageInfo messageInfo = (MessageInfo) object;
                            ChatInfo chat = TelegramManager.getTelegramManager().getTgData().chatInfo(messageInfo.chat_id);
                            if (chat != null){
                                ChatActivity.startActivity(ChatHistorySearchActivity.this, chat);
                            }
                        }

                    }else{
                        // Inside one chat, a message row reopens this chat with the message id
                        // passed as the "messageId" extra.
                        if (object instanceof MessageInfo) {
                            MessageInfo messageInfo = (MessageInfo) object;
                            Intent intent = new Intent(ChatHistorySearchActivity.this, ChatActivity.class);
                            intent.putExtra("conversation", chatInfo);
                            intent.putExtra("messageId", messageInfo.id);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        // Load-more is wired only in single-chat mode, because the global request takes no page
        // argument.
        if (chatInfo != null){
            publicSearchSectionAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // The increment comes before the request, so the first load-more asks for page
                    // 1.
                    currentPage ++;
                    requestByPage(currentPage, binding.etSearch.getText().toString());
                }
            });
        }
    }


    /**
     * 关键字为空则显示搜索记录
     */
    private void doSearch(String keyword) {
        // An id above zero is treated as a pending task and is cancelled before a new search
        // starts.
        if (searchPublicContactsTaskId > 0){
            TelegramManager.getTelegramManager().cancelTask(searchPublicContactsTaskId);
        }
        if (searchHistoryMsgTaskId > 0){
            TelegramManager.getTelegramManager().cancelTask(searchHistoryMsgTaskId);
        }
        // Cleared first so messages from the old keyword never mix with the new results or with
        // the empty state.
        historyMsgList.clear();

        // With an empty keyword the tags show and the list hides. reloadListUI(true) on the
        // emptied historyMsgList leaves sectionList empty.
        if (StringUtils.isEmpty(keyword)) {
            typedKeyword = null;
            binding.initSearchView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            reloadListUI(true);
        } else {
            requestFirstPage(keyword);
        }
    }

    private void requestFirstPage(String keyword){
        binding.initSearchView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        // Merges prefix keystrokes into one tag. Typing "c", "ca", "cat" stores "c", then swaps it
        // for "ca", then for "cat". Deleting back to "ca" is skipped because "cat" starts with
        // "ca", so "cat" stays.
        if (!TextUtils.isEmpty(keyword) && (typedKeyword == null || !typedKeyword.startsWith(keyword))) {
            if (typedKeyword != null && keyword.startsWith(typedKeyword)) {
                searchDatas.remove(typedKeyword);
            }
            // Removing before adding keeps each keyword only once and moves a repeated one to the
            // end.
            searchDatas.remove(keyword);
            searchDatas.add(keyword);
            typedKeyword = keyword;
        }
        // The list is reset before the reply arrives, so the empty view shows until page 0
        // returns.
        currentPage = 0;
        requestByPage(0, keyword);
        reloadListUI(true);
    }

    /**
     * In single-chat mode it asks for 20 messages for the given page with searchMessagesFilter.
     * Otherwise it makes a single global request by keyword.
     */
    private void requestByPage(int page, String keyword){
        TgResultBlock resultBlock = new TgResultBlock<List<MessageInfo>>() {

            @Override
            public void onResult(Map<String, Object> extra, JsonObject error, List<MessageInfo> messages) {
                // Drops stale replies, for example a reply for "ca" that arrives after the box
                // already reads "cat". In media and document modes the hidden box stays empty,
                // matching the empty keyword.
                if (!keyword.equals(binding.etSearch.getText().toString())) {
                    return;
                }
                // An empty page 0 ends load-more. Otherwise the first messages are stored and the
                // list is rebuilt.
                if (page == 0){
                    if (messages != null && messages.size() > 0){
                        historyMsgList.addAll(messages);
                    }else{
                        publicSearchSectionAdapter.getLoadMoreModule().loadMoreEnd(true);
                    }
                    reloadListUI(page == 0 ? true : false);
                }else{
                    // A later page adds its messages, rebuilds the whole list, and then marks the
                    // load complete. An empty page ends load-more.
                    if (messages != null && messages.size() > 0){
                        historyMsgList.addAll(messages);
                        reloadListUI(true);
                        publicSearchSectionAdapter.getLoadMoreModule().loadMoreComplete();
                    }else{
                        publicSearchSectionAdapter.getLoadMoreModule().loadMoreEnd(true);
                    }
                }
            }

            @Override
            public void onTimeout(Map<String, Object> extra) {

            }
        };
        if (chatInfo != null){
            TelegramManager.getTelegramManager().searchChatMessages(this, chatInfo.id, searchMessagesFilter, 0L, keyword, page, 20, resultBlock);
        }else{
            TelegramManager.getTelegramManager().searchMessagesList(this,  keyword, resultBlock);
        }
    }

    /**
     * Every call shown passes true, so sectionList is rebuilt from scratch: one "chat record"
     * header, then one row per message in historyMsgList, each with type 7.
     */
    private void reloadListUI(boolean needClear) {
        if (needClear){
            sectionList.clear();
        }
        if (historyMsgList.size() > 0) {
            sectionList.add(new SearchSection(true, new SearchSectionInfo(getString(R.string.chat_record)), 7));
            for (MessageInfo info : historyMsgList) {
                sectionList.add(new SearchSection(false, info, 7));
            }
        }
        publicSearchSectionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Saved in onStop so tags added or reordered during the session are kept for the next
        // launch.
        SPUtils.putString(this, "historyKeyWords", GsonUtils.toJson(searchDatas));
    }
}
