/*
 * Groups several renditions of one image and picks among them. Previews use the smallest area,
 * full view uses the largest area, and lists use the "x" type. Download checks, file id, and size
 * and progress values all go through the largest-area pick. Download updates replace a size's
 * FileInfo by matching file id. Parceling writes the stickers flag, the minithumbnail and the size
 * list in that order, and the constructor reads them back in that order.
 */
package com.zy.openchat.core.model.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zy.openchat.core.model.file.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片（TDLib photo）：同一张图的多种尺寸
 */
public class PhotoInfo implements Parcelable {
    public boolean has_stickers;
    public MinithumbnailInfo minithumbnail;
    public List<PhotoSizeInfo> sizes;

    /**
     * 最小的尺寸，用作预览
     */
    public PhotoSizeInfo previewPhoto() {
        PhotoSizeInfo preview = null;
        if (sizes != null) {
            for (PhotoSizeInfo size : sizes) {
                // The strict comparison keeps the earlier entry on ties. For example, with 90x90
                // (area 8100) followed by 320x320 (area 102400), the 90x90 size is kept.
                if (size != null && (preview == null || size.width * size.height < preview.width * preview.height)) {
                    preview = size;
                }
            }
        }
        return preview;
    }

    /**
     * 最大的尺寸，查看原图时用
     */
    public PhotoSizeInfo messagePhoto() {
        PhotoSizeInfo largest = null;
        if (sizes != null) {
            for (PhotoSizeInfo size : sizes) {
                // With >= the later of equal-area sizes wins, so for 800x600 then 600x800 (both
                // 480000) the second one is returned.
                if (size != null && (largest == null || size.width * size.height >= largest.width * largest.height)) {
                    largest = size;
                }
            }
        }
        return largest;
    }

    /**
     * 列表里显示用的尺寸：有 x 用 x，否则用最大的
     */
    public PhotoSizeInfo listPhoto() {
        if (sizes != null) {
            for (PhotoSizeInfo size : sizes) {
                // Calling equals on the literal lets a null type simply fail the match; if no "x"
                // entry exists, the largest size is used instead.
                if (size != null && "x".equals(size.type)) {
                    return size;
                }
            }
        }
        return messagePhoto();
    }

    /**
     * 任意一个已下载的尺寸，优先大图
     */
    public PhotoSizeInfo anyDownloadedPhoto() {
        PhotoSizeInfo messagePhoto = messagePhoto();
        if (messagePhoto != null && messagePhoto.isPhotoDownloaded()) {
            return messagePhoto;
        }
        if (sizes != null) {
            // Scans from the end of the list. The largest size has already been tried, so meeting
            // it again here changes nothing.
            for (int i = sizes.size() - 1; i >= 0; i--) {
                PhotoSizeInfo size = sizes.get(i);
                if (size != null && size.isPhotoDownloaded()) {
                    return size;
                }
            }
        }
        return null;
    }

    /**
     * 用下载进度更新对应尺寸的文件，命中返回 true
     */
    public boolean updatePhotoFile(FileInfo fileInfo) {
        if (sizes == null || fileInfo == null) {
            return false;
        }
        boolean updated = false;
        for (PhotoSizeInfo size : sizes) {
            // Every entry with that id is replaced, not just the first, and matching entries then
            // share the same FileInfo instance.
            if (size != null && size.photo != null && size.photo.id == fileInfo.id) {
                size.photo = fileInfo;
                updated = true;
            }
        }
        return updated;
    }

    public long getPhotoFileId() {
        PhotoSizeInfo messagePhoto = messagePhoto();
        // Returns 0 when there is no size or no file.
        return messagePhoto != null && messagePhoto.photo != null ? messagePhoto.photo.id : 0;
    }

    public String getRemotePhotoFileId() {
        PhotoSizeInfo messagePhoto = messagePhoto();
        if (messagePhoto != null && messagePhoto.photo != null && messagePhoto.photo.remote != null) {
            return messagePhoto.photo.remote.id;
        }
        // Returns an empty string, not null, when no remote file is known.
        return "";
    }

    public boolean isPhotoDownloaded() {
        PhotoSizeInfo messagePhoto = messagePhoto();
        return messagePhoto != null && messagePhoto.isPhotoDownloaded();
    }

    /**
     * 已下载图片的本地路径，没有时为 null
     */
    public String getPhotoImagePath() {
        PhotoSizeInfo downloaded = anyDownloadedPhoto();
        // anyDownloadedPhoto only returns sizes that passed isPhotoDownloaded, which requires
        // photo and photo.local to be non-null, so this dereference cannot meet null there.
        return downloaded != null ? downloaded.photo.local.path : null;
    }

    public long totalSize() {
        PhotoSizeInfo messagePhoto = messagePhoto();
        if (messagePhoto == null || messagePhoto.photo == null) {
            return 0;
        }
        // Prefers expected_size when positive, otherwise size. For example, expected_size 0 with
        // size 20480 gives 20480.
        return messagePhoto.photo.expected_size > 0 ? messagePhoto.photo.expected_size : messagePhoto.photo.size;
    }

    public long uploadedSize() {
        PhotoSizeInfo messagePhoto = messagePhoto();
        if (messagePhoto == null || messagePhoto.photo == null || messagePhoto.photo.remote == null) {
            return 0;
        }
        // Gives 0 until remote upload data is present, so progress reads as nothing uploaded.
        return messagePhoto.photo.remote.uploaded_size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 or 0, and is read back by comparing it with 0.
        dest.writeByte(this.has_stickers ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.minithumbnail, flags);
        dest.writeTypedList(this.sizes);
    }

    public PhotoInfo() {
    }

    protected PhotoInfo(Parcel in) {
        this.has_stickers = in.readByte() != 0;
        this.minithumbnail = in.readParcelable(MinithumbnailInfo.class.getClassLoader());
        this.sizes = in.createTypedArrayList(PhotoSizeInfo.CREATOR);
        // createTypedArrayList yields null when a null list was written, so a null sizes field
        // comes back as an empty list after parceling.
        if (this.sizes == null) {
            this.sizes = new ArrayList<>();
        }
    }

    public static final Parcelable.Creator<PhotoInfo> CREATOR = new Parcelable.Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel source) {
            return new PhotoInfo(source);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
