/*
 * Holds one user's status in a group: a type string from the "@type" JSON key, rights flags, ban
 * and restriction dates, a membership flag and chat permissions. getMemberState maps the type
 * string to a GroupMemberState. The isMy* helpers combine that state with is_member to classify
 * the group. The object is filled by Gson and moved through Parcel.
 */
package com.zy.openchat.core.model.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.message.ChatPermissions;

public class Group_ChatMemberStatus implements Parcelable {

    //laySub > member 群成员  restricted 中被限制 administrator  管理员  creator 组创建者  banned 已封 left 离组  sub 正在使用TDLib未知状态
    @SerializedName("@type")
    public String type;

    //群成员自定义的称号
    public String custom_title;

    //如果信息可以编辑
    public boolean can_be_edited;

    //如果属主可以change聊天 title、 photos、 和其它设置
    public boolean can_change_info;

    //如果管理员可以邀请新用户添加聊天
    public boolean can_invite_users;

    //如果属主可以帖子消息在频道和
    public boolean can_post_messages;

    //如果管理员可以编辑管理员后另外的者集团
    public boolean can_edit_messages;

    //如果管理员可以删除消息的其它用户
    public boolean can_delete_messages;

    //如果管理员可以限制/拒谈其它用户
    public boolean can_restrict_members;

    //如果管理员可以提升的其它用户,改变它们的权利
    public boolean can_promote_members;

    //如果管理员可以PIN消息,只适用于组织和超级车组
    public boolean can_pin_messages;

    //如果用户是团体聊天的获悉
    public boolean is_anonymous;

    //批准在后用户的权限将自动撤销,0 如果限制永远不会结束 – unix时间
    public long banned_until_date;

    //如果用户是该聊天的成员
    public boolean is_member;



    //用户权限的组/超群
    public ChatPermissions permissions;

    //只为超级受限用户组 – 日期，用户的限制将自动被删除此前unix时间
    public long restricted_until_date;



    /**
     * Matches type exactly. Null or any string not listed falls through to GroupMemberState_Left,
     * so the result is never null.
     */
    public TelegramManager.GroupMemberState getMemberState(){

        if("chatMemberStatusAdministrator".equals(type)){
            return TelegramManager.GroupMemberState.GroupMemberState_Administrator;

        }else if("chatMemberStatusBanned".equals(type)){
            return TelegramManager.GroupMemberState.GroupMemberState_Banned;

        }else if("chatMemberStatusCreator".equals(type)){
            return  TelegramManager.GroupMemberState.GroupMemberState_Creator;

        }else if("chatMemberStatusLeft".equals(type)){
            return TelegramManager.GroupMemberState.GroupMemberState_Left;

        }else if("chatMemberStatusMember".equals(type)){
            return TelegramManager.GroupMemberState.GroupMemberState_Member;

        }else if("chatMemberStatusRestricted".equals(type)){
            return TelegramManager.GroupMemberState.GroupMemberState_Restricted;

        }

        // Default for null and for any unrecognised type value.
        return TelegramManager.GroupMemberState.GroupMemberState_Left;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.custom_title);
        dest.writeByte(this.can_be_edited ? (byte) 1 : (byte) 0);
        dest.writeByte(this.can_change_info ? (byte) 1 : (byte) 0);
        // The byte order here differs from the field declarations: can_post_messages comes before
        // can_edit_messages, and can_invite_users comes after can_delete_messages. The Parcel
        // constructor reads in this same order.
        dest.writeByte(this.can_post_messages ? (byte) 1 : (byte) 0);
        dest.writeByte(this.can_edit_messages ? (byte) 1 : (byte) 0);
        dest.writeByte(this.can_delete_messages ? (byte) 1 : (byte) 0);
        dest.writeByte(this.can_invite_users ? (byte) 1 : (byte) 0);
        dest.writeByte(this.can_restrict_members ? (byte) 1 : (byte) 0);
        dest.writeByte(this.can_pin_messages ? (byte) 1 : (byte) 0);
        dest.writeByte(this.can_promote_members ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_anonymous ? (byte) 1 : (byte) 0);
        dest.writeLong(this.banned_until_date);
        dest.writeByte(this.is_member ? (byte) 1 : (byte) 0);
        // These two fields come last, so the dataAvail checks in the reader can skip them without
        // disturbing any earlier field.
        dest.writeParcelable(this.permissions, flags);
        dest.writeLong(this.restricted_until_date);
    }

    public Group_ChatMemberStatus() {
    }

    protected Group_ChatMemberStatus(Parcel in) {
        this.type = in.readString();
        this.custom_title = in.readString();
        this.can_be_edited = in.readByte() != 0;
        this.can_change_info = in.readByte() != 0;
        this.can_post_messages = in.readByte() != 0;
        this.can_edit_messages = in.readByte() != 0;
        this.can_delete_messages = in.readByte() != 0;
        this.can_invite_users = in.readByte() != 0;
        this.can_restrict_members = in.readByte() != 0;
        this.can_pin_messages = in.readByte() != 0;
        this.can_promote_members = in.readByte() != 0;
        this.is_anonymous = in.readByte() != 0;
        this.banned_until_date = in.readLong();
        this.is_member = in.readByte() != 0;
        // The trailing fields are read only while the parcel still has unread bytes. A parcel that
        // stops after is_member leaves permissions null and restricted_until_date 0.
        if(in.dataAvail() > 0)
            this.permissions = in.readParcelable(ChatPermissions.class.getClassLoader());
        if(in.dataAvail() > 0)
            this.restricted_until_date = in.readLong();
    }

    public static final Creator<Group_ChatMemberStatus> CREATOR = new Creator<Group_ChatMemberStatus>() {
        @Override
        public Group_ChatMemberStatus createFromParcel(Parcel source) {
            return new Group_ChatMemberStatus(source);
        }

        @Override
        public Group_ChatMemberStatus[] newArray(int size) {
            return new Group_ChatMemberStatus[size];
        }
    };

    /**
     * True for an administrator, or for a creator whose is_member is set.
     */
    public boolean isMyManageGroup(){
        if(getMemberState() == TelegramManager.GroupMemberState.GroupMemberState_Administrator
                || (getMemberState() == TelegramManager.GroupMemberState.GroupMemberState_Creator && is_member)){
            return true;
        }

        return false;
    }

    /**
     * True only for a creator whose is_member is set.
     */
    public boolean isMyCreatorGroup(){
        if(getMemberState() == TelegramManager.GroupMemberState.GroupMemberState_Creator && is_member){
            return true;
        }

        return false;
    }

    /**
     * True for a group the user belongs to without managing it: ordinary members, and restricted
     * users with is_member set. isMyManageGroup excludes administrators and member creators, and
     * isMyGroup excludes banned and left users.
     */
    public boolean isMyJoinGroup(){
        if(isMyGroup()){
            return !isMyManageGroup();
        }

        return false;
    }

    public boolean isMyGroup(){
        // The switch never receives null, because getMemberState always returns a value.
        switch (getMemberState()){
            case GroupMemberState_Administrator:
            case GroupMemberState_Member:
                return true;

            case GroupMemberState_Restricted:
            case GroupMemberState_Creator:
                return is_member;
        }

        // Banned and Left states reach this line.
        return false;
    }
}
