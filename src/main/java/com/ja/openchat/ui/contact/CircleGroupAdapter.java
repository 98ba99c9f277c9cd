/*
 * Fills the shared adapter_grid_user item with a group's avatar, drawn by showGroup, and its
 * title, hiding the delete button so the list only displays.
 */
package com.ja.openchat.ui.contact;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.model.message.ChatInfo;

import java.util.List;

/**
 * 已选群的横向列表：群头像和群名
 */
public class CircleGroupAdapter extends BaseQuickAdapter<ChatInfo, BaseViewHolder> {

    public CircleGroupAdapter(List<ChatInfo> data) {
        super(R.layout.adapter_grid_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatInfo item) {
        helper.setGone(R.id.delete_button, true);
        UserAvatarView avatarView = helper.getView(R.id.iv_icon);
        // The text size is set before showGroup so the avatar's text is drawn at that size.
        avatarView.setTextSize(17);
        avatarView.showGroup(item);
        helper.setText(R.id.iv_title, item.title);
    }
}
