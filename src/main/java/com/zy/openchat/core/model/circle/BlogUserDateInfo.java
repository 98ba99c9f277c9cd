/*
 * One like on a post: who liked it and when, with "@type" mapped to type. isMessageEqual and
 * isAvaterDownloadEqual let list diffing decide whether a like row is the same and whether its
 * avatar needs a redraw. isAvaterDownloaded is local state and is not written to the parcel.
 */
package com.zy.openchat.core.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zy.openchat.core.model.user.UserInfo;

/**
 * 市民圈点赞对象信息
 */
public class BlogUserDateInfo implements Parcelable {
    public boolean isAvaterDownloaded = false;//指定用户的头像是否已下载

    @SerializedName("@type")
    public String type;
    public long user_id;
    public long date;

    /**
     * 判断消息是否相同
     * @param info
     * @return
     */
    public boolean isMessageEqual(BlogUserDateInfo info) {
        if (info == null) {
            return false;
        }
        // Likes match on user_id only, so date is ignored and any two likes by one user compare
        // equal.
        return info.user_id == this.user_id;
    }

    /**
     * 判断点赞人的头像是否更改
     * @param userDateInfo
     * @return
     */
    public boolean isAvaterDownloadEqual(BlogUserDateInfo userDateInfo) {
        if (userDateInfo == null) {
            return false;
        }
        UserInfo userInfo = UserInfo.getUserInfo(this.user_id);
        UserInfo otherInfo = UserInfo.getUserInfo(userDateInfo.user_id);
        // If neither user is found through UserInfo.getUserInfo, the row counts as unchanged; if
        // exactly one is found, it counts as changed.
        if (userInfo == null && otherInfo == null) {
            return true;
        }else if (userInfo != null && otherInfo != null) {
            // Checks the other user's downloaded small photo against this object's flag. For
            // example, a photo downloaded now with the flag still false gives false.
            if ((otherInfo.profile_photo != null && otherInfo.profile_photo.isSmallPhotoDownloaded()) == this.isAvaterDownloaded) {
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

    public BlogUserDateInfo(){}

    /**
     * Reads in writeToParcel's order: type, user_id, date.
     */
    protected BlogUserDateInfo(Parcel in) {
        type = in.readString();
        user_id = in.readLong();
        date = in.readLong();
    }

    public static final Creator<BlogUserDateInfo> CREATOR = new Creator<BlogUserDateInfo>() {
        @Override
        public BlogUserDateInfo createFromParcel(Parcel in) {
            return new BlogUserDateInfo(in);
        }

        @Override
        public BlogUserDateInfo[] newArray(int size) {
            return new BlogUserDateInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeLong(user_id);
        dest.writeLong(date);
    }

    public void readFromParcel(Parcel in) {
        type = in.readString();
        user_id = in.readLong();
        date = in.readLong();
    }
}
