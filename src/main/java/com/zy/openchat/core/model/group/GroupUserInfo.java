/*
 * Plain holder pairing a user with their nickname inside one chat.
 */
package com.zy.openchat.core.model.group;

public class GroupUserInfo {

    public long chatId;

    public long userId;

    public String nickname;
}
