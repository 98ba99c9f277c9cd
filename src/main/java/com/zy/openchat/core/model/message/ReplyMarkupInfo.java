/*
 * Holds an inline keyboard as rows of buttons, with a kind string taken from the JSON "@type" key.
 * getTemp offers every button as one flat list. Only type and rows are parcelled, so temp is
 * rebuilt on demand after a parcel round trip.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zy.openchat.util.Common;

import java.util.ArrayList;
import java.util.List;

public class ReplyMarkupInfo implements Parcelable {
	@SerializedName("@type")
	public String type;

	public List<List<InlineKeyboardButton>> rows; //每一行的按钮

	/**
	 * Caches the flattened buttons. It is built once, so later edits to rows show up only after
	 * temp is set back to null.
	 */
	public List<InlineKeyboardButton> temp;

	public ReplyMarkupInfo(String type, List<List<InlineKeyboardButton>> rows) {
		this.type = type;
		this.rows = rows;
	}

	/**
	 * Example: rows [[a, b], [], [c]] give [a, b, c]. Null or empty rows give an empty list, which
	 * is cached like any other.
	 */
	public List<InlineKeyboardButton> getTemp() {
		if (temp != null) {
			return temp;
		}
		temp = new ArrayList<>();
		if (!Common.isEmpty(rows)) {
			for (List<InlineKeyboardButton> items : rows) {
				if (!Common.isEmpty(items)) {
					temp.addAll(items);
				}
			}
		}
		return temp;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.type);
		dest.writeList(this.rows);
	}

	public void readFromParcel(Parcel source) {
		this.type = source.readString();
		this.rows = new ArrayList<List<InlineKeyboardButton>>();
		// This class's own loader is passed to readList to rebuild the nested button lists.
		source.readList(this.rows, getClass().getClassLoader());
	}

	protected ReplyMarkupInfo(Parcel in) {
		this.type = in.readString();
		this.rows = new ArrayList<List<InlineKeyboardButton>>();
		in.readList(this.rows, getClass().getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ReplyMarkupInfo> CREATOR = new Parcelable.Creator<ReplyMarkupInfo>() {
		@Override
		public ReplyMarkupInfo createFromParcel(Parcel source) {
			return new ReplyMarkupInfo(source);
		}

		@Override
		public ReplyMarkupInfo[] newArray(int size) {
			return new ReplyMarkupInfo[size];
		}
	};
}
