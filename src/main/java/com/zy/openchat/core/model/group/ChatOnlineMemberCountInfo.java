/*
 * Gson-mapped count of online members for one chat.
 */
package com.zy.openchat.core.model.group;

import com.google.gson.annotations.SerializedName;

public class ChatOnlineMemberCountInfo {
    //chat id
    public long chat_id;

    /**
     * Gson fills this from either "online_member_count" or "count" in the JSON.
     */
    @SerializedName(value = "online_member_count", alternate = "count")
    public int online_member_count;
}
