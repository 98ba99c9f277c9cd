/*
 * Profile summary shown on a user's post page. It holds counts of posts, follows, fans and likes
 * received, plus whether the viewer follows this user. Parceling writes the id, the four counts in
 * declaration order, and followed as one byte. The constructor and readFromParcel read them back
 * in that same order.
 */
package com.zy.openchat.core.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * blogInfo，查看用户或自己市民圈得用户信息
 */
public class BlogUserInfo implements Parcelable{
    public long user_id;//用户ID
    public int blogs;//市民圈数目
    public int follows;//关注数目
    public int fans;//粉丝数目
    public int likes;//收到的点赞总数
    public boolean followed;//是否已关注

    public BlogUserInfo(){}

    protected BlogUserInfo(Parcel in) {
        user_id = in.readLong();
        blogs = in.readInt();
        follows = in.readInt();
        fans = in.readInt();
        likes = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        followed = in.readByte() != 0;
    }

    public static final Creator<BlogUserInfo> CREATOR = new Creator<BlogUserInfo>() {
        @Override
        public BlogUserInfo createFromParcel(Parcel in) {
            return new BlogUserInfo(in);
        }

        @Override
        public BlogUserInfo[] newArray(int size) {
            return new BlogUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(user_id);
        dest.writeInt(blogs);
        dest.writeInt(follows);
        dest.writeInt(fans);
        dest.writeInt(likes);
        dest.writeByte((byte) (followed ? 1 : 0));
    }

    /**
     * Refills this object in place from a parcel laid out by writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        user_id = in.readLong();
        blogs = in.readInt();
        follows = in.readInt();
        fans = in.readInt();
        likes = in.readInt();
        followed = in.readByte() != 0;
    }

}
