/*
 * Pairs a text with an integer countDown and moves the pair through Android Parcels.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

public class BurnAfterReadInfo implements Parcelable {
    public String text;
    public int countDown;

    /**
     * Convenience constructor; the no-argument one below leaves text null and countDown 0.
     */
    public BurnAfterReadInfo(String text, int countDown) {
        this.text = text;
        this.countDown = countDown;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeInt(this.countDown);
    }

    /**
     * Overwrites this instance's fields in place, for callers that hold an existing object rather
     * than using CREATOR.
     */
    public void readFromParcel(Parcel source) {
        this.text = source.readString();
        this.countDown = source.readInt();
    }

    public BurnAfterReadInfo() {
    }

    protected BurnAfterReadInfo(Parcel in) {
        this.text = in.readString();
        this.countDown = in.readInt();
    }

    public static final Parcelable.Creator<BurnAfterReadInfo> CREATOR = new Parcelable.Creator<BurnAfterReadInfo>() {
        @Override
        public BurnAfterReadInfo createFromParcel(Parcel source) {
            return new BurnAfterReadInfo(source);
        }

        @Override
        public BurnAfterReadInfo[] newArray(int size) {
            return new BurnAfterReadInfo[size];
        }
    };
}
