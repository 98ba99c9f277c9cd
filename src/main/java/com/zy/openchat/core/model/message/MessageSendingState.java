/*
 * Holds a message's send state parsed from JSON, where the "@type" key names the state, plus an
 * error code and message. sendState turns the state string into the app's send-state value, and
 * the Parcelable methods write and read all three fields in one order.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zy.openchat.core.manager.TelegramManager;

public class MessageSendingState implements Parcelable {
	@SerializedName("@type")
	public String state;

	public int error_code;
	public String error_message;

	/**
	 * Only the exact string "messageSendingStatePending" maps to Pending; any other value, null
	 * included, is reported as Fail.
	 */
	public TelegramManager.MessageSendState sendState(){
		if ("messageSendingStatePending".equals(state)) {
			return TelegramManager.MessageSendState.MessageSendState_Pending;
		} else {
			return TelegramManager.MessageSendState.MessageSendState_Fail;
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.state);
		dest.writeInt(this.error_code);
		dest.writeString(this.error_message);
	}

	public MessageSendingState() {
	}

	/**
	 * Reads fields in the order writeToParcel writes them.
	 */
	protected MessageSendingState(Parcel in) {
		this.state = in.readString();
		this.error_code = in.readInt();
		this.error_message = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<MessageSendingState> CREATOR = new Parcelable.Creator<MessageSendingState>() {
		@Override
		public MessageSendingState createFromParcel(Parcel source) {
			return new MessageSendingState(source);
		}

		@Override
		public MessageSendingState[] newArray(int size) {
			return new MessageSendingState[size];
		}
	};
}
