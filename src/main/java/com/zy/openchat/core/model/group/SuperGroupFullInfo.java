/*
 * Holds a supergroup's detail fields (description, member, administrator, restricted and banned
 * counts, invite link and notice) and moves them across Android Parcels. Gson fills
 * group_description from either JSON key named in its annotation. writeToParcel, readFromParcel
 * and the Parcel constructor must all use one field order, because a Parcel is read back strictly
 * by position.
 */
package com.zy.openchat.core.model.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SuperGroupFullInfo implements Parcelable {

    /**
     * description : string
     * member_count : int32
     * administrator_count : int32
     * restricted_count : int32
     * banned_count : int32
     * invite_link : string
     */

    @SerializedName(value="group_description",alternate={"description"})
    public String group_description;
    public int member_count;
    public int administrator_count;
    public int restricted_count;
    public int banned_count;
    public String invite_link;
    public String notice;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group_description);
        dest.writeInt(this.member_count);
        dest.writeInt(this.administrator_count);
        dest.writeInt(this.restricted_count);
        dest.writeInt(this.banned_count);
        dest.writeString(this.invite_link);
        dest.writeString(this.notice);
    }

    /**
     * Refills an existing instance in place, reading in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.group_description = source.readString();
        this.member_count = source.readInt();
        this.administrator_count = source.readInt();
        this.restricted_count = source.readInt();
        this.banned_count = source.readInt();
        this.invite_link = source.readString();
        this.notice = source.readString();
    }

    public SuperGroupFullInfo() {
    }

    protected SuperGroupFullInfo(Parcel in) {
        this.group_description = in.readString();
        this.member_count = in.readInt();
        this.administrator_count = in.readInt();
        this.restricted_count = in.readInt();
        this.banned_count = in.readInt();
        this.invite_link = in.readString();
        this.notice = in.readString();
    }

    public static final Parcelable.Creator<SuperGroupFullInfo> CREATOR = new Parcelable.Creator<SuperGroupFullInfo>() {
        @Override
        public SuperGroupFullInfo createFromParcel(Parcel source) {
            return new SuperGroupFullInfo(source);
        }

        @Override
        public SuperGroupFullInfo[] newArray(int size) {
            return new SuperGroupFullInfo[size];
        }
    };
}
