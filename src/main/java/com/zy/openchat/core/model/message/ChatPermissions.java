/*
 * Holds a chat's basic permission flags together with extra moderation settings and a
 * sensitive-word list, and carries them between Android components through a Parcel. writeToParcel
 * emits fourteen booleans, one byte each, followed by the keyword list. readFromParcel and the
 * Parcel constructor read them back in that same sequence, so a new field must go into the same
 * position in all three methods. copyExtraFrom overlays only the moderation settings and keywords
 * from another instance and leaves the eight can_ flags as they are.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChatPermissions implements Parcelable {
    /**
     * The eight can_ flags come first in the Parcel layout; on an instance from the no-argument
     * constructor every flag starts false and keywords starts null.
     */
    public boolean can_send_messages;
    public boolean can_send_media_messages;
    public boolean can_send_polls;
    public boolean can_send_other_messages;
    public boolean can_add_web_page_previews;
    public boolean can_change_info;
    public boolean can_invite_users;
    public boolean can_pin_messages;

    /**
     * banWhisper = 1，在群聊中禁止私聊行为，除群管理员外，不能通过任何方式对其它群成员进行私聊
     */
    public boolean banWhisper;
    /**
     * banSendWebLink = 1，全局检测群成员在群聊中发送的非群成员的网页链接
     */
    public boolean banSendWebLink;
    /**
     * banSendQRcode = 1，全局检测群成员在群聊中发送的二维码
     */
    public boolean banSendQRcode;
    /**
     * banSendKeyword = 1，全局检测群成员在群聊中发送的消息是否包含指定的敏感词，keywords为敏感词列表。
     */
    public boolean banSendKeyword;
    /**
     * kickWhoSendKeyword = 1，全局检测群成员在群聊中发送内容包含指定的敏感词时直接把该群成员踢出群聊
     */
    public boolean kickWhoSendKeyword;
    /**
     * showKickMessage = 1，在将某个群用户移出群聊并加入黑名单时，是否在群聊中显示将其移出群聊 并加入黑名单的提示，仅对应用户有效
     */
    public boolean showKickMessage;

    /**
     * May be null: writeStringList records a null list as a marker, and createStringArrayList
     * turns that marker back into null instead of an empty list.
     */
    public List<String> keywords;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes byte 1 or 0; the readers treat any nonzero byte as true.
        dest.writeByte(can_send_messages ? (byte) 1 : (byte) 0);
        dest.writeByte(can_send_media_messages ? (byte) 1 : (byte) 0);
        dest.writeByte(can_send_polls ? (byte) 1 : (byte) 0);
        dest.writeByte(can_send_other_messages ? (byte) 1 : (byte) 0);
        dest.writeByte(can_add_web_page_previews ? (byte) 1 : (byte) 0);
        dest.writeByte(can_change_info ? (byte) 1 : (byte) 0);
        dest.writeByte(can_invite_users ? (byte) 1 : (byte) 0);
        dest.writeByte(can_pin_messages ? (byte) 1 : (byte) 0);
        dest.writeByte(banWhisper ? (byte) 1 : (byte) 0);
        dest.writeByte(banSendWebLink ? (byte) 1 : (byte) 0);
        dest.writeByte(banSendQRcode ? (byte) 1 : (byte) 0);
        dest.writeByte(banSendKeyword ? (byte) 1 : (byte) 0);
        dest.writeByte(kickWhoSendKeyword ? (byte) 1 : (byte) 0);
        dest.writeByte(showKickMessage ? (byte) 1 : (byte) 0);
        // Written last, after all fourteen flag bytes, so the readers must consume exactly
        // fourteen bytes before reading the list.
        dest.writeStringList(keywords);
    }

    /**
     * Refills an existing instance in the exact order writeToParcel used; reading one byte too few
     * would shift every later flag, e.g. banWhisper would receive the byte written for
     * banSendWebLink.
     */
    public void readFromParcel(Parcel source) {
        this.can_send_messages = source.readByte() != 0;
        this.can_send_media_messages = source.readByte() != 0;
        this.can_send_polls = source.readByte() != 0;
        this.can_send_other_messages = source.readByte() != 0;
        this.can_add_web_page_previews = source.readByte() != 0;
        this.can_change_info = source.readByte() != 0;
        this.can_invite_users = source.readByte() != 0;
        this.can_pin_messages = source.readByte() != 0;
        this.banWhisper = source.readByte() != 0;
        this.banSendWebLink = source.readByte() != 0;
        this.banSendQRcode = source.readByte() != 0;
        this.banSendKeyword = source.readByte() != 0;
        this.kickWhoSendKeyword = source.readByte() != 0;
        this.showKickMessage = source.readByte() != 0;
        this.keywords = source.createStringArrayList();
    }

    public ChatPermissions() {
    }

    /**
     * Used by CREATOR to rebuild a fresh instance; its read sequence must stay identical to
     * readFromParcel and writeToParcel.
     */
    protected ChatPermissions(Parcel in) {
        this.can_send_messages = in.readByte() != 0;
        this.can_send_media_messages = in.readByte() != 0;
        this.can_send_polls = in.readByte() != 0;
        this.can_send_other_messages = in.readByte() != 0;
        this.can_add_web_page_previews = in.readByte() != 0;
        this.can_change_info = in.readByte() != 0;
        this.can_invite_users = in.readByte() != 0;
        this.can_pin_messages = in.readByte() != 0;
        this.banWhisper = in.readByte() != 0;
        this.banSendWebLink = in.readByte() != 0;
        this.banSendQRcode = in.readByte() != 0;
        this.banSendKeyword = in.readByte() != 0;
        this.kickWhoSendKeyword = in.readByte() != 0;
        this.showKickMessage = in.readByte() != 0;
        this.keywords = in.createStringArrayList();
    }

    /**
     * Android looks up this static CREATOR to unparcel the type; newArray only allocates an array
     * whose entries are all null.
     */
    public static final Creator<ChatPermissions> CREATOR = new Creator<ChatPermissions>() {
        @Override
        public ChatPermissions createFromParcel(Parcel source) {
            return new ChatPermissions(source);
        }

        @Override
        public ChatPermissions[] newArray(int size) {
            return new ChatPermissions[size];
        }
    };

    /**
     * A null argument leaves this instance unchanged, and the can_ flags are never touched.
     * keywords is assigned by reference, so afterwards both objects share one list and a change
     * made through either is seen by the other.
     */
    public void copyExtraFrom(ChatPermissions permissions) {
        if (permissions == null) {
            return;
        }
        this.banWhisper = permissions.banWhisper;
        this.banSendWebLink = permissions.banSendWebLink;
        this.banSendQRcode = permissions.banSendQRcode;
        this.banSendKeyword = permissions.banSendKeyword;
        this.kickWhoSendKeyword = permissions.kickWhoSendKeyword;
        this.showKickMessage = permissions.showKickMessage;
        this.keywords = permissions.keywords;
    }
}
