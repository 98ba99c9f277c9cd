/*
 * Carries the data for one remittance request between components as a Parcelable: chat, amount,
 * description, password, type, payee, payer and id. Eight of its nine fields are parcelled in one
 * fixed order shared by writeToParcel, readFromParcel and the Parcel constructor. The detail
 * object is not part of that layout, so an instance rebuilt from a Parcel has detail set to null.
 */
package com.zy.openchat.core.model.remittance;

import android.os.Parcel;
import android.os.Parcelable;

public class RemittanceInfo implements Parcelable {
    public long   chatId;
    public String description;
    public float  amount;//汇款额度
    public String password;
    public int type;
    public long   payee;//收款人
    public long   payer;//汇款人ID
    public long remittanceId;
    /**
     * Not written to the parcel; it keeps its value only on the original object.
     */
    public RemittanceDetailInfo detail;

    /**
     * dest.writeXxx 依次写入就行
     * 读出的时候readXxx 按照dest依次读取
     */

    public RemittanceInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is long, string, float, string, int, then three longs. Both readers below
        // must follow this same order.
        dest.writeLong(chatId);
        dest.writeString(description);
        dest.writeFloat(amount);
        dest.writeString(password);
        dest.writeInt(type);
        dest.writeLong(payee);
        dest.writeLong(payer);
        dest.writeLong(remittanceId);
    }

    /**
     * Fills an existing instance in place and leaves detail untouched.
     */
    public void readFromParcel(Parcel src){
        chatId = src.readLong();
        description = src.readString();
        amount = src.readFloat();
        password = src.readString();
        type = src.readInt();
        payee = src.readLong();
        payer = src.readLong();
        remittanceId = src.readLong();
    }

    /**
     * Used by CREATOR; detail stays null here.
     */
    protected RemittanceInfo(Parcel in) {
        this.chatId = in.readLong();
        this.description = in.readString();
        this.amount = in.readFloat();
        this.password = in.readString();
        this.type = in.readInt();
        this.payee = in.readLong();
        this.payer = in.readLong();
        this.remittanceId = in.readLong();

    }

    public static final Creator<RemittanceInfo> CREATOR = new Creator<RemittanceInfo>() {
        @Override
        public RemittanceInfo createFromParcel(Parcel source) {
            return new RemittanceInfo(source);
        }

        @Override
        public RemittanceInfo[] newArray(int size) {
            return new RemittanceInfo[size];
        }
    };
}
