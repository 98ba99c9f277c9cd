/*
 * Holds a user or chat avatar as a small and a large file plus a minithumbnail, with helpers that
 * read the small file's id, download state and local path. Parcelable support lets the object be
 * passed between Android components. The helpers tolerate a null small file or missing local info
 * by returning 0, false or null.
 */
package com.zy.openchat.core.model.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zy.openchat.core.model.file.FileInfo;

/**
 * 用户 / 会话头像（TDLib profilePhoto、chatPhotoInfo）
 */
public class ProfilePhoto implements Parcelable {
    public String id;
    /**
     * 小图
     */
    public FileInfo small;
    /**
     * 大图
     */
    public FileInfo big;
    public MinithumbnailInfo minithumbnail;

    /**
     * 0 means no small file is set.
     */
    public long fileSmallId() {
        return small != null ? small.id : 0;
    }

    public boolean isSmallPhotoDownloaded() {
        // All four checks are needed: the file record must exist, have local info, report a
        // finished download and still exist on disk.
        return small != null && small.local != null && small.isCompleted() && small.local.isExist();
    }

    public String localSmallPath() {
        return small != null && small.local != null ? small.local.path : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly, or
        // unparceling fills the wrong fields.
        dest.writeString(this.id);
        dest.writeParcelable(this.small, flags);
        dest.writeParcelable(this.big, flags);
        dest.writeParcelable(this.minithumbnail, flags);
    }

    public ProfilePhoto() {
    }

    protected ProfilePhoto(Parcel in) {
        this.id = in.readString();
        this.small = in.readParcelable(FileInfo.class.getClassLoader());
        this.big = in.readParcelable(FileInfo.class.getClassLoader());
        this.minithumbnail = in.readParcelable(MinithumbnailInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProfilePhoto> CREATOR = new Parcelable.Creator<ProfilePhoto>() {
        @Override
        public ProfilePhoto createFromParcel(Parcel source) {
            return new ProfilePhoto(source);
        }

        @Override
        public ProfilePhoto[] newArray(int size) {
            return new ProfilePhoto[size];
        }
    };
}
