/*
 * Holds the media of a blog post: a type tag, a list of photos, a video and an animation, the last
 * two both as VideoInfo. It is parcelled in that order, and both readFromParcel and the Parcel
 * constructor read it back the same way.
 */
package com.zy.openchat.core.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zy.openchat.core.model.photo.PhotoInfo;
import com.zy.openchat.core.model.video.VideoInfo;

import java.util.List;

public class BlogContentInfo implements Parcelable {
    @SerializedName("@type")
    public String type;

    public List<PhotoInfo> photos;
    public VideoInfo video;
    public VideoInfo animation;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // Writing a typed list pairs with createTypedArrayList(PhotoInfo.CREATOR) on the read
        // side.
        dest.writeTypedList(this.photos);
        dest.writeParcelable(this.video, flags);
        dest.writeParcelable(this.animation, flags);
    }

    /**
     * Refills an existing instance, so it must follow writeToParcel's order exactly, as the
     * constructor does.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readString();
        this.photos = source.createTypedArrayList(PhotoInfo.CREATOR);
        this.video = source.readParcelable(VideoInfo.class.getClassLoader());
        this.animation = source.readParcelable(VideoInfo.class.getClassLoader());
    }

    public BlogContentInfo() {
    }

    protected BlogContentInfo(Parcel in) {
        this.type = in.readString();
        this.photos = in.createTypedArrayList(PhotoInfo.CREATOR);
        this.video = in.readParcelable(VideoInfo.class.getClassLoader());
        this.animation = in.readParcelable(VideoInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<BlogContentInfo> CREATOR = new Parcelable.Creator<BlogContentInfo>() {
        @Override
        public BlogContentInfo createFromParcel(Parcel source) {
            return new BlogContentInfo(source);
        }

        @Override
        public BlogContentInfo[] newArray(int size) {
            return new BlogContentInfo[size];
        }
    };
}
