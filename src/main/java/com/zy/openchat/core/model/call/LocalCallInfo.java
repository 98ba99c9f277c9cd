/*
 * Extends the base call record with local-side state: the RTC token, the call, start and end
 * times, the calling state, and whether a local message was sent. It renders labels for the call
 * kind, its outcome or length, and a running timer, using strings from app resources.
 * callWithRemote turns an incoming RemoteCallInfo into a local record. The Parcel form appends
 * these fields after the base ones.
 */
package com.zy.openchat.core.model.call;

import android.os.Parcel;
import android.os.Parcelable;

import com.ja.openchat.R;
import com.zy.openchat.App;
import com.zy.openchat.util.DateHelper;

import java.util.Date;

public class LocalCallInfo extends CallBaseInfo implements Parcelable {

    public String rtcToken;
    public long callTime;
    public long startTime;
    public long endTime;
    public CallManager.CallingState callState;
    public boolean isSendedLocalMsg;
    public long incoming_join_time;

    public LocalCallInfo() {
    }

    public String displayDesc(){
        return String.format("[%s]", this.isVideo ? App.getInstanse().getString(R.string.video_call_text) : App.getInstanse().getString(R.string.voice_call_text));
    }

    /**
     * When both start and end are set, the span in seconds is formatted; for example, start 1000
     * and end 1065 give 65. Otherwise the state picks the text: timeout, cancelled by the other
     * side, or any other state as plain cancelled.
     */
    public String displayDetailDesc(){
        if(this.startTime > 0
            && this.endTime > 0) {
            return DateHelper.timeFormattedForCall((int)(this.endTime - this.startTime));
        }

        if(this.callState == CallManager.CallingState.CallingState_Canceled_2_Timeout) {
            return App.getInstanse().getString(R.string.phone_stats_unresponse);
        } else if(this.callState == CallManager.CallingState.CallingState_C2C_Canceled){
            return App.getInstanse().getString(R.string.other_cancled_text);
        } else {
            return App.getInstanse().getString(R.string.cancled_text);
        }
    }

    /**
     * Shows the seconds elapsed since startTime, measured against the current epoch time divided
     * by 1000. A zero startTime shows 00:00 without formatting.
     */
    public String displayCallTime(){
        if(this.startTime > 0) {
            Date date = new Date();
            long current = date.getTime() / 1000;
            int duration = (int)(current - startTime);
            return DateHelper.timeFormattedForCall(duration);
        } else {
            return "00:00";
        }
    }

    /**
     * Copies only the base fields, so the remote timestamps are not carried over. The to list is
     * the same object as the remote's, not a copy.
     */
    public static LocalCallInfo callWithRemote(RemoteCallInfo remoteCallInfo){
        LocalCallInfo localCallInfo = new LocalCallInfo();
        localCallInfo.callId = remoteCallInfo.callId;
        localCallInfo.channelName = remoteCallInfo.channelName;
        localCallInfo.from = remoteCallInfo.from;
        localCallInfo.to = remoteCallInfo.to;
        localCallInfo.chatId = remoteCallInfo.chatId;
        localCallInfo.isVideo = remoteCallInfo.isVideo;
        localCallInfo.isMeetingAV = remoteCallInfo.isMeetingAV;
        // A call built from a remote record starts as incoming-waiting and is stamped with the
        // current time in seconds.
        localCallInfo.callState = CallManager.CallingState.CallingState_Incoming_Waiting;

        Date date = new Date();
        localCallInfo.callTime = date.getTime() / 1000;
        return localCallInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.rtcToken);
        dest.writeLong(this.callTime);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        // A null state is written as -1 so it can be told apart from ordinal 0. Reading maps -1
        // back to null and any other value n to values()[n], so reordering CallingState changes
        // what parcelled values mean.
        dest.writeInt(this.callState == null ? -1 : this.callState.ordinal());
        dest.writeByte(this.isSendedLocalMsg ? (byte) 1 : (byte) 0);
        dest.writeLong(this.incoming_join_time);
    }

    protected LocalCallInfo(Parcel in) {
        super(in);
        this.rtcToken = in.readString();
        this.callTime = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        int tmpCallState = in.readInt();
        this.callState = tmpCallState == -1 ? null : CallManager.CallingState.values()[tmpCallState];
        this.isSendedLocalMsg = in.readByte() != 0;
        this.incoming_join_time = in.readLong();
    }

    public static final Creator<LocalCallInfo> CREATOR = new Creator<LocalCallInfo>() {
        @Override
        public LocalCallInfo createFromParcel(Parcel source) {
            return new LocalCallInfo(source);
        }

        @Override
        public LocalCallInfo[] newArray(int size) {
            return new LocalCallInfo[size];
        }
    };

}
