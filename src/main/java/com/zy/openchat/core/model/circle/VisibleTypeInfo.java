/*
 * Builds the Gson payload for a post's visibility setting from a selector index and optional user,
 * group and tag selections. Indices 0 to 2 map to public, friend and private, with no lists.
 * Indices 3 and 4 map to allow and not-allow with id lists. Any other index leaves type and all
 * lists null.
 */
package com.zy.openchat.core.model.circle;

import com.google.gson.annotations.SerializedName;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限设置
 */
public class VisibleTypeInfo {
    @SerializedName("@type")
    public String type;
    public List<Long> users; // user id列表
    public List<Long> tags; // tag ids
    public List<Long> groups; // group ids

    public VisibleTypeInfo(int selectedType, ArrayList<UserInfo> authorizedUserLis, ArrayList<ChatInfo> authorizedGroupLis, ArrayList<UserTags> authorizedUserTagsList) {
        switch (selectedType) {
            case 0:// 开放，所有都看见
                type = "visibleTypePublic";
                break;
            case 1: // 好友可见
                type = "visibleTypeFriend";
                break;
            case 2: // 私密，仅自己可见
                type = "visibleTypePrivate";
                break;
            case 3: // 白名单，部分可见
            case 4: // 黑名单，部分不可见
                // Allow and not-allow share the list building; only the type string differs.
                type = selectedType == 3 ? "visibleTypeAllow" : "visibleTypeNotAllow";
                // Each list is created only when its input has items, so an empty selection leaves
                // the field null rather than an empty list. For example, two users and no groups
                // give users with two ids and groups null.
                if (!Common.isEmpty(authorizedUserLis)) {
                    users = new ArrayList<>();
                    for (UserInfo info : authorizedUserLis) {
                        users.add(info.id);
                    }
                }
                if (!Common.isEmpty(authorizedUserTagsList)) {
                    tags = new ArrayList<>();
                    // Only the tag ids are sent, not the tag names or members.
                    for (UserTags tag : authorizedUserTagsList) {
                        tags.add(tag.id);
                    }
                }
                if (!Common.isEmpty(authorizedGroupLis)) {
                    groups = new ArrayList<>();
                    for (ChatInfo info : authorizedGroupLis) {
                        groups.add(info.id);
                    }
                }
                break;
        }
    }
}
