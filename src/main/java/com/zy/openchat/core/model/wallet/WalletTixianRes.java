/*
 * Parcelable result holding a checkout URL and a numeric user id, laid out the same way as
 * WalletRechargeRes.
 */
package com.zy.openchat.core.model.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletTixianRes  implements Parcelable {
    public long csUserId;
    public String checkoutUrl;


    public WalletTixianRes() {
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The URL goes first and the id second, and the Parcel constructor reads them in that
        // order. Both sides must change together.
        dest.writeString(this.checkoutUrl);
        dest.writeLong(this.csUserId);
    }

    protected WalletTixianRes(Parcel in) {
        this.checkoutUrl = in.readString();
        this.csUserId = in.readLong();
    }

    public static final Creator<WalletTixianRes> CREATOR = new Creator<WalletTixianRes>() {
        @Override
        public WalletTixianRes createFromParcel(Parcel source) {
            return new WalletTixianRes(source);
        }

        @Override
        public WalletTixianRes[] newArray(int size) {
            return new WalletTixianRes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
