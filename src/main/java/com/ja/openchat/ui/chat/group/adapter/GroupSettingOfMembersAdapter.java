/*
 * Binds group members to list rows showing avatar, tagged name, admin badge and online status. The
 * name uses the member's group nickname when it is non-empty and otherwise the user's display
 * name. The avatar uses cached contact info when available, otherwise it is drawn from the display
 * name.
 */
package com.ja.openchat.ui.chat.group.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.group.GroupMemberInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.UserTagHelper;

public class GroupSettingOfMembersAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {
    public GroupSettingOfMembersAdapter() {
        super(R.layout.item_group_setting_of_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberInfo item) {
        UserAvatarView userAvatarView = helper.getView(R.id.user_image);
        userAvatarView.setTextSize(23);
        String displayName = TextUtils.isEmpty(item.nickname) ? UserInfo.userDisplayName(item.user_id) : item.nickname;
        UserTagHelper.bind((TextView) helper.getView(R.id.user_name), displayName, item.user_id);
        UserInfo userInfo = TelegramManager.getTelegramManager().getTgData().contactInfo(item.user_id);
        if (userInfo != null) {
            userAvatarView.showUser(userInfo);
        } else {
            userAvatarView.showName(UserInfo.userDisplayName(item.user_id));
        }
        // The admin badge is hidden unless the member has the manager role.
        helper.setGone(R.id.manager_status, !item.isManagerRole());
        // Status text comes from the user record, independent of the cached contact lookup above.
        helper.setText(R.id.user_status, UserInfo.getUserInfo(item.user_id).getUserStatusLable());
    }


}
