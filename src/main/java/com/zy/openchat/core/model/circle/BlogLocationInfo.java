/*
 * Coordinates attached to a post. Latitude, longitude and horizontal accuracy are all kept as
 * strings, so no parsing or range check happens here. The Parcelable code writes and reads the
 * three strings in one fixed order, and BlogWrapperLocationInfo nests this class through
 * readParcelable.
 */
package com.zy.openchat.core.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 市民圈位置坐标信息
 */
public class BlogLocationInfo implements Parcelable {
    public String latitude;//纬度
    public String longitude;//经度
    public String horizontal_accuracy;//横向准确度

    public BlogLocationInfo(){}

    protected BlogLocationInfo(Parcel in) {
        latitude = in.readString();
        longitude = in.readString();
        horizontal_accuracy = in.readString();
    }

    public static final Creator<BlogLocationInfo> CREATOR = new Creator<BlogLocationInfo>() {
        @Override
        public BlogLocationInfo createFromParcel(Parcel in) {
            return new BlogLocationInfo(in);
        }

        @Override
        public BlogLocationInfo[] newArray(int size) {
            return new BlogLocationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(horizontal_accuracy);
    }

    /**
     * Overwrites all three fields in place, reading them in the order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in) {
        latitude = in.readString();
        longitude = in.readString();
        horizontal_accuracy = in.readString();
    }

}
