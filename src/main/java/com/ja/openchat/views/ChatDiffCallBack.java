/*
 * Tells DiffUtil how two ChatInfo lists differ so a RecyclerView can apply only the needed
 * updates. Rows are matched by chatId, and two rows have equal content only when their unread
 * counts match, both have a last message, and those messages share an id. A null list counts as
 * empty for sizing.
 */
package com.ja.openchat.views;

import androidx.recyclerview.widget.DiffUtil;

import com.zy.openchat.core.model.message.ChatInfo;

import java.util.List;

public class ChatDiffCallBack extends DiffUtil.Callback{

    /**
     * Both lists are held by reference and must not change while the diff runs.
     */
    private List<ChatInfo> mOldDatas, mNewDatas;

    public ChatDiffCallBack(List<ChatInfo> datas,List<ChatInfo> mNewDatas){
        this.mOldDatas = datas;
        this.mNewDatas = mNewDatas;
    }

    @Override
    public int getOldListSize() {
        // A null list reports size 0, so diffing from or to nothing yields pure inserts or
        // removals.
        return mOldDatas !=null ? mOldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDatas !=null ? mNewDatas.size() : 0;
    }

    /**
     * 第一个参数代表旧数据某个下标位置，mOldDatas和mNewDatas可以指代两个数据集合，
     * 第二个参数代表新数据某个下标位置
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldDatas.get(oldItemPosition).chatId() == mNewDatas.get(newItemPosition).chatId();
    }

    /**
     * 返回结果为true表示两个Item可见内容完全相同，不进行刷新，否则刷新该Item
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        ChatInfo oldChatInfo = mOldDatas.get(oldItemPosition);
        ChatInfo newChatInfo = mNewDatas.get(newItemPosition);
        if (oldChatInfo.chatId() != newChatInfo.chatId())
        {
            return false;
        }

        if (oldChatInfo.unread_count != newChatInfo.unread_count
            || oldChatInfo.unread_mention_count != newChatInfo.unread_mention_count
            || oldChatInfo.isGroup() != oldChatInfo.isGroup())
        {
            return false;
        }

        // A missing last message on either side always counts as changed, so such rows are rebound
        // on every diff, even when both are null.
        if (oldChatInfo.lastMessage ==null
                || newChatInfo.lastMessage ==null)
        {
            return false;
        }

        // Only the last message's id is compared; other changes to that same message are not seen
        // as a content change.
        if (oldChatInfo.lastMessage.id != newChatInfo.lastMessage.id)
        {
            return false;
        }

        return true;
    }

}
