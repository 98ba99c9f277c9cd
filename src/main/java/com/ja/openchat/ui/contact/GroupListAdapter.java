/*
 * Same sectioned rendering as the selection list but without a checkbox, and both layouts are
 * chosen by the caller.
 */
package com.ja.openchat.ui.contact;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.model.contact.Section;
import com.zy.openchat.core.model.contact.SectionInfo;
import com.zy.openchat.core.model.message.ChatInfo;

import java.util.List;

public class GroupListAdapter extends BaseSectionQuickAdapter<Section, BaseViewHolder> {
    public GroupListAdapter(int layoutResId, int sectionHeadResId, List<Section> data) {
        // sectionHeadResId goes to super as the header layout and layoutResId becomes the item
        // layout, so callers pass them item first and header second.
        super(sectionHeadResId, data);

        setNormalLayout(layoutResId);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, Section item) {
        SectionInfo sectionInfo = (SectionInfo) item.getObject();
        helper.setText(R.id.iv_title, sectionInfo.title);
    }

    @Override
    protected void convert(BaseViewHolder helper, Section item) {
        // Item rows must hold a ChatInfo, while header rows hold a SectionInfo; a mismatch throws
        // ClassCastException.
        ChatInfo chatInfo = (ChatInfo) item.getObject();

        helper.setText(R.id.iv_title, chatInfo.title);

        UserAvatarView userAvatarView = (UserAvatarView) helper.getView(R.id.iv_icon);
        userAvatarView.setTextSize(17);
        userAvatarView.showGroup(chatInfo);
    }
}
