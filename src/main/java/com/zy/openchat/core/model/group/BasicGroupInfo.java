/*
 * Deprecated Parcelable record for a basic group: id, member count, active flag, the supergroup id
 * it was upgraded to, and a member status.
 */
package com.zy.openchat.core.model.group;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class BasicGroupInfo implements Parcelable {

    public long id;

    public int member_count;


    public boolean is_active;

    public long upgraded_to_supergroup_id;

    public Group_ChatMemberStatus status;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.member_count);
        // The flag is stored as one byte, 1 or 0, and read back as != 0.
        dest.writeByte(this.is_active ? (byte) 1 : (byte) 0);
        dest.writeLong(this.upgraded_to_supergroup_id);
        // status is nested as its own Parcelable. A null status is written as null and read back
        // as null.
        dest.writeParcelable(this.status, flags);
    }

    public BasicGroupInfo() {
    }

    protected BasicGroupInfo(Parcel in) {
        this.id = in.readLong();
        this.member_count = in.readInt();
        this.is_active = in.readByte() != 0;
        this.upgraded_to_supergroup_id = in.readLong();
        // The read order mirrors writeToParcel field for field.
        this.status = in.readParcelable(Group_ChatMemberStatus.class.getClassLoader());
    }

    public static final Parcelable.Creator<BasicGroupInfo> CREATOR = new Parcelable.Creator<BasicGroupInfo>() {
        @Override
        public BasicGroupInfo createFromParcel(Parcel source) {
            return new BasicGroupInfo(source);
        }

        @Override
        public BasicGroupInfo[] newArray(int size) {
            return new BasicGroupInfo[size];
        }
    };
}
