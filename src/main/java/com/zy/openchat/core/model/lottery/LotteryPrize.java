/*
 * Describes one prize entry (id, name, icon, probability, type code and amount) and serializes it
 * to a Parcel, so LotteryConfig can pass prize lists as typed lists.
 */
package com.zy.openchat.core.model.lottery;

import android.os.Parcel;
import android.os.Parcelable;

public class LotteryPrize implements Parcelable{
    public int id;
    public String name;
    public String icon;
    public double probability;
    public int type;
    public double amount;

    public LotteryPrize() {
    }

    protected LotteryPrize(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
        this.probability = in.readDouble();
        this.type = in.readInt();
        this.amount = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeDouble(this.probability);
        dest.writeInt(this.type);
        dest.writeDouble(this.amount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This public CREATOR is what LotteryConfig hands to createTypedArrayList.
     */
    public static final Creator<LotteryPrize> CREATOR = new Creator<LotteryPrize>() {
        @Override
        public LotteryPrize createFromParcel(Parcel source) {
            return new LotteryPrize(source);
        }

        @Override
        public LotteryPrize[] newArray(int size) {
            return new LotteryPrize[size];
        }
    };
}
