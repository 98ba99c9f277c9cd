/*
 * Identifies either a blog post or a reply by id and carries it as JSON under an "@type" value,
 * and between Android components as a Parcelable. Only the id matching the chosen kind is set; the
 * other stays 0.
 */
package com.zy.openchat.core.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InputBlogIdType implements Parcelable {
    @SerializedName("@type")
    public String type;
    public long blog_id;
    public long reply_id;

    public InputBlogIdType(boolean isBlog, long id) {
        if (isBlog) {
            this.type = "inputBlogIdBlog";
            this.blog_id = id;
        } else {
            this.type = "inputBlogIdReply";
            this.reply_id = id;
        }
    }

    /**
     * Leaves every field at its default until it is assigned or filled by readFromParcel.
     */
    public InputBlogIdType() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here, type then blog_id then reply_id, must match readFromParcel and the
        // Parcel constructor, or values land in the wrong fields.
        dest.writeString(this.type);
        dest.writeLong(this.blog_id);
        dest.writeLong(this.reply_id);
    }

    /**
     * Refills an existing instance in the same order that writeToParcel wrote it.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readString();
        this.blog_id = source.readLong();
        this.reply_id = source.readLong();
    }

    protected InputBlogIdType(Parcel in) {
        this.type = in.readString();
        this.blog_id = in.readLong();
        this.reply_id = in.readLong();
    }

    public static final Creator<InputBlogIdType> CREATOR = new Creator<InputBlogIdType>() {
        @Override
        public InputBlogIdType createFromParcel(Parcel source) {
            return new InputBlogIdType(source);
        }

        @Override
        public InputBlogIdType[] newArray(int size) {
            return new InputBlogIdType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
