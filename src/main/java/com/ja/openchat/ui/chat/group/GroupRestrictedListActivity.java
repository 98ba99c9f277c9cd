/*
 * Lists the restricted members of a supergroup in alphabetical sections, and each member can be
 * swiped to lift the restriction. After reading the chat, initView sets up the list, draws it
 * empty, then fetches the restricted members. reloadContacts sorts the users, sorts them into
 * index-letter buckets and flattens these into sectionList. sectionList is shared by the adapter,
 * the swipe-menu creator, the menu click listener and the index bar, so list positions in all four
 * mean the same rows. A successful unban fetches the whole list again instead of removing the row
 * locally.
 */
package com.ja.openchat.ui.chat.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityGroupRestrictedListBinding;
import com.ja.openchat.ui.contact.ContactListAdapter;
import com.ja.openchat.viewmodels.GroupRestrictedViewModel;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.contact.Section;
import com.zy.openchat.core.model.contact.SectionInfo;
import com.zy.openchat.core.model.group.GroupMemberInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.apache.commons.lang3.StringUtils;

public class GroupRestrictedListActivity extends BaseActivity<ActivityGroupRestrictedListBinding, GroupRestrictedViewModel> {

    /**
     * Flat list of header and member rows. It is changed in place, cleared and refilled, because
     * the adapter keeps this same list object.
     */
    private List<Section> sectionList = new ArrayList<>();
    private ContactListAdapter contactListAdapter;
    private ChatInfo chatInfo;


    public static void start(Activity activity, ChatInfo chatInfo) {
        Intent intent = new Intent();
        intent.setClass(activity, GroupRestrictedListActivity.class);
        intent.putExtra("chat", chatInfo);
        activity.startActivity(intent);
    }

