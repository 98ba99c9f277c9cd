/*
 * List of unread post notifications. It parcels as one typed list whose elements go through
 * BlogUnreadInfo.CREATOR. Each element therefore keeps only what BlogUnreadInfo writes, without
 * its post or avatar flag.
 */
package com.zy.openchat.core.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 市民圈未读消息列表集合
 */
public class BlogUnreadsInfo implements Parcelable{
    public List<BlogUnreadInfo> messages;//未读消息集合

    public BlogUnreadsInfo(){}

    protected BlogUnreadsInfo(Parcel in) {
        messages = in.createTypedArrayList(BlogUnreadInfo.CREATOR);
    }

    public static final Creator<BlogUnreadsInfo> CREATOR = new Creator<BlogUnreadsInfo>() {
        @Override
        public BlogUnreadsInfo createFromParcel(Parcel in) {
            return new BlogUnreadsInfo(in);
        }

        @Override
        public BlogUnreadsInfo[] newArray(int size) {
            return new BlogUnreadsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList pairs with createTypedArrayList in both readers.
        dest.writeTypedList(messages);
    }

    public void readFromParcel(Parcel in) {
        messages = in.createTypedArrayList(BlogUnreadInfo.CREATOR);
    }

}
