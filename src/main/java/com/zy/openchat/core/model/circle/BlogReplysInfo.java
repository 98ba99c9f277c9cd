/*
 * A page of replies under one comment: the server's total_count and the replies loaded. Parceling
 * writes the count, then the typed list, with each element going through BlogReplyInfo.CREATOR.
 * Nested replies therefore keep only the fields that BlogReplyInfo itself parcels.
 */
package com.zy.openchat.core.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 指定用户查看市民圈得回复列表
 */
public class BlogReplysInfo implements Parcelable{
    public int total_count;//回复条数
    public List<BlogReplyInfo> replys;//回复列表集合

    public BlogReplysInfo(){}

    protected BlogReplysInfo(Parcel in) {
        total_count = in.readInt();
        replys = in.createTypedArrayList(BlogReplyInfo.CREATOR);
    }

    public static final Creator<BlogReplysInfo> CREATOR = new Creator<BlogReplysInfo>() {
        @Override
        public BlogReplysInfo createFromParcel(Parcel in) {
            return new BlogReplysInfo(in);
        }

        @Override
        public BlogReplysInfo[] newArray(int size) {
            return new BlogReplysInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total_count);
        dest.writeTypedList(replys);
    }

    /**
     * Replaces both fields in place, in the constructor's read order.
     */
    public void readFromParcel(Parcel in) {
        total_count = in.readInt();
        replys = in.createTypedArrayList(BlogReplyInfo.CREATOR);
    }
}
