/*
 * DiffUtil callback over unread blog notifications. Entries match when isMessageEqual holds. A
 * matched entry counts as unchanged when its avatar download state or its reply user compares
 * equal. Null lists count as empty.
 */
package com.ja.openchat.ui.found;

import androidx.recyclerview.widget.DiffUtil;

import com.zy.openchat.core.model.circle.BlogUnreadInfo;

import java.util.List;

public class BlogMessageAvatarDiffCallBack extends DiffUtil.Callback {

    private List<BlogUnreadInfo> mOldDatas, mNewDatas;

    public BlogMessageAvatarDiffCallBack(List<BlogUnreadInfo> mOldDatas, List<BlogUnreadInfo> mNewDatas) {
        this.mOldDatas = mOldDatas;
        this.mNewDatas = mNewDatas;
    }

    @Override
    public int getOldListSize() {
        return mOldDatas != null ? mOldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        BlogUnreadInfo oldItem = mOldDatas.get(oldItemPosition);
        BlogUnreadInfo newItem = mNewDatas.get(newItemPosition);
        return oldItem.isMessageEqual(newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        BlogUnreadInfo oldItem = mOldDatas.get(oldItemPosition);
        BlogUnreadInfo newItem = mNewDatas.get(newItemPosition);
        // Because of the OR, a matched entry is redrawn only when both the avatar check and the
        // reply-user check differ.
        return oldItem.isAvaterDownloadEqual(newItem) || oldItem.isReplyUserEqual(newItem);
    }
}
