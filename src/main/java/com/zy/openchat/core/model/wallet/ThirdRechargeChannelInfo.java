/*
 * Parcelable holder pairing a numeric user id with a list of recharge channels. The list is
 * written as a typed list and rebuilt through the channel class's CREATOR.
 */
package com.zy.openchat.core.model.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ThirdRechargeChannelInfo implements Parcelable {
    public long csUserId;
    public List<ThirdRechargeChannels> channels;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.csUserId);
        // This pairs with createTypedArrayList in the Parcel constructor. Under Android's Parcel
        // rules, a null list goes out as a null marker and comes back as null.
        dest.writeTypedList(this.channels);
    }

    public ThirdRechargeChannelInfo() {
    }

    protected ThirdRechargeChannelInfo(Parcel in) {
        this.csUserId = in.readLong();
        this.channels = in.createTypedArrayList(ThirdRechargeChannels.CREATOR);
    }

    public static final Creator<ThirdRechargeChannelInfo> CREATOR = new Creator<ThirdRechargeChannelInfo>() {
        @Override
        public ThirdRechargeChannelInfo createFromParcel(Parcel source) {
            return new ThirdRechargeChannelInfo(source);
        }

        @Override
        public ThirdRechargeChannelInfo[] newArray(int size) {
            return new ThirdRechargeChannelInfo[size];
        }
    };
}
