/*
 * Parcelable bundle of one group's moderation settings, identified by chatId. The parcel order
 * differs from the field declaration order: first the four ban flags, then chatId, then keywords,
 * then the two kick flags. writeToParcel, readFromParcel and the Parcel constructor all follow
 * that order.
 */
package com.zy.openchat.core.model.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupManagePermissionInfo implements Parcelable {
    //是否禁用私聊
    public boolean banWhisper;
    //是否禁止发送预览网页
    public boolean banSendWebLink;
    //是否禁止发布二维码
    public boolean banSendQRcode;
    //是否禁止发送关键词
    public boolean banSendKeyword;
    //关键词数据
    public List<String> keywords;
    //踢出 链接 关键词的用户
    public boolean kickWhoSendKeyword;
    //显示踢出消息
    public boolean showKickMessage;
    //群ID
    public long chatId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.banWhisper ? (byte) 1 : (byte) 0);
        dest.writeByte(this.banSendWebLink ? (byte) 1 : (byte) 0);
        dest.writeByte(this.banSendQRcode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.banSendKeyword ? (byte) 1 : (byte) 0);
        // chatId is written between the ban flags and keywords rather than in declaration order,
        // and both readers expect it at this position.
        dest.writeLong(this.chatId);
        // keywords is read back with createStringArrayList, which builds a new list instead of
        // filling an existing one.
        dest.writeStringList(this.keywords);
        dest.writeByte(this.kickWhoSendKeyword ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showKickMessage ? (byte) 1 : (byte) 0);
    }

    /**
     * Refills this existing instance from a parcel in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.banWhisper = source.readByte() != 0;
        this.banSendWebLink = source.readByte() != 0;
        this.banSendQRcode = source.readByte() != 0;
        this.banSendKeyword = source.readByte() != 0;
        this.chatId = source.readLong();
        this.keywords = source.createStringArrayList();
        this.kickWhoSendKeyword = source.readByte() != 0;
        this.showKickMessage = source.readByte() != 0;
    }

    public GroupManagePermissionInfo() {
    }

    protected GroupManagePermissionInfo(Parcel in) {
        this.banWhisper = in.readByte() != 0;
        this.banSendWebLink = in.readByte() != 0;
        this.banSendQRcode = in.readByte() != 0;
        this.banSendKeyword = in.readByte() != 0;
        this.chatId = in.readLong();
        this.keywords = in.createStringArrayList();
        this.kickWhoSendKeyword = in.readByte() != 0;
        this.showKickMessage = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GroupManagePermissionInfo> CREATOR = new Parcelable.Creator<GroupManagePermissionInfo>() {
        @Override
        public GroupManagePermissionInfo createFromParcel(Parcel source) {
            return new GroupManagePermissionInfo(source);
        }

        @Override
        public GroupManagePermissionInfo[] newArray(int size) {
            return new GroupManagePermissionInfo[size];
        }
    };
}
