/*
 * Holds one forward target: each constructor sets either the chat or the user and leaves the other
 * null. isSelect starts true.
 */
package com.zy.openchat.core.model.message;

import com.zy.openchat.core.model.user.UserInfo;

public class ForwardInfo {
    public ChatInfo chatInfo;
    public UserInfo userInfo;
    public boolean isSelect = true;

    public ForwardInfo(ChatInfo info) {
        this.chatInfo = info;
    }

    public ForwardInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
