/*
 * Fills the shared adapter_grid_user item with a user's avatar, drawn by showUser, and display
 * name, hiding the delete button so the list only displays.
 */
package com.ja.openchat.ui.contact;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.List;

/**
 * 已选用户的横向列表：头像和名字
 */
public class CircleUserAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public CircleUserAdapter(List<UserInfo> data) {
        super(R.layout.adapter_grid_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        helper.setGone(R.id.delete_button, true);
        UserAvatarView avatarView = helper.getView(R.id.iv_icon);
        avatarView.setTextSize(17);
        // The text size set just above applies to the text drawn on the avatar.
        avatarView.showUser(item);
        helper.setText(R.id.iv_title, item.displayName());
    }
}
