package com.zy.openchat.core.model.discover;

import java.util.List;

/**
 * 附近的群和人
 */
public class ChatsNearbyInfo {

    /**
     * 附近的人
     */
    public List<ChatNearbyInfo> users_nearby;

    /**
     * 附近的群
     */
    public List<ChatNearbyInfo> supergroups_nearby;
}
