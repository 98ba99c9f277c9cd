/*
 * Carries an organisation member's id, name parts, nickname, tags and internal flag, and
 * serialises them through Android Parcels; displayName joins first and last names without a
 * separator and treats null parts as empty.
 */
package com.zy.openchat.core.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.StringUtils;

public class OrgUserInfo implements Parcelable {
    public long uId;
    public String firstName;
    public String lastName;
    public String userName;// 用户昵称
    public String userTags;
    public boolean isInternal;

    /**
     * Returns an empty string, not null, when both name parts are missing; userName is not
     * consulted.
     */
    public String displayName() {
        String firstName =
                StringUtils.isEmpty(this.firstName) ? "" : this.firstName;
        String lastName =
                StringUtils.isEmpty(this.lastName) ? "" : this.lastName;
        return firstName + lastName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uId);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.userName);
        // The boolean is written as one byte and read back as nonzero; it sits before userTags, so
        // both sides must keep this order.
        dest.writeByte(this.isInternal ? (byte) 1 : (byte) 0);
        dest.writeString(this.userTags);
    }

    public OrgUserInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected OrgUserInfo(Parcel in) {
        this.uId = in.readLong();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.userName = in.readString();
        this.isInternal = in.readByte() != 0;
        this.userTags = in.readString();
    }

    public static final Parcelable.Creator<OrgUserInfo> CREATOR = new Parcelable.Creator<OrgUserInfo>() {
        @Override
        public OrgUserInfo createFromParcel(Parcel source) {
            return new OrgUserInfo(source);
        }

        @Override
        public OrgUserInfo[] newArray(int size) {
            return new OrgUserInfo[size];
        }
    };
}
