/*
 * Carries a sender's user id and parcels it as one long, which the Parcel constructor and
 * readFromParcel read back.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageSendUser implements Parcelable {

	public long user_id;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.user_id);
	}

	/**
	 * Refills an existing instance from a parcel, the same way the Parcel constructor does.
	 */
	public void readFromParcel(Parcel source) {
		this.user_id = source.readLong();
	}

	public MessageSendUser() {
	}

	protected MessageSendUser(Parcel in) {
		this.user_id = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<MessageSendUser> CREATOR = new Parcelable.Creator<MessageSendUser>() {
		@Override
		public MessageSendUser createFromParcel(Parcel source) {
			return new MessageSendUser(source);
		}

		@Override
		public MessageSendUser[] newArray(int size) {
			return new MessageSendUser[size];
		}
	};
}
