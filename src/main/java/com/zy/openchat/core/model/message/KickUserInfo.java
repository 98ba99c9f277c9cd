/*
 * Builds the notice text for a user removed from a group for sending a sensitive word.
 */
package com.zy.openchat.core.model.message;

import com.zy.openchat.core.model.user.UserInfo;

public class KickUserInfo {
    public long UID;

    public String displayDesc() {
        UserInfo userInfo = UserInfo.getUserInfo(UID);
        // Uses the looked-up display name, or the numeric UID as text when no UserInfo is found.
        return String.format("%s 发送敏感词被移出群聊", userInfo != null ? userInfo.displayName() : String.valueOf(UID));
    }
}
