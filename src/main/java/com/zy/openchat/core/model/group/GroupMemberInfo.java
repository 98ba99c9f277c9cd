/*
 * One group member with their status and group nickname. Two sentinel instances, marked by user_id
 * -1 and -2, stand for add and delete entries rather than real users. The role checks read the
 * nested Group_ChatMemberStatus and treat a missing status as having no role.
 */
package com.zy.openchat.core.model.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.zy.openchat.core.manager.TelegramManager;

public class GroupMemberInfo implements Parcelable {
    //用户ID
    public long user_id;

    //如果用户是受限制或 ，本次会公布谁加入了成员 。null 被踢成员(banned)
    public long inviter_user_id;

    //加入时间
    public long joined_chat_date;

    //用户状态
    public Group_ChatMemberStatus status;

    //群昵称
    public String nickname;



    /**
     * Sentinel with user_id -1, recognised by isOptAdd. All other fields keep their defaults.
     */
    public static GroupMemberInfo optAdd(){
        GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
        groupMemberInfo.user_id = -1;
        return groupMemberInfo;
    }

    /**
     * Sentinel with user_id -2, recognised by isOptDel.
     */
    public static GroupMemberInfo optDel(){
        GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
        groupMemberInfo.user_id = -2;
        return groupMemberInfo;
    }

    public boolean isOptAdd(){
        return user_id == -1;
    }

    public boolean isOptDel(){
        return user_id == -2;
    }

    /**
     * True only for a creator status whose is_member flag is set. A creator who is not a member,
     * or a null status, gives false.
     */
    public boolean isCreatorRole(){
        return status != null && status.getMemberState() == TelegramManager.GroupMemberState.GroupMemberState_Creator && status.is_member;
    }

    /**
     * Administrators qualify regardless of is_member, while creators qualify only with is_member
     * set. This is the same rule as Group_ChatMemberStatus.isMyManageGroup.
     */
    public boolean isManagerRole(){

        if(status != null){

            return (status.getMemberState() == TelegramManager.GroupMemberState.GroupMemberState_Administrator ||
                    (status.getMemberState() == TelegramManager.GroupMemberState.GroupMemberState_Creator && status.is_member));
        }

        return false;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.user_id);
        dest.writeLong(this.inviter_user_id);
        dest.writeLong(this.joined_chat_date);
        // status may be null. It is nested as a Parcelable and read back through its own class
        // loader.
        dest.writeParcelable(this.status, flags);
        dest.writeString(this.nickname);
    }

    public GroupMemberInfo() {
    }

    protected GroupMemberInfo(Parcel in) {
        this.user_id = in.readLong();
        this.inviter_user_id = in.readLong();
        this.joined_chat_date = in.readLong();
        this.status = in.readParcelable(Group_ChatMemberStatus.class.getClassLoader());
        this.nickname = in.readString();
    }

    public static final Creator<GroupMemberInfo> CREATOR = new Creator<GroupMemberInfo>() {
        @Override
        public GroupMemberInfo createFromParcel(Parcel source) {
            return new GroupMemberInfo(source);
        }

        @Override
        public GroupMemberInfo[] newArray(int size) {
            return new GroupMemberInfo[size];
        }
    };
}
