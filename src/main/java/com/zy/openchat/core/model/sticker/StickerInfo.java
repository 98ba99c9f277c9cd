/*
 * Describes a sticker by its size, duration, thumbnail and animation file, and works out where the
 * animation lives on disk. isAnimationDownloaded and localAnimationPath check the same two places
 * in the same order. They look first at the FileInfo's local entry, then at a file named file_name
 * under Constants.userVideoPath(). The parcel written by writeToParcel is read back in the same
 * order by the Parcel constructor and readFromParcel, with the thumbnail and animation nested as
 * Parcelables.
 */
package com.zy.openchat.core.model.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.zy.openchat.Constants;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.photo.ThumbnailInfo;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class StickerInfo implements Parcelable {
    public long          duration;
    public int           width;
    public int           height;
    private String       file_name;
    private String       mime_type;
    public ThumbnailInfo thumbnail;
    public FileInfo      animation;

    /**
     * Returns true as soon as either location exists. A null or empty file_name skips the fallback
     * check. Any exception while building or checking the fallback is printed and counts as not
     * downloaded.
     */
    public boolean isAnimationDownloaded() {
        if (animation != null && animation.local != null) {
            if (animation.local.isExist()) {
                return true;
            }
        }
        try {
            if(!StringUtils.isEmpty(this.file_name)){
                // Built by plain concatenation, so userVideoPath must end with a separator. For
                // example, "/videos/" plus "a.mp4" gives "/videos/a.mp4".
                String fileOgurl = Constants.userVideoPath() + this.file_name;
                File file = new File(fileOgurl);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs the same lookup as isAnimationDownloaded but returns the path it finds, preferring
     * animation.local.path. It returns null when neither place exists, so callers must check for
     * null.
     */
    public String localAnimationPath() {
        if (animation != null && animation.local != null) {
            if (animation.local.isExist()) {
                return  animation.local.path;
            }
        }


        try {
            if(!StringUtils.isEmpty(this.file_name)){
                String fileOgurl = Constants.userVideoPath() + this.file_name;
                File file = new File(fileOgurl);
                if (file.exists()) {
                    return fileOgurl;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Replaces animation only when one is already set; when animation is null, the given FileInfo
     * is not stored.
     */
    public void updateAnimationFile(FileInfo fileInfo) {
        if(animation != null){
            animation = fileInfo;
        }
    }

    /**
     * A result of 0 means no animation file is attached.
     */
    public long getAnimationFileId() {
        if(animation != null){
            return animation.id;
        }
        return 0;
    }

    /**
     * Returns an empty string, not null, when there is no animation or it has no remote entry.
     */
    public String getRemoteAnimationFileId() {
        if(animation != null && animation.remote != null){
            return animation.remote.id;
        }
        return "";
    }


    /**
     * dest.writeXxx 依次写入就行
     * 读出的时候readXxx 按照dest依次读取
     */

    public StickerInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is long, two ints, two strings, then the two nested Parcelables. Both readers
        // below depend on this order.
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(file_name);
        dest.writeString(mime_type);
        // writeParcelable records the class name with the object, and a null thumbnail or
        // animation is read back as null.
        dest.writeParcelable(thumbnail,flags);
        dest.writeParcelable(animation, flags);

    }

    /**
     * Refills this instance in place from the layout written by writeToParcel.
     */
    public void readFromParcel(Parcel src){
        duration = src.readLong();
        width = src.readInt();
        height = src.readInt();
        file_name = src.readString();
        mime_type = src.readString();
        // The class loader lets Parcel find the nested class when it rebuilds the object.
        thumbnail = src.readParcelable(ThumbnailInfo.class.getClassLoader());
        animation = src.readParcelable(FileInfo.class.getClassLoader());
    }

    protected StickerInfo(Parcel in) {
        this.duration = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.file_name = in.readString();
        this.mime_type = in.readString();
        this.thumbnail = in.readParcelable(ThumbnailInfo.class.getClassLoader());
        this.animation = in.readParcelable(FileInfo.class.getClassLoader());
    }


    public static final Creator<StickerInfo> CREATOR = new Creator<StickerInfo>() {
        @Override
        public StickerInfo createFromParcel(Parcel source) {
            return new StickerInfo(source);
        }

        @Override
        public StickerInfo[] newArray(int size) {
            return new StickerInfo[size];
        }
    };
}
