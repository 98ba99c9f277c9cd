/*
 * Pairs a chat id with the id of the message pinned in it and parcels both as two longs, chat id
 * first. readFromParcel and the Parcel constructor read the same two longs in the same order; a
 * change to the order in one of the three methods would swap the ids.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

public class PinMessage implements Parcelable {
	public long chat_id; // 聊天的id
	public long pinned_message_id; //被钉住的消息id

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.chat_id);
		dest.writeLong(this.pinned_message_id);
	}

	public void readFromParcel(Parcel source) {
		this.chat_id = source.readLong();
		this.pinned_message_id = source.readLong();
	}

	public PinMessage() {
	}

	protected PinMessage(Parcel in) {
		this.chat_id = in.readLong();
		this.pinned_message_id = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<PinMessage> CREATOR = new Parcelable.Creator<PinMessage>() {
		@Override
		public PinMessage createFromParcel(Parcel source) {
			return new PinMessage(source);
		}

		@Override
		public PinMessage[] newArray(int size) {
			return new PinMessage[size];
		}
	};
}
