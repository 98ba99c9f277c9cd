/*
 * Binds each group ChatInfo to one list row, setting the row's title text and group avatar. By
 * implementing LoadMoreModule it lets BaseQuickAdapter attach load-more paging through the module
 * that addLoadMoreModule returns.
 */
package com.ja.openchat.ui.contact;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.model.message.ChatInfo;

import java.util.List;

public class GroupCommonAdapter extends BaseQuickAdapter<ChatInfo, BaseViewHolder> implements LoadMoreModule {

    public GroupCommonAdapter(List<ChatInfo> data) {
        super(R.layout.adapter_group_comon_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatInfo groupInfo) {
        // A null entry is skipped, which leaves whatever the recycled row showed before.
        if (groupInfo == null) {
            return;
        }
        UserAvatarView avatarView = holder.getView(R.id.iv_icon);
        holder.setText(R.id.iv_title, groupInfo.title);
        avatarView.showGroup(groupInfo);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
