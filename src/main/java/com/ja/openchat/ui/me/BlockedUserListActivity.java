/*
 * Shows the user's blocked users as an alphabetically sectioned list and lets a row be swiped to
 * unblock it. initData builds the list, renders it empty, then asks TelegramManager for the
 * blocked users. reloadBlockedUsers turns the returned senders into cached UserInfo entries.
 * reloadContacts rebuilds sectionList, the backing list shared by the adapter, the swipe menu and
 * the side index bar. Unblocking calls blockUser with false and, on success, fetches the blocked
 * list again so the row disappears.
 */
package com.ja.openchat.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.ui.contact.ContactListAdapter;
import com.ja.openchat.views.SideIndexBar;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.contact.Section;
import com.zy.openchat.core.model.contact.SectionInfo;
import com.zy.openchat.core.model.message.MessageSendUser;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

//黑名单用户列表
public class BlockedUserListActivity extends JaBaseActivity {

    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.slide)
    SideIndexBar slideBar;

    /**
     * Created in initListUI over sectionList; reloadContacts calls notifyDataSetChanged on it, so
     * it must exist before any reload.
     */
    private ContactListAdapter contactListAdapter;

    /**
     * Flat list of header rows and user rows; headers hold a SectionInfo and user rows a UserInfo.
     * Positions here are the adapter positions used by the swipe menu and the index bar.
     */
    private List<Section> sectionList = new ArrayList<>();

    public static void start(Activity ctx) {
        Intent intent = new Intent();
        intent.setClass(ctx, BlockedUserListActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.black_list));
        // initListUI must run first because reloadContacts below notifies the adapter it creates;
        // the empty reload shows the empty view until the server answers.
        initListUI();
        reloadContacts(new ArrayList<>());
        reloadBlockedUsers();
        // Jumps to the first header whose title equals the first character of the touched index
        // letter; if no section has that letter, the list stays where it is.
        slideBar.setOnIndexChangedListener((index, y) -> {
            for (int i = 0; i < sectionList.size(); i++) {
                if (sectionList.get(i).isHeader() && ((SectionInfo) sectionList.get(i).getObject()).title.equals(String.valueOf(index.charAt(0)))) {
                    recyclerView.scrollToPosition(i);
                    break;
                }
            }
        });
    }

    /**
     * Only user rows get a right-side unblock item and header rows get no menu, so a menu click
     * refers to a row holding a UserInfo.
     */
    private final SwipeMenuCreator creator = (leftMenu, rightMenu, position) -> {
        if (!sectionList.get(position).isHeader()) {
            SwipeMenuItem deleteItemDetail = new SwipeMenuItem(BlockedUserListActivity.this)
                    .setBackgroundColorResource(R.color.red8)
                    .setImage(R.drawable.icon_close)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(DensityUtil.dp2px(65));
            rightMenu.addMenuItem(deleteItemDetail);
        }
    };

    private void initListUI ()
    {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // 设置菜单创建器。
        recyclerView.setSwipeMenuCreator(creator);
        // 设置菜单Item点击监听。
        OnItemMenuClickListener  itemMenuClickListener = (menuBridge, anInt) -> {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            if (menuBridge.getPosition() == 0) // 第一个菜单项。
            {
                menuBridge.closeMenu();
                // anInt is the adapter position of the swiped row, which maps directly into
                // sectionList; the cast holds because headers have no menu.
                unblockUser((UserInfo)sectionList.get(anInt).getObject());
            }
        };
        recyclerView.setOnItemMenuClickListener(itemMenuClickListener);

        contactListAdapter = new ContactListAdapter(R.layout.adapter_contact_list, R.layout.adapter_section_contact_list, sectionList);
        contactListAdapter.setEmptyView(R.layout.status_center_empty_view);
        recyclerView.setAdapter(contactListAdapter);
    }

    private void reloadBlockedUsers() {
        // Timeouts are ignored, leaving the current list on screen.
        TelegramManager.getTelegramManager().requestblockedUserList(BlockedUserListActivity.this, new TgResultBlock<List<MessageSendUser>>() {
            @Override
            public void onTimeout(Map<String, Object> extra) {

            }

            @Override
            public void onResult(Map<String, Object> extra, JsonObject clientJson, List<MessageSendUser> result) {
                // A null result keeps the old list. Senders without a positive user_id, and ids
                // not found in the local contact cache, are dropped rather than shown.
                if (result != null) {
                    List<UserInfo> userInfos = new ArrayList<>();
                    for (MessageSendUser messageSendUser : result) {
                        if (messageSendUser != null && messageSendUser.user_id > 0) {
                            UserInfo userInfo = TelegramManager.getTelegramManager().getTgData().contactInfo(messageSendUser.user_id);
                            if (userInfo != null)
                                userInfos.add(userInfo);
                        }
                    }
                    reloadContacts(userInfos);
                }
            }
        });
    }

    /**
     * Sorts the users, then buckets them by the first uppercase character of displayName_full_py
     * into the index letters of SideIndexBar.DEFAULT_INDEX_ITEMS_1. It then emits a header plus
     * its users for each non-empty bucket, in index order. A name starting with a character that
     * is not an index item, or an empty name, goes into "#", so that key must be among the index
     * items. Example: "zhou" lands under "Z", and a user with no name lands under "#".
     */
    private void reloadContacts(List<UserInfo> hisContacts) {

        sectionList.clear();
        if (hisContacts.size() > 1) {
            Collections.sort(hisContacts, new Comparator<UserInfo>() {
                @Override
                public int compare(UserInfo o1, UserInfo o2) {
                    if (!StringUtils.isEmpty(o1.displayName_full_py)
                            && !StringUtils.isEmpty(o2.displayName_full_py)) {
                        return o1.displayName_full_py.compareTo(o2.displayName_full_py);
                    }
                    // Reached when at least one name is empty. false sorts before true, so named
                    // users come before unnamed ones, and two unnamed users compare equal.
                    // Example: "li" against "" gives compare(false, true), which is negative, so
                    // "li" goes first.
                    return Boolean.compare(StringUtils.isEmpty(o1.displayName_full_py), StringUtils.isEmpty(o2.displayName_full_py));
                }
            });
        }
        final Map<String, List<UserInfo>> tmpMap = new HashMap<String, List<UserInfo>>();
        for (String str : SideIndexBar.DEFAULT_INDEX_ITEMS_1) {
            tmpMap.put(str, new ArrayList<>());
        }

        for (UserInfo userInfo : hisContacts) {
            if (!StringUtils.isEmpty(userInfo.displayName_full_py)) {
                String key = String.valueOf(userInfo.displayName_full_py.toUpperCase().charAt(0));
                if (tmpMap.get(key) != null) {
                    tmpMap.get(key).add(userInfo);
                } else {
                    tmpMap.get("#").add(userInfo);
                }
            } else {
                tmpMap.get("#").add(userInfo);
            }
        }
        for (String key : SideIndexBar.DEFAULT_INDEX_ITEMS_1) {
            List<UserInfo> list = tmpMap.get(key);
            if (list.size() > 0) {
                sectionList.add(new Section(true, new SectionInfo(key)));
                for (UserInfo userInfo : list) {
                    sectionList.add(new Section(false, userInfo));
                }
            }
        }
        contactListAdapter.notifyDataSetChanged();
    }

    private void unblockUser(UserInfo userInfo) {
        showProgress();
        TelegramManager.getTelegramManager().blockUser(BlockedUserListActivity.this, userInfo.id, false, new TgResultBlock<TgResponse>() {
            @Override
            public void onTimeout(Map<String, Object> extra) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }

            @Override
            public void onResult(Map<String, Object> extra, JsonObject clientJson, TgResponse result) {
                hideProgress();
                // Failure keeps the row and appends the server error text to the generic message.
                if (!result.ok) {
                    showErrorTip(getString(R.string.request_error) + result.errString);
                } else {
                    // The list is rebuilt from a fresh server request rather than by removing the
                    // row locally.
                    reloadBlockedUsers();
                    showWarnTip(getString(R.string.removed_from_blacklist));
                }
            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_blocked_user_list;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }
}
