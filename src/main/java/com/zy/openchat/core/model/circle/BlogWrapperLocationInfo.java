/*
 * Location attached to a post: a typed wrapper, with "@type" mapped to type, around
 * BlogLocationInfo coordinates and an address string. The nested location sits between type and
 * address in the parcel. It is written with writeParcelable and read back with BlogLocationInfo's
 * class loader, and both readers keep that order.
 */
package com.zy.openchat.core.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 市民圈位置信息
 */

public class BlogWrapperLocationInfo implements Parcelable {
    @SerializedName("@type")
    public String type;
    public BlogLocationInfo location;//BlogLocation
    public String address;//地址

    public BlogWrapperLocationInfo(){}

    protected BlogWrapperLocationInfo(Parcel in) {
        type = in.readString();
        // readParcelable uses the nested class's loader to find its CREATOR; a null location
        // written by writeParcelable reads back as null.
        location = in.readParcelable(BlogLocationInfo.class.getClassLoader());
        address = in.readString();
    }

    public static final Creator<BlogWrapperLocationInfo> CREATOR = new Creator<BlogWrapperLocationInfo>() {
        @Override
        public BlogWrapperLocationInfo createFromParcel(Parcel in) {
            return new BlogWrapperLocationInfo(in);
        }

        @Override
        public BlogWrapperLocationInfo[] newArray(int size) {
            return new BlogWrapperLocationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeParcelable(location, flags);
        dest.writeString(address);
    }

    public void readFromParcel(Parcel in) {
        type = in.readString();
        location = in.readParcelable(BlogLocationInfo.class.getClassLoader());
        address = in.readString();
    }

}
