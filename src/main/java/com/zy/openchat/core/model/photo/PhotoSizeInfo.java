/*
 * One sized rendition of an image together with its file. It counts as downloaded only when the
 * file has a local part, reports completion, and that local file exists. Parcel order is type,
 * photo, width, height, and the constructor must match it.
 */
package com.zy.openchat.core.model.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zy.openchat.core.model.file.FileInfo;

/**
 * 图片的一种尺寸（TDLib photoSize）
 */
public class PhotoSizeInfo implements Parcelable {
    /**
     * 尺寸类型：s m x y w 等
     */
    public String type;
    /**
     * 图片文件
     */
    public FileInfo photo;
    public int width;
    public int height;

    /**
     * 图片是否已下载到本地
     */
    public boolean isPhotoDownloaded() {
        // The null checks short-circuit, so isCompleted and isExist are only reached when photo
        // and photo.local are present.
        return photo != null && photo.local != null && photo.isCompleted() && photo.local.isExist();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeParcelable(this.photo, flags);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public PhotoSizeInfo() {
    }

    protected PhotoSizeInfo(Parcel in) {
        this.type = in.readString();
        // FileInfo's class loader is passed so readParcelable can find FileInfo's Creator when
        // unparceling.
        this.photo = in.readParcelable(FileInfo.class.getClassLoader());
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<PhotoSizeInfo> CREATOR = new Parcelable.Creator<PhotoSizeInfo>() {
        @Override
        public PhotoSizeInfo createFromParcel(Parcel source) {
            return new PhotoSizeInfo(source);
        }

        @Override
        public PhotoSizeInfo[] newArray(int size) {
            return new PhotoSizeInfo[size];
        }
    };
}
