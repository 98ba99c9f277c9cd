/*
 * Binds a grid of group members in which special items flagged for add or remove show an action
 * icon with a blank title instead of a member. Member cells show a delete button, the display
 * name, and the contact's avatar when the user is a known contact, or a name-based avatar
 * otherwise.
 */
package com.ja.openchat.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.List;

public class UserGridAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public UserGridAdapter(List<UserInfo> data) {
        super(R.layout.adapter_grid_user, data);
        addChildClickViewIds(R.id.delete_button);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {

        UserAvatarView img = helper.getView(R.id.iv_icon);
        img.setTextSize(23);
        // The delete button is hidden first so the two action items, which return early, never
        // show it; only member cells make it visible again.
        helper.setGone(R.id.delete_button,true);
        if(item.isOptAdd()){
            // A single space is set as the title in place of a name.
            helper.setText(R.id.iv_title, " ");
            img.showImage(R.drawable.group_member_add);
            return;
        }
        if(item.isOptDel()){
            helper.setText(R.id.iv_title, " ");
            img.showImage(R.drawable.group_member_remove);
            return;
        }

        helper.setGone(R.id.delete_button,false);

        helper.setText(R.id.iv_title, UserInfo.userDisplayName(item.id));

        // 设置用户图片
        UserInfo userInfo = TelegramManager.getTelegramManager().getTgData().contactInfo(item.id);

        if(userInfo != null) {
            img.showUser(userInfo);
        }else{
            img.showName(UserInfo.userDisplayName(item.id));
        }
    }

}
