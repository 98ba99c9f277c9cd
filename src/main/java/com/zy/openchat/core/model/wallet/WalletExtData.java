/*
 * Parcelable wrapper for optional remittance details attached to a wallet order. It holds one
 * nested parcelable, which is read back using that class's own class loader.
 */
package com.zy.openchat.core.model.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.zy.openchat.core.model.remittance.RemittanceDetailInfo;

public class WalletExtData implements Parcelable {
    public RemittanceDetailInfo remittanceInfo;

    public WalletExtData(RemittanceDetailInfo info){
        this.remittanceInfo = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.remittanceInfo, flags);
    }

    /**
     * Reads the same single field as the Parcel constructor, but fills an existing instance
     * instead of creating a new one. The parcel must be positioned where writeToParcel began
     * writing.
     */
    public void readFromParcel(Parcel dest){
        this.remittanceInfo = dest.readParcelable(RemittanceDetailInfo.class.getClassLoader());
    }

    public WalletExtData() {
    }

    protected WalletExtData(Parcel in) {
        this.remittanceInfo = in.readParcelable(RemittanceDetailInfo.class.getClassLoader());
    }

    public static final Creator<WalletExtData> CREATOR = new Creator<WalletExtData>() {
        @Override
        public WalletExtData createFromParcel(Parcel source) {
            return new WalletExtData(source);
        }

        @Override
        public WalletExtData[] newArray(int size) {
            return new WalletExtData[size];
        }
    };

}
