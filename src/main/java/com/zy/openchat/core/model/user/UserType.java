/*
 * Wraps the user type string, read from the JSON @type key, that UserInfo.isDeleteAccount compares
 * with userTypeDeleted, and carries it through Android Parcels.
 */
package com.zy.openchat.core.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserType implements Parcelable {

    @SerializedName("@type")
    public String type;

    public UserType(String type) {
        this.type = type;
    }

    /**
     * Writes only the type string; readFromParcel and the Parcel constructor read it back the same
     * way, which gives null for a null type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
    }

    public void readFromParcel(Parcel parcel) {
        type = parcel.readString();
    }

    public UserType() {
    }

    protected UserType(Parcel in) {
        this.type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserType> CREATOR = new Parcelable.Creator<UserType>() {
        @Override
        public UserType createFromParcel(Parcel source) {
            return new UserType(source);
        }

        @Override
        public UserType[] newArray(int size) {
            return new UserType[size];
        }
    };
}
