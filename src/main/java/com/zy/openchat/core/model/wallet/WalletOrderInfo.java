/*
 * Describes one wallet transaction and turns its raw fields into display values. These are a
 * Chinese label for the type code, a formatted date, a signed currency string, and a color
 * resource chosen by the sign of the amount. All six fields are parcelled in one fixed order,
 * shared by writeToParcel, readFromParcel and the Parcel constructor.
 */
package com.zy.openchat.core.model.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.ja.openchat.R;
import com.zy.openchat.core.model.remittance.RemittanceDetailInfo;
import com.zy.openchat.util.TimeConvertUtils;

public class WalletOrderInfo implements Parcelable {
    public int type; //类型 1.充值, 2提现, 3收款, 4转账，5创建红包，6 领红包，7 红包退回
    public float amount; // 金额
    public String remarks; //备注
    public long createAt;
    public WalletExtData extData;
    public long related; //订单相关ID

    /**
     * Type codes 1 to 7 and 12 to 15 map to labels. Codes 8 to 11 and any other value fall through
     * to the unknown label.
     */
    public String getTypeContent() {
        String content = "";
        switch (type) {
            case 1:
                content = "充值";
                break;
            case 2:
                content = "提现";
                break;
            case 3:
                content = "收款";
                break;
            case 4:
                content = "转账";
                break;
            case 5:
                content = "创建红包";
                break;
            case 6:
                content = "领取红包";
                break;
            case 7:
                content = "红包退回";
                break;
            case 12:
                content = "创建转账";
                break;
            case 13:
                content = "领取转账";
                break;
            case 14:
                content = "用户转账退款";
                break;
            case 15:
                content = "系统转账退款";
                break;
            default:
                content = "未知";
                break;
        }


        return content;
    }

    public String getDate() {
        // createAt is scaled by 1000 before formatting, so a stored 1700000000 reaches the
        // formatter as 1700000000000.
        return TimeConvertUtils.formatDate9(createAt * 1000);
    }

    public String getAmount() {
        // Zero counts as positive. The sign is added by hand and Math.abs strips the minus, so
        // -12.5f gives "-￥12.5" and 3.0f gives "+￥3.0", using the float's string form.
        return amount >= 0 ? String.format("+￥%s", amount) : String.format("-￥%s", Math.abs(amount));
    }

    public int getColor() {
        // Uses the same zero threshold as getAmount: zero and positive amounts get the first
        // color, negative amounts the second.
        return amount >= 0 ? R.color.me_nick_name_color_text_sub : R.color.color_fd4e57;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeFloat(this.amount);
        dest.writeString(this.remarks);
        dest.writeLong(this.createAt);
        dest.writeParcelable(this.extData, flags);
        dest.writeLong(this.related);
    }

    /**
     * Refills this instance in exactly the order writeToParcel uses.
     */
    public void readFromParcel(Parcel dest) {
        this.type = dest.readInt();
        this.amount = dest.readFloat();
        this.remarks = dest.readString();
        this.createAt = dest.readLong();
        this.extData = dest.readParcelable(WalletExtData.class.getClassLoader());
        this.related = dest.readLong();
    }

    public WalletOrderInfo() {
    }

    protected WalletOrderInfo(Parcel in) {
        this.type = in.readInt();
        this.amount = in.readFloat();
        this.remarks = in.readString();
        this.createAt = in.readLong();
        this.extData = in.readParcelable(RemittanceDetailInfo.class.getClassLoader());
        this.related = in.readLong();
    }

    public static final Creator<WalletOrderInfo> CREATOR = new Creator<WalletOrderInfo>() {
        @Override
        public WalletOrderInfo createFromParcel(Parcel source) {
            return new WalletOrderInfo(source);
        }

        @Override
        public WalletOrderInfo[] newArray(int size) {
            return new WalletOrderInfo[size];
        }
    };
}
