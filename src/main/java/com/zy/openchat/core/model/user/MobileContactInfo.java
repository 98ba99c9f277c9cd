/*
 * Holds a phone contact's number, name parts and user id, and moves it across Android Parcels;
 * setName splits one full name into first and last parts, and displayName joins them back.
 */
package com.zy.openchat.core.model.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class MobileContactInfo implements Parcelable, Serializable {

    public String phone_number;
    public String first_name;
    public String last_name;
    public long user_id;

    /**
     * Splits on the first character, not on spaces: "Zhang San" gives first_name "Z" and last_name
     * "hang San". A one-character name goes wholly into first_name, and null or empty input sets
     * both parts to empty strings.
     */
    public void setName(String name) {
        if (TextUtils.isEmpty(name)) {
            first_name = "";
            last_name = "";
            return;
        }

        if (name.length() > 1) {
            first_name = name.substring(0, 1);
            last_name = name.substring(1, name.length());
        } else {
            first_name = name;
            last_name = "";
        }
    }

    /**
     * Null parts count as empty, so the result is never null; it joins the parts with no
     * separator, which reverses setName.
     */
    public String displayName() {
        String firstName =
                StringUtils.isEmpty(first_name) ? "" : first_name;
        String lastName =
                StringUtils.isEmpty(last_name) ? "" : last_name;
        return firstName + lastName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match readFromParcel and the Parcel constructor, because Parcel reads
     * are positional.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phone_number);
        dest.writeString(this.first_name);
        dest.writeString(this.last_name);
        dest.writeLong(this.user_id);
    }

    public void readFromParcel(Parcel parcel) {
        phone_number = parcel.readString();
        first_name = parcel.readString();
        last_name = parcel.readString();
        user_id = parcel.readLong();
    }

    public MobileContactInfo() {
    }

    protected MobileContactInfo(Parcel in) {
        this.phone_number = in.readString();
        this.first_name = in.readString();
        this.last_name = in.readString();
        this.user_id = in.readLong();
    }

    public static final Parcelable.Creator<MobileContactInfo> CREATOR = new Parcelable.Creator<MobileContactInfo>() {
        @Override
        public MobileContactInfo createFromParcel(Parcel source) {
            return new MobileContactInfo(source);
        }

        @Override
        public MobileContactInfo[] newArray(int size) {
            return new MobileContactInfo[size];
        }
    };
}
