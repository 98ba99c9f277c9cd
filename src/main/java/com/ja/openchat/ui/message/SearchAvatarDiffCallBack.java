/*
 * Tells DiffUtil how two ChatInfo lists differ: rows are matched with isMessageEqual, and a
 * matched row counts as changed when isAvaterDownloadEqual is false, so avatar download state
 * drives rebinding. A null list counts as empty.
 */
package com.ja.openchat.ui.message;

import androidx.recyclerview.widget.DiffUtil;

import com.zy.openchat.core.model.message.ChatInfo;

import java.util.List;

public class SearchAvatarDiffCallBack extends DiffUtil.Callback {
    private List<ChatInfo> mOldDatas, mNewDatas;

    public SearchAvatarDiffCallBack(List<ChatInfo> mOldDatas, List<ChatInfo> mNewDatas) {
        this.mOldDatas = mOldDatas;
        this.mNewDatas = mNewDatas;
    }

    @Override
    public int getOldListSize() {
        // With a null list the size is 0, so DiffUtil never asks the item methods about that side.
        return mOldDatas != null ? mOldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldDatas.get(oldItemPosition).isMessageEqual(mNewDatas.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldDatas.get(oldItemPosition).isAvaterDownloadEqual(mNewDatas.get(newItemPosition));
    }

}
