/*
 * Records the local side of a file: its path, download permissions, progress counters, and whether
 * the download is running or finished. isExist checks the disk directly, and isReady requires both
 * the completed flag and a non-empty file on disk. Booleans travel through the parcel as single
 * bytes.
 */
package com.zy.openchat.core.model.file;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class FileInfoLocal implements Parcelable {
    public String path;
    public boolean can_be_downloaded;
    public boolean can_be_deleted;
    public boolean is_downloading_active;
    public boolean is_downloading_completed;
    public long download_offset;
    public long downloaded_prefix_size;
    public long downloaded_size;

    /**
     * 本地文件是否存在
     *
     * @return
     */
    public boolean isExist() {
        if (!StringUtils.isEmpty(path)) {
            try {
                File f = new File(path);
                // An empty file counts as absent, so a zero-length placeholder does not pass.
                return f.exists() && f.length() > 0;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 文件是否准备好
     *
     * @return
     */
    public boolean isReady() {
        // The flag alone is not enough: a completed download whose file was later removed reports
        // not ready.
        return is_downloading_completed && isExist();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        // Each boolean is one byte, 1 or 0; the constructor reads them in this order and turns any
        // non-zero byte back into true.
        dest.writeByte(this.can_be_downloaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.can_be_deleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_downloading_active ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_downloading_completed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.download_offset);
        dest.writeLong(this.downloaded_prefix_size);
        dest.writeLong(this.downloaded_size);
    }

    public FileInfoLocal() {
    }

    protected FileInfoLocal(Parcel in) {
        this.path = in.readString();
        this.can_be_downloaded = in.readByte() != 0;
        this.can_be_deleted = in.readByte() != 0;
        this.is_downloading_active = in.readByte() != 0;
        this.is_downloading_completed = in.readByte() != 0;
        this.download_offset = in.readLong();
        this.downloaded_prefix_size = in.readLong();
        this.downloaded_size = in.readLong();
    }

    public static final Parcelable.Creator<FileInfoLocal> CREATOR = new Parcelable.Creator<FileInfoLocal>() {
        @Override
        public FileInfoLocal createFromParcel(Parcel source) {
            return new FileInfoLocal(source);
        }

        @Override
        public FileInfoLocal[] newArray(int size) {
            return new FileInfoLocal[size];
        }
    };
}
