/*
 * Holds one remittance's details as Gson-mapped fields and passes them between Android components
 * as a Parcelable. The annotations let Gson read either camel-case or capitalised JSON keys for
 * the same field. writeToParcel, the Parcel constructor and readFromParcel must all handle the ten
 * fields in one fixed order: the constructor serves CREATOR, and readFromParcel refills an
 * existing instance from the same layout.
 */
package com.zy.openchat.core.model.remittance;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RemittanceDetailInfo implements Parcelable {
    /**
     * Has no annotation, so JSON uses the key "status" only.
     */
    public int   status;

    /**
     * Written as "chatId"; when reading, the key "ChatID" is accepted too, and the other annotated
     * fields follow the same pattern.
     */
    @SerializedName(value = "chatId", alternate = {"ChatID"})
    public long chatId;

    @SerializedName(value = "remittanceId", alternate = {"ID"})
    public long remittanceId;

    @SerializedName(value = "payerUID", alternate = {"PayerUID"})
    public long payerUID;

    @SerializedName(value = "payeeUID", alternate = {"PayeeUID"})
    public long payeeUID;

    @SerializedName(value = "remittedAt", alternate = {"RemittedAt"})
    public long remittedAt;

    @SerializedName(value = "receivedAt", alternate = {"ReceivedAt"})
    public long receivedAt;

    @SerializedName(value = "refundedAt", alternate = {"RefundedAt"})
    public long refundedAt;

    @SerializedName(value = "description", alternate = {"Description"})
    public String description;

    @SerializedName(value = "amount", alternate = {"Amount"})
    public float  amount;



    /**
     * dest.writeXxx 依次写入就行
     * 读出的时候readXxx 按照dest依次读取
     */

    public RemittanceDetailInfo() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: one int, seven longs, a string, then a float. A new
        // field must go in at the same position here, in readFromParcel and in the Parcel
        // constructor, or every later read shifts.
        dest.writeInt(status);
        dest.writeLong(chatId);
        dest.writeLong(remittanceId);
        dest.writeLong(payerUID);
        dest.writeLong(payeeUID);
        dest.writeLong(remittedAt);
        dest.writeLong(receivedAt);
        dest.writeLong(refundedAt);
        // A null description is written as null and read back as null.
        dest.writeString(description);
        dest.writeFloat(amount);

    }

    /**
     * Reuses an existing object and must mirror writeToParcel exactly; reading a parcel written by
     * another class misaligns all fields.
     */
    public void readFromParcel(Parcel src){
        status = src.readInt();
        chatId = src.readLong();
        this.remittanceId = src.readLong();
        this.payerUID = src.readLong();
        this.payeeUID = src.readLong();
        this.remittedAt = src.readLong();
        this.receivedAt = src.readLong();
        this.refundedAt = src.readLong();
        this.description = src.readString();
        this.amount = src.readFloat();

    }

    protected RemittanceDetailInfo(Parcel in) {
        this.status = in.readInt();
        this.chatId = in.readLong();
        this.remittanceId = in.readLong();
        this.payerUID = in.readLong();
        this.payeeUID = in.readLong();
        this.remittedAt = in.readLong();
        this.receivedAt = in.readLong();
        this.refundedAt = in.readLong();
        this.description = in.readString();
        this.amount = in.readFloat();
    }

    /**
     * Android uses this to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<RemittanceDetailInfo> CREATOR = new Creator<RemittanceDetailInfo>() {
        @Override
        public RemittanceDetailInfo createFromParcel(Parcel source) {
            return new RemittanceDetailInfo(source);
        }

        @Override
        public RemittanceDetailInfo[] newArray(int size) {
            return new RemittanceDetailInfo[size];
        }
    };
}
