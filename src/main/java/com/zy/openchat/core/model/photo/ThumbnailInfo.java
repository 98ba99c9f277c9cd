/*
 * Describes a preview image for a video or animation: its format tag, size and file, with helpers
 * for download state, local path and swapping in a newer file record. A thumbnail counts as an
 * image unless its format type names the mpeg4 or tgs format. Parceling flattens the nested format
 * object to its type string and rebuilds it on read.
 */
package com.zy.openchat.core.model.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zy.openchat.core.model.file.FileInfo;

/**
 * 视频 / 动图的预览图（TDLib thumbnail）
 */
public class ThumbnailInfo implements Parcelable {
    /**
     * 预览图格式（thumbnailFormatJpeg、thumbnailFormatMpeg4 等）
     */
    public ThumbnailFormat format;
    public int width;
    public int height;
    public FileInfo file;

    public static class ThumbnailFormat {
        @SerializedName("@type")
        public String type;
    }

    public FileInfo file() {
        return file;
    }

    /**
     * 是图片格式的预览图（mpeg4 等视频格式的不是）
     */
    public boolean isImageThumbnail() {
        // With no format information the thumbnail is treated as an image.
        if (format == null || format.type == null) {
            return true;
        }
        return !"thumbnailFormatMpeg4".equals(format.type) && !"thumbnailFormatTgs".equals(format.type);
    }

    public boolean isThumbnailDownloaded() {
        return file != null && file.local != null && file.isCompleted() && file.local.isExist();
    }

    public String localPath() {
        return file != null && file.local != null ? file.local.path : null;
    }

    /**
     * 已下载时的本地路径，否则为 null
     */
    public String downloadedPath() {
        // Returns the path only when isThumbnailDownloaded passes, so callers get no path for an
        // unfinished or deleted file.
        return isThumbnailDownloaded() ? file.local.path : null;
    }

    public void updateFile(FileInfo fileInfo) {
        // Only a record with the same file id replaces the current one; a different id or a null
        // on either side leaves file unchanged.
        if (file != null && fileInfo != null && file.id == fileInfo.id) {
            file = fileInfo;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the type string is written; a null format writes null, and the reader then leaves
        // format null.
        dest.writeString(this.format != null ? this.format.type : null);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeParcelable(this.file, flags);
    }

    public ThumbnailInfo() {
    }

    protected ThumbnailInfo(Parcel in) {
        String formatType = in.readString();
        if (formatType != null) {
            this.format = new ThumbnailFormat();
            this.format.type = formatType;
        }
        // width, height and file must be read in the same order that writeToParcel writes them.
        this.width = in.readInt();
        this.height = in.readInt();
        this.file = in.readParcelable(FileInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ThumbnailInfo> CREATOR = new Parcelable.Creator<ThumbnailInfo>() {
        @Override
        public ThumbnailInfo createFromParcel(Parcel source) {
            return new ThumbnailInfo(source);
        }

        @Override
        public ThumbnailInfo[] newArray(int size) {
            return new ThumbnailInfo[size];
        }
    };
}
