/*
 * Fills a member grid whose data may include add and remove operation entries beside real members;
 * those render as action icons instead of users. Real members show a tagged display name and an
 * avatar taken from cached contact info, or drawn from the name when none is cached.
 */
package com.ja.openchat.ui.chat.group.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.group.GroupMemberInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.UserTagHelper;

import java.util.List;

public class MemberGridAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {

    public MemberGridAdapter(int layoutResId, List<GroupMemberInfo> data) {
        // The caller supplies the layout, which must contain iv_icon and iv_title.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberInfo item) {
        UserAvatarView itemView = helper.getView(R.id.iv_icon);
        itemView.setTextSize(23);
        if (item.isOptAdd()) {
            // Action cells get a one-space title and a fixed icon, with no user lookup.
            helper.setText(R.id.iv_title, " ");
            itemView.showImage(R.mipmap.group_member_add);
        } else if (item.isOptDel()) {
            helper.setText(R.id.iv_title, " ");
            itemView.showImage(R.mipmap.group_member_remove);
        } else {
            // Unlike the member list, the group nickname is not used; only the user's display name
            // is shown.
            UserTagHelper.bind((TextView) helper.getView(R.id.iv_title), UserInfo.userDisplayName(item.user_id), item.user_id);
            UserInfo userInfo = TelegramManager.getTelegramManager().getTgData().contactInfo(item.user_id);
            if (userInfo != null) {
                itemView.showUser(userInfo);
            } else {
                itemView.showName(UserInfo.userDisplayName(item.user_id));
            }
        }

    }

}
