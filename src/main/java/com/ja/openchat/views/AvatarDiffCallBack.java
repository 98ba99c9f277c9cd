/*
 * DiffUtil callback over two UiMessage lists. Item identity is decided by isMessageEqual. Content
 * sameness is delegated to isAvaterDownloadEqual, so a row with the same message is rebound only
 * when that check fails.
 */
package com.ja.openchat.views;

import androidx.recyclerview.widget.DiffUtil;

import com.zy.openchat.core.model.message.UiMessage;

import java.util.List;

public class AvatarDiffCallBack extends DiffUtil.Callback {
    private List<UiMessage> mOldDatas,mNewDatas;

    public AvatarDiffCallBack(List<UiMessage> mOldDatas, List<UiMessage> mNewDatas) {
        this.mOldDatas = mOldDatas;
        this.mNewDatas = mNewDatas;
    }

    //旧数据中的数目
    @Override
    public int getOldListSize() {
        // A null list counts as empty, so a null old or new list diffs as removing or inserting
        // every row.
        return mOldDatas!=null?mOldDatas.size():0;
    }

    //新数据中的数目
    @Override
    public int getNewListSize() {
        return mNewDatas!=null?mNewDatas.size():0;
    }

    //用来判断两个组件是否指同一数据项
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Needs no null check, because DiffUtil only asks about indices below the sizes reported
        // above.
        return mOldDatas.get(oldItemPosition).isMessageEqual(mNewDatas.get(newItemPosition));
    }



    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldDatas.get(oldItemPosition).isAvaterDownloadEqual(mNewDatas.get(newItemPosition));
    }

}
