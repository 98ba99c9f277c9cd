/*
 * Holds the fields shared by local and remote call records: ids, channel, caller, callees, chat
 * and call flags. It can serialize itself with Gson into a text message body. It is also passed
 * between components as a Parcelable, whose write and read orders must match.
 */
package com.zy.openchat.core.model.call;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class CallBaseInfo implements Parcelable {

    public long callId;
    public String channelName;
    public long from;
    public List<Long> to;
    public long chatId;
    public boolean isVideo;
    public boolean isMeetingAV;

    public CallBaseInfo() { }

    /**
     * Meeting calls always use chatId. Otherwise chatId is returned if the current user placed the
     * call, and the caller id from is returned if someone else did.
     */
    public long getRealChatId() {
        if(isMeetingAV) {
            return this.chatId;
        } else {
            if (from == UserInfo.getUserInfo().id) {
                return this.chatId;
            } else {
                return from;
            }
        }
    }

    /**
     * Gson serializes the runtime object, so subclass fields are included; the JSON is then
     * wrapped by MessageInfo.getTextExMessage.
     */
    public String done_jsonForMessage(){
        Gson gson = new Gson();
        String value = gson.toJson(this);
        return MessageInfo.getTextExMessage(value, 1, 100);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.callId);
        dest.writeString(this.channelName);
        dest.writeLong(this.from);
        dest.writeList(this.to);
        dest.writeLong(this.chatId);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMeetingAV ? (byte) 1 : (byte) 0);
    }

    protected CallBaseInfo(Parcel in) {
        this.callId = in.readLong();
        this.channelName = in.readString();
        this.from = in.readLong();
        // readList fills an existing list, so a fresh ArrayList is made first; the field is
        // non-null after reading.
        this.to = new ArrayList<Long>();
        in.readList(this.to, Long.class.getClassLoader());
        this.chatId = in.readLong();
        this.isVideo = in.readByte() != 0;
        this.isMeetingAV = in.readByte() != 0;
    }

    public static final Creator<CallBaseInfo> CREATOR = new Creator<CallBaseInfo>() {
        @Override
        public CallBaseInfo createFromParcel(Parcel source) {
            return new CallBaseInfo(source);
        }

        @Override
        public CallBaseInfo[] newArray(int size) {
            return new CallBaseInfo[size];
        }
    };
}
