/*
 * Holds a video message's metadata together with its video and animation file records, and answers
 * whether and where that media exists on the device. Getters return 0 or an empty string when the
 * file record, or its local or remote part, is null. The path and "downloaded" checks look first
 * at the record's local path, then at a file named file_name in the user video directory.
 * isVideoDownloadComplete builds on these, using the record's completion state when it reports one
 * and otherwise comparing the local file's length with the expected size. Instances travel between
 * Android components as Parcels.
 */
package com.zy.openchat.core.model.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.zy.openchat.Constants;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.photo.MinithumbnailInfo;
import com.zy.openchat.core.model.photo.ThumbnailInfo;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

/**
 * 视频基本信息
 */

public class VideoInfo implements Parcelable {

    /**
     * 文件名称
     */
    public String file_name;
    /**
     * 时间长度
     */
    public int duration;
    /**
     * 宽
     */
    public float width;
    /**
     * 高
     */
    public float height;
    /**
     * 视频预览图
     */
    public ThumbnailInfo thumbnail;
    /**
     * 压缩预览图
     */
    public MinithumbnailInfo minithumbnail;
    /**
     * 视频文件
     */
    public FileInfo video;
    /**
     * 动画文件
     */
    public FileInfo animation;

    public boolean isVideo(){
        return video != null;
    }

    public long totalSize() {
        return video!=null?video.expected_size:0;
    }

    public long donwloadSize() {
        return video!=null && video.local != null?video.local.downloaded_size:0;
    }

    public long totalAnimationSize() {
        return animation!=null?animation.expected_size:0;
    }

    public long donwloadAnimationSize() {
        return animation!=null && animation.local != null?animation.local.downloaded_size:0;
    }

    public long donwloadAnimationStart() {
        // Start of the downloaded region: download_offset plus downloaded_prefix_size, so an
        // offset of 100 with a prefix of 50 gives 150.
        return animation!=null && animation.local != null?animation.local.download_offset+animation.local.downloaded_prefix_size:0;
    }

    public long getVideoFileId() {
        return video!=null?video.id:0;
    }

    public String getRemoteVideoFileId(){
        // Returns an empty string rather than null when there is no video or remote part.
        return video!=null && video.remote != null?video.remote.id:"";
    }

    public String getRemoteAnimationFileId(){
        return animation!=null && animation.remote != null?animation.remote.id:"";
    }

    public long downloadedStart() {
        return video!=null?video.downloadedStart():0;
    }

    public long getAnimationFileId() {
        return animation!=null?animation.id:0;
    }

    /**
     * Returns the record's local path if that file exists, else the fallback file under the user
     * video directory, else null.
     */
    public String localVideoPath() {
        if(video!=null && video.local != null){
            if(video.local.isExist()){
                return  video.local.path;
            }
        }
        // The try covers the directory lookup and the file check; any exception is printed and
        // treated as "not found".
        try {
            if(!StringUtils.isEmpty(file_name)){
                String path = Constants.userVideoPath() + file_name;
                if (new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public String localAnimationPath() {
        if(animation!=null && animation.local != null){
            if(animation.local.isExist()){
                return  animation.local.path;
            }
        }
        try {
            // Falls back to the same file_name in the video directory as localVideoPath, so both
            // methods can return the same file.
            if(!StringUtils.isEmpty(file_name)){
                String path = Constants.userVideoPath() + file_name;
                if (new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 视频文件是否下载完成
     */
    public boolean isVideoDownloadComplete() {
        if (video != null && video.isCompleted()) {
            // A record that reports completion still needs either the file to be found locally or
            // the record to report its local file fully downloaded.
            return isVideoDownloaded() || video.isLocalFileFullyDownloaded();
        } else {
            return isLocalVideoFileComplete();
        }
    }

    /**
     * 本地视频文件是否完整
     */
    private boolean isLocalVideoFileComplete() {
        String path = localVideoPath();
        if(StringUtils.isEmpty(path)){
            return false;
        }
        try {
            File file = new File(path);
            if (file.exists()) {
                long size = file.length();
                long totalSize = totalSize();
                // If expected_size is not positive, video.size is tried next. When both are zero,
                // any non-empty file counts as complete. When expected_size is 2000, a 1500-byte
                // file returns false.
                if (totalSize <= 0) {
                    totalSize = video != null ? video.size : 0;
                }
                if (totalSize <= 0) {
                    return size > 0;
                }
                return size >= totalSize;
            } else {
                return false;
            }
        }catch (Exception e){
            return false;
        }
    }

    public boolean isAnimationDownloadComplete() {
        if(animation != null && animation.local != null){
            // Relies only on the record's completion flag and never looks at the file on disk,
            // unlike the video check.
            return animation.local.is_downloading_completed;
        }else {
            return false;
        }
    }

    /**
     * Only checks that a file exists, not that it is complete; isVideoDownloadComplete adds the
     * size check.
     */
    public boolean isVideoDownloaded() {
        if (video!=null && video.local != null) {
            if (video.local.isExist()) {
                return true;
            }
        }
        try {
            if(!StringUtils.isEmpty(file_name)){
                String path = Constants.userVideoPath() + file_name;
                if (new File(path).exists()) {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    public boolean isAnimationDownloaded() {
        if (animation!=null && animation.local != null) {
            if (animation.local.isExist()) {
                return true;
            }
        }
        try {
            if(!StringUtils.isEmpty(file_name)){
                String path = Constants.userVideoPath() + file_name;
                if (new File(path).exists()) {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    public void updateVideoFile(FileInfo fileInfo) {
        // The record is replaced only when one is already present, so an instance without a video
        // record never gains one here.
        if (video != null) {
            video = fileInfo;
        }
    }

    public void updateAnimationFile(FileInfo fileInfo) {
        if (animation != null) {
            animation = fileInfo;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the read order in the Parcel constructor; the nested records
        // are written as Parcelables and may be null.
        parcel.writeString(this.file_name);
        parcel.writeInt(this.duration);
        parcel.writeFloat(this.width);
        parcel.writeFloat(this.height);
        parcel.writeParcelable(this.thumbnail, i);
        parcel.writeParcelable(this.minithumbnail, i);
        parcel.writeParcelable(this.video, i);
        parcel.writeParcelable(this.animation, i);
    }

    public VideoInfo() {
    }

    protected VideoInfo(Parcel in) {
        this.file_name = in.readString();
        this.duration = in.readInt();
        this.width = in.readFloat();
        this.height = in.readFloat();
        // Each nested Parcelable is read with its own class's loader, in the same order it was
        // written.
        this.thumbnail = in.readParcelable(ThumbnailInfo.class.getClassLoader());
        this.minithumbnail = in.readParcelable(MinithumbnailInfo.class.getClassLoader());
        this.video = in.readParcelable(FileInfo.class.getClassLoader());
        this.animation = in.readParcelable(FileInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
