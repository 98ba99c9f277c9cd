/*
 * Like summary for one post. Gson fills it from JSON, mapping the "@type" key to type, and it
 * passes between Android components as a Parcelable. writeToParcel and both readers use the same
 * order: type, then total_count, then the typed list of likers. Any change to the fields must keep
 * all three in step.
 */
package com.zy.openchat.core.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * blogLikes：市民圈赞信息
 */
public class BlogLikeInfo implements Parcelable{
    @SerializedName("@type")
    public String type;
    public int total_count;//总的点赞数
    public List<BlogUserDateInfo> user_dates;//BlogUserDate

    public BlogLikeInfo(){}

    protected BlogLikeInfo(Parcel in) {
        type = in.readString();
        total_count = in.readInt();
        // createTypedArrayList pairs with writeTypedList and rebuilds each liker through
        // BlogUserDateInfo.CREATOR.
        user_dates = in.createTypedArrayList(BlogUserDateInfo.CREATOR);
    }

    public static final Creator<BlogLikeInfo> CREATOR = new Creator<BlogLikeInfo>() {
        @Override
        public BlogLikeInfo createFromParcel(Parcel in) {
            return new BlogLikeInfo(in);
        }

        @Override
        public BlogLikeInfo[] newArray(int size) {
            return new BlogLikeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(total_count);
        dest.writeTypedList(user_dates);
    }
    /**
     * Refills an existing instance from a parcel, in the same order as the protected constructor.
     */
    public void readFromParcel(Parcel in) {
        type = in.readString();
        total_count = in.readInt();
        user_dates = in.createTypedArrayList(BlogUserDateInfo.CREATOR);
    }

}
