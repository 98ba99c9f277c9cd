/*
 * Parcelable result of a recharge request, holding a payment URL and a numeric user id.
 */
package com.zy.openchat.core.model.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletRechargeRes implements Parcelable {

    public long csUserId;
    public String payUrl;

    public WalletRechargeRes() {
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string is written before the long, the reverse of the field declarations. The Parcel
        // constructor reads payUrl and then csUserId to match.
        dest.writeString(this.payUrl);
        dest.writeLong(this.csUserId);
    }

    protected WalletRechargeRes(Parcel in) {
        this.payUrl = in.readString();
        this.csUserId = in.readLong();
    }

    public static final Creator<WalletRechargeRes> CREATOR = new Creator<WalletRechargeRes>() {
        @Override
        public WalletRechargeRes createFromParcel(Parcel source) {
            return new WalletRechargeRes(source);
        }

        @Override
        public WalletRechargeRes[] newArray(int size) {
            return new WalletRechargeRes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
