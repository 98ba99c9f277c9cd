/*
 * Stores the unsent input text of each chat in the "chat_draft" preferences under "<current user
 * id>_<chatId>", e.g. "42_1001", so drafts of different accounts on one device stay apart. A chat
 * with no stored draft reads as "".
 */
package com.zy.openchat.core.manager;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.zy.openchat.core.model.user.UserInfo;

/**
 * 会话草稿：离开会话时输入框里没发出的文字按（当前账号, 会话）保存，回到会话或在会话列表里显示
 */
public class ChatDraftManager {
    private static final ChatDraftManager instance = new ChatDraftManager();
    private final SPUtils sp = SPUtils.getInstance("chat_draft");

    public static ChatDraftManager getInstance() {
        return instance;
    }

    private String key(long chatId) {
        return UserInfo.getUserInfo().id + "_" + chatId;
    }

    public String getChatDraftContent(long chatId) {
        return sp.getString(key(chatId), "");
    }

    /** 空文字即清除草稿 */
    public void setChatDraftContent(long chatId, String content) {
        // Text that is empty or only whitespace removes the stored draft instead of saving it.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            sp.remove(key(chatId));
        } else {
            sp.put(key(chatId), content);
        }
    }
}
