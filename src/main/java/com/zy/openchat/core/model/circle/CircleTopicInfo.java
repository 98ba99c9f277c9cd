/*
 * A topic with an id, a display name and a rank. The two-argument constructor leaves ranking at 0
 * until it is set or read from a parcel. The Parcelable code writes id, name and ranking, and
 * reads them back in that order.
 */
package com.zy.openchat.core.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 市民圈排名话题
 */
public class CircleTopicInfo implements Parcelable {

	//	数字ID
	public long id;
	//	显示的名字
	public String name;
	//	排名
	public int ranking;

	public CircleTopicInfo(long id, String name) {
		this.id = id;
		this.name = name;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeInt(ranking);
	}

	/**
	 * Overwrites all three fields in place, so an object that already exists can be reused instead
	 * of building a new one.
	 */
	public void readFromParcel(Parcel in) {
		id = in.readLong();
		name = in.readString();
		ranking = in.readInt();
	}

	protected CircleTopicInfo(Parcel in) {
		id = in.readLong();
		name = in.readString();
		ranking = in.readInt();
	}

	public static final Creator<CircleTopicInfo> CREATOR = new Creator<CircleTopicInfo>() {
		@Override
		public CircleTopicInfo createFromParcel(Parcel in) {
			return new CircleTopicInfo(in);
		}

		@Override
		public CircleTopicInfo[] newArray(int size) {
			return new CircleTopicInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
