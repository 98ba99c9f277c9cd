/*
 * Shows a group's members in a list that TelegramManager fills page by page, optionally filtered
 * by a term typed into the search box. initParam reads the chats and group info from the fragment
 * arguments, initData starts the first load, and each text change restarts loading from offset
 * zero with the new term. Each page callback drops results for an old term, adds to the shared
 * members list that the adapter displays, and asks for the next page while pages come back full.
 * Tapping a member opens either the viewer's own profile or a contact detail screen whose options
 * depend on the viewer's role in the group.
 */
package com.ja.openchat.ui.chat.group;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityMoreMemberBinding;
import com.ja.openchat.ui.chat.group.adapter.GroupSettingOfMembersAdapter;
import com.ja.openchat.ui.contact.ContactDetailSingleActivity;
import com.ja.openchat.ui.me.PersonalDataFragment;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.group.GroupMemberInfo;
import com.zy.openchat.core.model.group.SuperGroupFullInfo;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 群的全部成员（在 ContainerActivity 里打开）：可按名字搜索，点成员看资料。
 * 参数：chat、chat2、super_groupInfo、SuperGroupFullInfo
 */
public class MoreMemberActivity extends BaseFragment<ActivityMoreMemberBinding, BaseViewModel> {

    /**
     * Members requested per call; a reply this size or larger is taken to mean more may follow, so
     * the next page is requested.
     */
    private static final int PAGE_SIZE = 200;

    private ChatInfo chatInfo;
    private ChatInfo chatInfo2;
    private SuperGroupInfo superGroupInfo;
    private SuperGroupFullInfo superGroupFullInfo;
    private GroupSettingOfMembersAdapter adapter;
    /**
     * Handed to the adapter through setNewInstance and changed in place, so each change is
     * followed by notifyDataSetChanged.
     */
    private final List<GroupMemberInfo> members = new ArrayList<>();
    private String query = "";

    @Override
    public void initParam() {
        super.initParam();
        Bundle args = getArguments();
        if (args != null) {
            chatInfo = args.getParcelable("chat");
            chatInfo2 = args.getParcelable("chat2");
            superGroupInfo = args.getParcelable("super_groupInfo");
            superGroupFullInfo = args.getParcelable("SuperGroupFullInfo");
        }
        // chat2 is optional; without it the same chat is used for the id and permissions checks in
        // clickMember.
        if (chatInfo2 == null) {
            chatInfo2 = chatInfo;
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.activity_more_member;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle();
        binding.toolbar.ivBarBack.setOnClickListener(v -> getActivity().finish());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GroupSettingOfMembersAdapter();
        adapter.setNewInstance(members);
        adapter.setOnItemClickListener((a, view, position) -> clickMember(adapter.getItem(position)));
        binding.recyclerView.setAdapter(adapter);
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so that whitespace-only input counts as empty and falls back to the
                // recent-members filter.
                query = s.toString().trim();
                loadMembers(0);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Without a chat there is no id to query with, so the screen closes instead of loading.
        if (chatInfo == null) {
            getActivity().finish();
            return;
        }
        loadMembers(0);
    }

    private void setTitle() {
        // the group's count from the settings screen until the members themselves are loaded
        int count = members.isEmpty() && superGroupFullInfo != null ? superGroupFullInfo.member_count : members.size();
        binding.toolbar.tvBarTitle.setText(String.format("%s(%d)", getString(R.string.member_text), count));
    }

    /** 按页取成员（有搜索词时按名字搜），取满一页再取下一页 */
    private void loadMembers(int offset) {
        // The term is captured so the callback can tell whether the user typed something else
        // after this request was sent.
        final String currentQuery = query;
        String filter = TextUtils.isEmpty(currentQuery) ? "supergroupMembersFilterRecent" : "supergroupMembersFilterSearch";
        TelegramManager.getTelegramManager().getSuperGroupMembers(getContext(), chatInfo.id, chatInfo.superGroupId(), filter,
                TextUtils.isEmpty(currentQuery) ? null : currentQuery, offset, PAGE_SIZE, new TgResultBlock<List<GroupMemberInfo>>() {
                    @Override
                    public void onResult(Map<String, Object> request, JsonObject response, List<GroupMemberInfo> list) {
                        // Results for an older term are dropped, which also ends that term's
                        // paging chain; binding is null once the view is gone.
                        if (!currentQuery.equals(query) || binding == null) {
                            return;
                        }
                        // Offset zero starts a fresh list for the current term, and later pages
                        // add to it.
                        if (offset == 0) {
                            members.clear();
                        }
                        if (list != null) {
                            members.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        // While searching, members holds only matches, so the title keeps the last
                        // unfiltered count.
                        if (TextUtils.isEmpty(currentQuery)) {
                            setTitle();
                        }
                        // Example: 200 members at offset 0 triggers a request at offset 200; if
                        // that returns 150, loading stops with 350 members.
                        if (list != null && list.size() >= PAGE_SIZE) {
                            loadMembers(offset + list.size());
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> request) {
                    }
                });
    }

    private void clickMember(GroupMemberInfo member) {
        if (member == null) {
            return;
        }
        // Tapping your own entry opens your profile screen instead of the contact details.
        if (member.user_id == UserInfo.getUserInfo().id) {
            startContainerActivity(PersonalDataFragment.class.getCanonicalName());
            return;
        }
        UserInfo userInfo = TelegramManager.getTelegramManager().getTgData().contactInfo(member.user_id);
        // Members not found in the local contact data do nothing when tapped.
        if (userInfo == null) {
            return;
        }
        if (superGroupInfo != null && superGroupInfo.status != null) {
            TelegramManager.GroupMemberState memberState = superGroupInfo.status.getMemberState();
            // Administrators and creators open the contact screen with the chat2 id and a true
            // flag; everyone else gets a flag that is true when chat2 has no permissions or
            // banWhisper is set.
            if (memberState == TelegramManager.GroupMemberState.GroupMemberState_Administrator
                    || memberState == TelegramManager.GroupMemberState.GroupMemberState_Creator) {
                ContactDetailSingleActivity.start(getActivity(), userInfo, chatInfo2.id, true);
                return;
            }
        }
        ContactDetailSingleActivity.start(getActivity(), userInfo, chatInfo2.permissions == null || chatInfo2.permissions.banWhisper);
    }
}
