/*
 * Holds one user's pick of a red packet: who picked it, the amount and when. RedPacketInfo keeps
 * these in its users list and parcels them with writeList. That means this class's writeToParcel
 * and Parcel constructor must keep the same field order.
 */
package com.zy.openchat.core.model.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketPickUser implements Parcelable {
    public long userId;
    public float price;
    /**
     * RedPacketInfo finds the latest gotAt and subtracts createAt from it to time how long the
     * packet took to empty.
     */
    public long gotAt;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeFloat(this.price);
        dest.writeLong(this.gotAt);
    }

    public RedPacketPickUser() {
    }

    protected RedPacketPickUser(Parcel in) {
        this.userId = in.readLong();
        this.price = in.readFloat();
        this.gotAt = in.readLong();
    }

    public static final Creator<RedPacketPickUser> CREATOR = new Creator<RedPacketPickUser>() {
        @Override
        public RedPacketPickUser createFromParcel(Parcel source) {
            return new RedPacketPickUser(source);
        }

        @Override
        public RedPacketPickUser[] newArray(int size) {
            return new RedPacketPickUser[size];
        }
    };
}
