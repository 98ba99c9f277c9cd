/*
 * Carries a map location for a message: latitude and longitude as doubles, plus a precise address
 * and a short title, serializable through an Android Parcel.
 */
package com.zy.openchat.core.model.location;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgLocationInfo implements Parcelable {
    public String formatAddress; //相对精确的地址
    public String title; //大致的信息
    public double latitude; //纬度
    public double longitude; //经度

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.formatAddress);
        dest.writeString(this.title);
    }

    public MsgLocationInfo() {
    }

    /**
     * This is the only way back from a Parcel; there is no readFromParcel to refill an existing
     * instance.
     */
    protected MsgLocationInfo(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.formatAddress = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<MsgLocationInfo> CREATOR = new Parcelable.Creator<MsgLocationInfo>() {
        @Override
        public MsgLocationInfo createFromParcel(Parcel source) {
            return new MsgLocationInfo(source);
        }

        @Override
        public MsgLocationInfo[] newArray(int size) {
            return new MsgLocationInfo[size];
        }
    };
}
