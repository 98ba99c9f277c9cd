/*
 * Bundles a list of prizes with a remaining-times count and passes them between components as a
 * Parcelable.
 */
package com.zy.openchat.core.model.lottery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LotteryConfig implements Parcelable{
    public List<LotteryPrize> prizes;
    public int remainingTimes;

    public LotteryConfig() {
    }

    protected LotteryConfig(Parcel in) {
        // The list is rebuilt element by element through LotteryPrize.CREATOR, matching
        // writeTypedList below. A null list written there comes back as null.
        this.prizes = in.createTypedArrayList(LotteryPrize.CREATOR);
        this.remainingTimes = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list must stay before remainingTimes, which is the order the constructor reads them
        // in.
        dest.writeTypedList(this.prizes);
        dest.writeInt(this.remainingTimes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LotteryConfig> CREATOR = new Creator<LotteryConfig>() {
        @Override
        public LotteryConfig createFromParcel(Parcel source) {
            return new LotteryConfig(source);
        }

        @Override
        public LotteryConfig[] newArray(int size) {
            return new LotteryConfig[size];
        }
    };
}
