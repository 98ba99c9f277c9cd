/*
 * Holds a prize id and a remaining-times count, and is parcelable so it can be passed between
 * components.
 */
package com.zy.openchat.core.model.lottery;

import android.os.Parcel;
import android.os.Parcelable;

public class LotteryResult implements Parcelable {
    public int prizeId;
    public int remainingTimes;

    public LotteryResult() {
    }

    protected LotteryResult(Parcel in) {
        this.prizeId = in.readInt();
        this.remainingTimes = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.prizeId);
        dest.writeInt(this.remainingTimes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LotteryResult> CREATOR = new Creator<LotteryResult>() {
        @Override
        public LotteryResult createFromParcel(Parcel source) {
            return new LotteryResult(source);
        }

        @Override
        public LotteryResult[] newArray(int size) {
            return new LotteryResult[size];
        }
    };
}
