/*
 * Draws the sectioned contact list: header rows show a SectionInfo title, and normal rows show a
 * UserInfo's tagged name and avatar. Each Section's header flag picks which method runs, so header
 * sections must carry a SectionInfo and the others a UserInfo, or the casts fail.
 */
package com.ja.openchat.ui.contact;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.model.contact.Section;
import com.zy.openchat.core.model.contact.SectionInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.UserTagHelper;

import java.util.List;

public class ContactListAdapter extends BaseSectionQuickAdapter<Section, BaseViewHolder> {

    public ContactListAdapter( int layoutResId, int sectionHeadResId, List<Section> data) {
        // The section header layout goes to the superclass; the contact row layout is registered
        // separately as the normal layout.
        super(sectionHeadResId, data);

        setNormalLayout(layoutResId);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, Section item) {
        SectionInfo sectionInfo = (SectionInfo)item.getObject();

        helper.setText(R.id.iv_title, sectionInfo.title);
    }

    @Override
    protected void convert(BaseViewHolder helper, Section _item) {

        UserInfo item = (UserInfo)_item.getObject();
        TextView textView = helper.getView(R.id.iv_title);
        UserTagHelper.bind(textView, item.displayName(), item.id);

        UserAvatarView avatarView = helper.getView(R.id.iv_icon);
        avatarView.setTextSize(17);
        avatarView.showUser(item);
        // The check view is part of the row layout and is always hidden in this plain list.
        helper.setGone(R.id.checkView, true);
    }
}
