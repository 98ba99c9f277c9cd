/*
 * Records one pick of a red packet: the packet, its sender, the type, the amount and whether this
 * pick took the last share. description turns it into a Chinese notice line for a given picker by
 * comparing the sender and the picker with the current user from UserInfo. Parceling writes the
 * fields in one order and the Parcel constructor reads them back in that order.
 */
package com.zy.openchat.core.model.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

import com.zy.openchat.core.model.user.UserInfo;

public class RP_Pick_Msg implements Parcelable {
    public long redPacketId;
    public long from;
    public int type;
    public float price;
    public boolean isLast;

    /**
     * When the current user sent the packet, a pick by themselves reads as picking their own
     * packet. For type 1, the text names the picker and ignores isLast. For other types, isLast
     * adds that the packet is now used up. When someone else sent it, the line says the current
     * user picked a packet, or it names the other picker.
     */
    public String description(long userId) {
        if (this.from == UserInfo.getUserInfo().id) {
            if (userId == this.from) {
                return "你领取了自己发的红包";
            } else if (this.type == 1) {
                return String.format("%s领取了你的红包", UserInfo.userDisplayName(userId));
            } else {
                if (isLast) {
                    return String.format("%s领取了你的红包，你的红包已被领完", UserInfo.userDisplayName(userId));
                } else {
                    return String.format("%s领取了你的红包", UserInfo.userDisplayName(userId));
                }
            }
        } else {
            if (userId == UserInfo.getUserInfo().id) {
                return "你领取了红包";
            } else {
                return String.format("%s领取了红包", UserInfo.userDisplayName(userId));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.redPacketId);
        dest.writeLong(this.from);
        dest.writeInt(this.type);
        dest.writeFloat(this.price);
        // The boolean is stored as one byte, 1 or 0, and the constructor treats any nonzero byte
        // as true.
        dest.writeByte(this.isLast ? (byte) 1 : (byte) 0);
    }

    public RP_Pick_Msg() {
    }

    protected RP_Pick_Msg(Parcel in) {
        this.redPacketId = in.readLong();
        this.from = in.readLong();
        this.type = in.readInt();
        this.price = in.readFloat();
        this.isLast = in.readByte() != 0;
    }

    public static final Creator<RP_Pick_Msg> CREATOR = new Creator<RP_Pick_Msg>() {
        @Override
        public RP_Pick_Msg createFromParcel(Parcel source) {
            return new RP_Pick_Msg(source);
        }

        @Override
        public RP_Pick_Msg[] newArray(int size) {
            return new RP_Pick_Msg[size];
        }
    };
}