    @Override
    public GroupRestrictedViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(this.getApplication())).get(GroupRestrictedViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_group_restricted_list;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initView() {
        super.initView();
        binding.toolbar.tvBarTitle.setText(getString(R.string.banned_members_list));
        if (getIntent() != null) {
            chatInfo = getIntent().getParcelableExtra("chat");
        } else {
            // With no intent, a blank ChatInfo is used, so the fetch below still has an object to
            // read ids from.
            chatInfo = new ChatInfo();
        }
        binding.toolbar.ivBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initListUI();
        // Draws an empty list first, so the screen shows no rows until the fetch returns.
        reloadContacts(new ArrayList<>());
        reloadGroupRtdMembers();
        // Scrolls to the first header whose title equals the first character of the tapped index
        // item. Letters with no members have no header, so tapping them does nothing.
        binding.slide.setOnIndexChangedListener((s, position) -> {
            for (int i = 0; i < sectionList.size(); i++) {
                if (sectionList.get(i).isHeader() && ((SectionInfo)sectionList.get(i).getObject()).title.equals(String.valueOf(s.charAt(0)))) {
                    binding.recyclerView.scrollToPosition(i);
                    break;
                }
            }
        });
    }

    private void initListUI() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setSwipeMenuCreator(creator);
        binding.recyclerView.setOnItemMenuClickListener((menuBridge, position) -> {
            // Only one menu item is ever added, so index 0 is the unban action. Headers get no
            // menu, so the row at this position always holds a UserInfo and the cast holds.
            if (menuBridge.getPosition() == 0) {
                menuBridge.closeMenu();
                unbanMember((UserInfo) sectionList.get(position).getObject());
            }
        });
        contactListAdapter = new ContactListAdapter(R.layout.adapter_contact_list, R.layout.adapter_section_contact_list, sectionList);
        binding.recyclerView.setAdapter(contactListAdapter);
    }

    /**
     * Adds the red swipe item only to member rows; header rows get an empty menu and cannot be
     * swiped open.
     */
    private final SwipeMenuCreator creator = (closeableLeft, closeableRight, position) -> {
        if (!sectionList.get(position).isHeader()) {
            //右侧添加
            SwipeMenuItem deleteItem = new SwipeMenuItem(GroupRestrictedListActivity.this)
                    .setBackgroundColorResource(R.color.red8)
                    .setImage(R.mipmap.icon_close)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(DensityUtil.dp2px(65));
            closeableRight.addMenuItem(deleteItem);
        }
    };

    private void reloadGroupRtdMembers() {
        // Fetches with the restricted-members filter and the numbers 0 and 200 in a single
        // request; no further pages are requested.
        TelegramManager.getTelegramManager().getSuperGroupMembers(this, chatInfo.id, chatInfo.superGroupId(), "supergroupMembersFilterRestricted",
                null, 0, 200, new TgResultBlock<List<GroupMemberInfo>>() {
                    @Override
                    public void onResult(Map<String, Object> result, JsonObject extra, List<GroupMemberInfo> info) {
                        // A null result leaves the current list as it is, and a timeout does
                        // nothing.
                        if (info != null) {
                            List<UserInfo> list = new ArrayList<>();
                            for (GroupMemberInfo groupMemberInfo : info) {
                                // Each member id is looked up in the local contact cache; members
                                // not found there are left out of the list.
                                UserInfo userInfo = TelegramManager.getTelegramManager().getTgData().contactInfo(groupMemberInfo.user_id);
                                if (userInfo != null) {
                                    list.add(userInfo);
                                }
                            }
                            reloadContacts(list);
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> result) {

                    }
                });
    }

    private void reloadContacts(List<UserInfo> list) {
        sectionList.clear();
        // Sorting is skipped for zero or one entry. Users with an empty key sort after all others:
        // for u1 empty and u2 "li", Boolean.compare(true, false) returns 1, so u1 goes later. Two
        // empty keys compare equal, and non-empty keys use plain string order.
        if (list.size() > 1) {
            Collections.sort(list, new Comparator<UserInfo>() {
                @Override
                public int compare(UserInfo u1, UserInfo u2) {
                    if (StringUtils.isEmpty(u1.displayName_full_py) || StringUtils.isEmpty(u2.displayName_full_py)) {
                        return Boolean.compare(StringUtils.isEmpty(u1.displayName_full_py), StringUtils.isEmpty(u2.displayName_full_py));
                    } else {
                        return u1.displayName_full_py.compareTo(u2.displayName_full_py);
                    }
                }
            });
        }
        // One bucket is created for every index item, and each user is filed under the upper-cased
        // first character of the sort key, e.g. "zhang" goes under "Z".
        Map<String, List<UserInfo>> data = new HashMap<>();
        for (String id : binding.slide.DEFAULT_INDEX_ITEMS) {
            data.put(id, new ArrayList<>());
        }
        for (UserInfo userInfo : list) {
            if (!StringUtils.isEmpty(userInfo.displayName_full_py)) {
                // A first character that is not an index item, such as a digit, and an empty key
                // both go to the "#" bucket. This relies on "#" being one of the index items.
                if (data.get(String.valueOf(userInfo.displayName_full_py.toUpperCase().charAt(0))) != null) {
                    data.get(String.valueOf(userInfo.displayName_full_py.toUpperCase().charAt(0))).add(userInfo);
                } else {
                    data.get("#").add(userInfo);
                }
            } else {
                data.get("#").add(userInfo);
            }
        }
        // Sections follow the index bar's order, and empty buckets add no header. Users keep their
        // sorted order within each bucket because they were added in that order.
        for (String id : binding.slide.DEFAULT_INDEX_ITEMS) {
            if (data.get(id).size() > 0) {
                sectionList.add(new Section(true, new SectionInfo(id)));
                for (UserInfo userInfo : data.get(id)) {
                    sectionList.add(new Section(false, userInfo));
                }
            }
        }
        contactListAdapter.notifyDataSetChanged();
    }

    private void unbanMember(UserInfo info) {
        showProgress();
        // Calls the ban method with false for the chat and user ids. On success the list is
        // fetched again; on failure the response's error text is added to the error tip.
        TelegramManager.getTelegramManager().banMemberFromSuperGroup(this, chatInfo.id, info.id, false, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> result, JsonObject extra, TgResponse info) {
                hideProgress();
                if (!info.ok) {
                    showErrorTip(getString(R.string.request_error) + info.errString);
                } else {
                    reloadGroupRtdMembers();
                    showErrorTip(getString(R.string.unmuted_text));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> result) {
                // The progress indicator is hidden on timeout as well, so it never stays on screen
                // when no response arrives.
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }
}
