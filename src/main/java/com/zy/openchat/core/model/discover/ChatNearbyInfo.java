package com.zy.openchat.core.model.discover;

/**
 * 附近的人/群
 */
public class ChatNearbyInfo {
    /**
     * 会话id
     */
    public long chat_id;
    /**
     * 距离
     */
    public long distance;
}
