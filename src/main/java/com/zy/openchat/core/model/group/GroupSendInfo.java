/*
 * Serializable description of a send to a list of users: the recipient ids, an id taken from
 * GroupSendManager at construction, and the message. buildChat turns it into a ChatInfo whose type
 * string is CHAT_TYPE_FOR_GROUP_SEND, which tells it apart from ordinary chat types.
 */
package com.zy.openchat.core.model.group;

import com.ja.openchat.ui.chat.group.GroupSendManager;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.ChatType;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupSendInfo implements Serializable {

    //群发列表
    public ArrayList<Long> userIds;

    //群发ID
    public long id;

    /**
     * 消息
     */
    public LocalMessageInfo messageInfo;

    public static final String CHAT_TYPE_FOR_GROUP_SEND = "chatTypeGroupSend";

    public GroupSendInfo(ArrayList<Long> userIds){
        this.userIds = userIds;
        // Each construction asks the GroupSendManager singleton for a new id.
        this.id = GroupSendManager.getInstance().createGroupSendId();
    }

    //群发人数
    public int groupNumber(){
        if(Common.isEmpty(userIds)){
            return 0;
        }
        return userIds.size();
    }

    //群发用户的名字拼接
    public String userNames(){
        if(Common.isEmpty(userIds)){
            return "";
        }

        StringBuilder userNames = new StringBuilder();
        for (Long userId : userIds) {
            UserInfo info =  UserInfo.getUserInfo(userId);
            if(info != null){
                userNames.append(info.displayName()).append("、");
            }
        }

        if(userNames.length() != 0){
            return userNames.substring(0,userNames.length() - 1);
        }

        return userNames.toString();
    }


    public ChatInfo buildChat(){
        ChatInfo chat = new ChatInfo();
        // The chat id reuses the group-send id, and the recipient list is attached as group_uers
        // together with a fixed title.
        chat.id = this.id;

        ChatType chatType = new ChatType();
        chatType.type = CHAT_TYPE_FOR_GROUP_SEND;
        chat.type = chatType;

        chat.title = "群发";
        chat.group_uers = this.userIds;

        return chat;
    }

    public boolean isEmpty(){
        return Common.isEmpty(userIds);
    }
}
