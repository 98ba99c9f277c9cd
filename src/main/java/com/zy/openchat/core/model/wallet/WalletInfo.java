/*
 * Parcelable snapshot of a wallet: its balance, its address and whether a payment password is set.
 */
package com.zy.openchat.core.model.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletInfo implements Parcelable {
    public float balance;
    public String address;
    public boolean hasPaymentPassword;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.balance);
        dest.writeString(this.address);
        // The flag travels as a single byte, 1 or 0, and on reading any nonzero byte becomes true.
        dest.writeByte(this.hasPaymentPassword ? (byte) 1 : (byte) 0);
    }

    public WalletInfo() {
    }

    protected WalletInfo(Parcel in) {
        this.balance = in.readFloat();
        this.address = in.readString();
        this.hasPaymentPassword = in.readByte() != 0;
    }

    public static final Creator<WalletInfo> CREATOR = new Creator<WalletInfo>() {
        @Override
        public WalletInfo createFromParcel(Parcel source) {
            return new WalletInfo(source);
        }

        @Override
        public WalletInfo[] newArray(int size) {
            return new WalletInfo[size];
        }
    };
}
