/*
 * Extends the base call record with server-side timestamps for creation, close, enter and leave,
 * plus a timeout flag, and parcels them after the base fields.
 */
package com.zy.openchat.core.model.call;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteCallInfo extends CallBaseInfo implements Parcelable {

    public long createAt;
    public long closeAt;
    public long enterAt;
    public long leaveAt;
    public boolean isTimeOut;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first, and the Parcel constructor calls super(in)
        // before reading these, which keeps both sides in the same order.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.createAt);
        dest.writeLong(this.closeAt);
        dest.writeLong(this.enterAt);
        dest.writeLong(this.leaveAt);
        dest.writeByte(this.isTimeOut ? (byte) 1 : (byte) 0);
    }

    public RemoteCallInfo() {
    }

    protected RemoteCallInfo(Parcel in) {
        super(in);
        this.createAt = in.readLong();
        this.closeAt = in.readLong();
        this.enterAt = in.readLong();
        this.leaveAt = in.readLong();
        this.isTimeOut = in.readByte() != 0;
    }

    public static final Creator<RemoteCallInfo> CREATOR = new Creator<RemoteCallInfo>() {
        @Override
        public RemoteCallInfo createFromParcel(Parcel source) {
            return new RemoteCallInfo(source);
        }

        @Override
        public RemoteCallInfo[] newArray(int size) {
            return new RemoteCallInfo[size];
        }
    };

}
