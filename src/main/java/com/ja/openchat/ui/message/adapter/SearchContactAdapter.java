/*
 * Shows chat search results. Private chats get a tagged title, avatar and an add button that is
 * always hidden, and unknown users trigger a simple-info request. Super groups get their title,
 * group avatar and a join button hidden when isMine. Org user info is cached by user id, and on a
 * cache miss getOrgUserInfoByUserId requests it; updateOrgUserInfo stores each answer and
 * refreshes the matching private-chat row. Clicks on add_btn are reported as child clicks.
 */
package com.ja.openchat.ui.message.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.OrgUserInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.UserTagHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchContactAdapter extends BaseQuickAdapter<ChatInfo, BaseViewHolder> {
    /**
     * User id to org info; filled only by updateOrgUserInfo.
     */
    private HashMap<Long, OrgUserInfo> orgUserInfos = new HashMap<>();
    private OrgUserInfo loginOrgUserInfo;

    public SearchContactAdapter(List<ChatInfo> chatInfos) {
        super(R.layout.adapter_search_contact_list, chatInfos);
        addChildClickViewIds(R.id.add_btn);
    }

    public void setLoginOrgUserInfo(OrgUserInfo loginOrgUserInfo) {
        this.loginOrgUserInfo = loginOrgUserInfo;
        // Stores the login user's org info and rebinds every row.
        notifyDataSetChanged();
    }

    private OrgUserInfo getOrgUserInfoByUserId(long userId) {
        // A cached entry is returned; otherwise a request is sent and null is returned now, with
        // the reply later stored by updateOrgUserInfo. Timeouts are ignored.
        if (orgUserInfos.containsKey(userId)) {
            return orgUserInfos.get(userId);
        } else {
            TelegramManager.getTelegramManager().requestOrgContactInfo(getContext(), userId, new TgResultBlock<OrgUserInfo>() {
                @Override
                public void onResult(Map<String, Object> map, JsonObject jsonObject, OrgUserInfo result) {
                    updateOrgUserInfo(userId, result);
                }

                @Override
                public void onTimeout(Map<String, Object> map) {

                }
            });
        }
        return null;
    }

    private void updateOrgUserInfo(long userId, OrgUserInfo orgUserInfo) {
        if (orgUserInfo == null) {
            return;
        }
        orgUserInfos.put(userId, orgUserInfo);
        // The cache is updated even when the list is empty; only the row refresh is skipped.
        if (Common.isEmpty(getData())) {
            return;
        }
        int size = getData().size();
        for (int i = 0; i < size; i ++) {
            ChatInfo chatInfo = getItem(i);
            // Groups are skipped; the first private chat whose user_id matches is refreshed and
            // the loop ends.
            if (chatInfo.isGroup()) {
                continue;
            }
            if (chatInfo.type != null && chatInfo.type.user_id == userId) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatInfo item) {
        if (item == null) {
            return;
        }
        UserAvatarView avatarView = holder.getView(R.id.iv_icon);
        if (!item.isGroup()) {
            TextView textView = holder.getView(R.id.iv_title);
            UserTagHelper.bind(textView, item.title, item.type != null ? item.type.user_id : 0);
            holder.setText(R.id.add_btn, getContext().getString(R.string.add_friend_text));
            UserInfo userInfo = UserInfo.getUserInfo(item.type.user_id);
            if (userInfo != null) {
                // The flag is false when a profile photo exists but its small version is not
                // downloaded yet, and true when there is no photo or it is downloaded.
                if (userInfo.profile_photo != null && !userInfo.profile_photo.isSmallPhotoDownloaded()) {
                    item.isAvaterDownloaded = false;
                } else {
                    item.isAvaterDownloaded = true;
                }
                avatarView.showUser(userInfo);
            } else {
                // Unknown users show their title's initials and trigger a simple-info request.
                item.isAvaterDownloaded = false;
                avatarView.showName(item.title);
                TelegramManager.getTelegramManager().getUserSimpleInfo(item.type.user_id);
            }
            // The add button is always hidden for private chats, even though its text is set
            // above.
            holder.setGone(R.id.add_btn, true);
        } else if (item.isSuperGroup()) {
            holder.setText(R.id.iv_title, item.title);
            holder.setText(R.id.add_btn, getContext().getString(R.string.join_text));
            // The join button shows only for super groups the user is not in.
            holder.setGone(R.id.add_btn, item.isMine);
            avatarView.showGroup(item);
        }

    }

}
