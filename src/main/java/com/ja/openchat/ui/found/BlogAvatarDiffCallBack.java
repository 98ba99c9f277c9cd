/*
 * DiffUtil callback comparing two snapshots of a mixed list of blog posts and replies. Two items
 * match when both are the same type and isMessageEqual holds. A matched item counts as unchanged
 * when isAvaterDownloadEqual holds, so avatar download changes show up as item changes. Null lists
 * count as empty.
 */
package com.ja.openchat.ui.found;

import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.circle.BlogReplyInfo;

import java.util.List;

public class BlogAvatarDiffCallBack extends DiffUtil.Callback {

    private List<MultiItemEntity> mOldDatas, mNewDatas;

    public BlogAvatarDiffCallBack(List<MultiItemEntity> mOldDatas, List<MultiItemEntity> mNewDatas) {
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
        MultiItemEntity oldItem = mOldDatas.get(oldItemPosition);
        MultiItemEntity newItem = mNewDatas.get(newItemPosition);
        if (oldItem instanceof BlogInfo && newItem instanceof BlogInfo) {
            return ((BlogInfo) oldItem).isMessageEqual(((BlogInfo) newItem));
        } else if (oldItem instanceof BlogReplyInfo && newItem instanceof BlogReplyInfo) {
            return ((BlogReplyInfo) oldItem).isMessageEqual(((BlogReplyInfo) newItem));
        } else {
            return false;
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MultiItemEntity oldItem = mOldDatas.get(oldItemPosition);
        MultiItemEntity newItem = mNewDatas.get(newItemPosition);
        if (oldItem instanceof BlogInfo && newItem instanceof BlogInfo) {
            return ((BlogInfo) oldItem).isAvaterDownloadEqual(((BlogInfo) newItem));
        } else if (oldItem instanceof BlogReplyInfo && newItem instanceof BlogReplyInfo) {
            return ((BlogReplyInfo) oldItem).isAvaterDownloadEqual(((BlogReplyInfo) newItem));
        } else {
            return false;
        }
    }
}
