/*
 * Describes one red packet and works out its state and display text for the current user. It holds
 * the type, the amounts, the number of shares, the sender, the creation time, the expiry flag and
 * the list of users who picked it. Most methods scan users and compare entries with
 * UserInfo.getUserInfo().id. isGot and isDone feed getRpState, and the per-user and summed amounts
 * feed the price and detail strings. A null users list counts as nobody having picked. Parceling
 * writes the fields in a fixed order, with users as a list of RedPacketPickUser, and the Parcel
 * constructor reads them back in that order.
 */
package com.zy.openchat.core.model.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.DateHelper;
import com.zy.openchat.util.TimeConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class RedPacketInfo implements Parcelable {
    public long redPacketId;
    public long chatId;
    public int type; //1 单聊 2 拼手气红包 3 普通红包
    public String title;
    public float price;
    public float total_price;
    public int count;
    public long from;
    public String password;
    public long createAt;//秒
    public boolean isExpire;
    public List<RedPacketPickUser> users;


    /**
     * createAt is in seconds, so it is scaled to milliseconds before formatting; for example, 90
     * becomes 90000.
     */
    public String getDate() {
        return TimeConvertUtils.formatDate9(createAt * 1000);
    }

    public String getTypeContent() {
        switch (type) {
            case 1:
                return "单聊红包";
            case 2:
                return "拼手气红包";
            case 3:
                return "普通红包";
        }
        return "未知红包";
    }

    /**
     * Other types are done once the pick count reaches count. A count of 0 is done as soon as
     * users is non-null, and a null list is never done.
     */
    public boolean isDone() {
        if (type == 1) {
            // 单聊
            return users != null && users.size() >= 1;
        } else {
            return users != null && users.size() >= count;
        }
    }

    private boolean isGot() {
        if (users != null && users.size() > 0) {
            for (RedPacketPickUser user : users) {
                if (user.userId == UserInfo.getUserInfo().id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Having picked is checked first, so a picker only ever sees GotADone or Got. Done is checked
     * before isExpire, so a packet that was fully picked and has also expired reads as Done.
     */
    public TelegramManager.RpState getRpState() {
        if (isGot()) {
            if (isDone()) {
                return TelegramManager.RpState.RpState_GotADone;
            } else {
                return TelegramManager.RpState.RpState_Got;
            }
        } else {
            if (isDone()) {
                return TelegramManager.RpState.RpState_Done;
            } else {
                if (isExpire) {
                    return TelegramManager.RpState.RpState_Expire;
                } else {
                    return TelegramManager.RpState.RpState_To_Get;
                }
            }
        }
    }

    /**
     * Starts from 0, so a null or empty list, or one with only zero amounts, returns 0.
     */
    public float bestPrice() {
        float bestPrice = 0;
        if (users != null) {
            for (RedPacketPickUser user : users) {
                if (user.price > bestPrice) {
                    bestPrice = user.price;
                }
            }
        }
        return bestPrice;
    }

    /**
     * Uses the same scan as bestPrice with a strict >, so on a tie the earliest user in the list
     * wins. It returns -1 when no entry has an amount above 0.
     */
    public long bestUserId() {
        long res = -1;
        if (users != null) {
            float bestPrice = 0;
            for (RedPacketPickUser user : users) {
                if (user.price > bestPrice) {
                    res = user.userId;
                    bestPrice = user.price;
                }
            }
        }
        return res;
    }

    /**
     * Returns the current user's first matching entry, or null if the current user has not picked.
     */
    public RedPacketPickUser curUserRp() {
        if (users != null) {
            for (RedPacketPickUser user : users) {
                if (user.userId == UserInfo.getUserInfo().id) {
                    return user;
                }
            }
        }
        return null;
    }

    public String getStatusDes() {
        // Shows picks over shares; for example, 3 picks of 5 gives "已领完 3/5", and a null list
        // shows 0.
        return String.format("已领完 %d/%d", users != null ? users.size() : 0, count);
    }

    public String getRedPacketPrice() {
        // Shows the current user's share with two decimals; for example, 1.5 gives "+1.50元", and 0
        // is shown if they have not picked.
        return String.format("+%.2f元", curUserRpPrice());
    }

    public String getRedPacketSendPrice() {
        // Shows the full amount with a minus sign; for example, 10 gives "-10.00元".
        return String.format("-%.2f元", total_price);
    }


    public float curUserRpPrice() {
        if (users != null) {
            for (RedPacketPickUser user : users) {
                if (user.userId == UserInfo.getUserInfo().id) {
                    return user.price;
                }
            }
        }
        return 0;
    }

    private float totalGotPrice() {
        float total = 0;
        if (users != null) {
            for (RedPacketPickUser user : users) {
                total += user.price;
            }
        }
        return total;
    }


    /**
     * Takes the latest gotAt minus createAt; for example, createAt 100 with picks at 130 and 160
     * gives 60. With no picks, maxTime stays 0.
     */
    private int doneTotalSeconds() {
        long maxTime = 0;
        if (users != null) {
            for (RedPacketPickUser user : users) {
                if (user.gotAt > maxTime) {
                    maxTime = user.gotAt;
                }
            }
        }
        return (int) (maxTime - createAt);
    }


    /**
     * Type 1 text says picked, expired or waiting, worded differently for the sender and the
     * receiver. For other types, a fully picked packet reports how long it took to empty.
     * Otherwise the text reports progress, with amounts shown only when the packet has expired or
     * the current user sent it.
     */
    public String detailDes() {
        if (type == 1) {
            // 单聊
            if (users != null && users.size() >= 1) {
                //已经领走
                if (from == UserInfo.getUserInfo().id) {
                    return String.format("红包金额%s元，对方已领取", Common.formatPrice(total_price));
                } else {
                    return String.format("红包金额%s元，已领取", Common.formatPrice(total_price));
                }
            } else {
                if (isExpire) {
                    return String.format("红包金额%s元，已过期", Common.formatPrice(total_price));
                } else {
                    if (from == UserInfo.getUserInfo().id) {
                        return String.format("红包金额%s元，等待对方领取", Common.formatPrice(total_price));
                    } else {
                        return String.format("红包金额%s元，等待领取", Common.formatPrice(total_price));
                    }
                }
            }
        } else {
            // 群聊
            if (users != null && users.size() >= count) {
                return String.format("%d个红包共%s元，%s被抢光", count, Common.formatPrice(total_price), DateHelper.timeFormattedForRp(doneTotalSeconds()));
            } else {
                // A null users list counts as zero picks here.
                int doneCount = users != null ? users.size() : 0;
                if (isExpire) {
                    return String.format("该红包已过期。已领取%d/%d个，共%s/%s元", doneCount, count, Common.formatPrice(totalGotPrice()), Common.formatPrice(total_price));
                } else {
                    if (from == UserInfo.getUserInfo().id) {
                        return String.format("已领取%d/%d个，共%s/%s元", doneCount, count, Common.formatPrice(totalGotPrice()), Common.formatPrice(total_price));
                    } else {
                        return String.format("已领取%d/%d个", doneCount, count);
                    }
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field by field, so a new field has to
        // go in at the same position in both.
        dest.writeLong(this.redPacketId);
        dest.writeLong(this.chatId);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeFloat(this.price);
        dest.writeFloat(this.total_price);
        dest.writeInt(this.count);
        dest.writeLong(this.from);
        dest.writeString(this.password);
        dest.writeLong(this.createAt);
        dest.writeByte(this.isExpire ? (byte) 1 : (byte) 0);
        dest.writeList(this.users);
    }

    public RedPacketInfo() {
    }

    protected RedPacketInfo(Parcel in) {
        this.redPacketId = in.readLong();
        this.chatId = in.readLong();
        this.type = in.readInt();
        this.title = in.readString();
        this.price = in.readFloat();
        this.total_price = in.readFloat();
        this.count = in.readInt();
        this.from = in.readLong();
        this.password = in.readString();
        this.createAt = in.readLong();
        this.isExpire = in.readByte() != 0;
        // A new list is made first because readList fills an existing list. As a result, users is
        // non-null after unparceling, even if it was null when written.
        this.users = new ArrayList<RedPacketPickUser>();
        in.readList(this.users, RedPacketPickUser.class.getClassLoader());
    }

    public static final Creator<RedPacketInfo> CREATOR = new Creator<RedPacketInfo>() {
        @Override
        public RedPacketInfo createFromParcel(Parcel source) {
            return new RedPacketInfo(source);
        }

        @Override
        public RedPacketInfo[] newArray(int size) {
            return new RedPacketInfo[size];
        }
    };
}
