/*
 * Holds a red-packet message's packet id, sender id and title, and moves them through an Android
 * Parcel. writeToParcel writes the three fields in a fixed order, and the Parcel constructor reads
 * them back in that same order.
 */
package com.zy.openchat.core.model.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

public class RP_Msg implements Parcelable {
    public long redPacketId;
    public long from;
    public String title;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.redPacketId);
        dest.writeLong(this.from);
        dest.writeString(this.title);
    }

    public RP_Msg() {
    }

    /**
     * The reads must keep the same order and types as writeToParcel, or each field would pick up
     * bytes written for another.
     */
    protected RP_Msg(Parcel in) {
        this.redPacketId = in.readLong();
        this.from = in.readLong();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<RP_Msg> CREATOR = new Parcelable.Creator<RP_Msg>() {
        @Override
        public RP_Msg createFromParcel(Parcel source) {
            return new RP_Msg(source);
        }

        @Override
        public RP_Msg[] newArray(int size) {
            return new RP_Msg[size];
        }
    };
}
