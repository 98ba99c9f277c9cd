/*
 * Binds a list of user tag groups, each with a check box mirroring the item's isChecked flag, the
 * tag name, and a member summary rendered by WhoLookActivity.showTextByUserList. Taps on the
 * settings icon reach the adapter's child-click listener.
 */
package com.ja.openchat.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.ui.found.WhoLookActivity;
import com.zy.openchat.core.model.circle.UserTags;

import java.util.List;

public class UserTagGroupsAdapter extends BaseQuickAdapter<UserTags, BaseViewHolder> {

    public UserTagGroupsAdapter(List<UserTags> data) {
        super(R.layout.item_user_tag_goup, data);
        addChildClickViewIds(R.id.iv_bar_setting);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserTags item) {
        CheckBox checkBox = helper.getView(R.id.check_box);
        // The check box only shows item.isChecked; nothing here writes a tap back to the item.
        checkBox.setChecked(item.isChecked);

        helper.setText(R.id.iv_title, item.name);
        TextView text = helper.getView(R.id.openchat_name_text);
        WhoLookActivity.showTextByUserList(item.userInfoLis, item.users, text);
    }

}
