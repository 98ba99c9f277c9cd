/*
 * One chat's extra data, held by ChatExCacheManager and stored as JSON through Gson; it is also
 * Parcelable so it can be passed in Android parcels.
 */
package com.zy.openchat.core.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatExInfo implements Parcelable {
    public long chatId;
    public String chatBg;
    public int groupMemberCount;
    /**
     * Highest message id cleared in this chat; 0 means none.
     */
    public long clearedUntilMessageId;


    public ChatExInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other misreads every field after the change.
     */
    protected ChatExInfo(Parcel in) {
        chatId = in.readLong();
        chatBg = in.readString();
        groupMemberCount = in.readInt();
        clearedUntilMessageId = in.readLong();
    }

    public static final Creator<ChatExInfo> CREATOR = new Creator<ChatExInfo>() {
        @Override
        public ChatExInfo createFromParcel(Parcel in) {
            return new ChatExInfo(in);
        }

        @Override
        public ChatExInfo[] newArray(int size) {
            return new ChatExInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(chatId);
        dest.writeString(chatBg);
        dest.writeInt(groupMemberCount);
        dest.writeLong(clearedUntilMessageId);
    }
}
