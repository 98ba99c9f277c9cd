/*
 * Summarizes a supergroup or channel: numeric id, optional public username, member count, channel
 * and verified flags, and a membership status. isPublicGroup and isMyGroup derive flags from these
 * fields. The Parcel methods carry every field, including the nested status, between components.
 */
package com.zy.openchat.core.model.group;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SuperGroupInfo implements Parcelable {

    /**
     * id : 0
     * username : string
     * status : null
     * member_count : 0
     * is_channel : true
     * is_verified : true
     */

    public long id;
    public String username;
    public int member_count;
    public boolean is_channel;
    public boolean is_verified;

    public Group_ChatMemberStatus status;

    /**
     * A group counts as public when username is neither null nor empty; null and "" both give
     * false.
     */
    public boolean isPublicGroup() {
        return !TextUtils.isEmpty(username);
    }

    /**
     * Delegates to status; when no status is known, the group is treated as not the user's.
     */
    public boolean isMyGroup() {
        if (status == null){
            return false;
        }
        return status.isMyGroup();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.username);
        dest.writeInt(this.member_count);
        // Each boolean goes out as one byte (1 or 0) and is read back with the rule that any
        // non-zero byte means true.
        dest.writeByte(this.is_channel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_verified ? (byte) 1 : (byte) 0);
        // The nested status is written together with its class name, so readers pass
        // Group_ChatMemberStatus's class loader to rebuild it. A null status survives the round
        // trip as null.
        dest.writeParcelable(this.status, flags);
    }

    public void readFromParcel(Parcel source) {
        this.id = source.readLong();
        this.username = source.readString();
        this.member_count = source.readInt();
        this.is_channel = source.readByte() != 0;
        this.is_verified = source.readByte() != 0;
        this.status = source.readParcelable(Group_ChatMemberStatus.class.getClassLoader());
    }

    public SuperGroupInfo() {
    }

    protected SuperGroupInfo(Parcel in) {
        this.id = in.readLong();
        this.username = in.readString();
        this.member_count = in.readInt();
        this.is_channel = in.readByte() != 0;
        this.is_verified = in.readByte() != 0;
        this.status = in.readParcelable(Group_ChatMemberStatus.class.getClassLoader());
    }

    public static final Parcelable.Creator<SuperGroupInfo> CREATOR = new Parcelable.Creator<SuperGroupInfo>() {
        @Override
        public SuperGroupInfo createFromParcel(Parcel source) {
            return new SuperGroupInfo(source);
        }

        @Override
        public SuperGroupInfo[] newArray(int size) {
            return new SuperGroupInfo[size];
        }
    };
}
