/*
 * Describes one file by id and sizes, with optional local-download and remote-upload states, and
 * decides when the local copy counts as complete. isCompleted trusts the completed flag first and
 * otherwise falls back to isLocalFileFullyDownloaded, which compares recorded and on-disk sizes
 * against the expected size.
 */
package com.zy.openchat.core.model.file;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

public class FileInfo implements Parcelable {
    public long id;
    public long size;
    public long expected_size;
    public FileInfoLocal local;
    public FileInfoRemote remote;

    public boolean isCompleted() {
        if (null != local && local.is_downloading_completed)
            return true;
        else
            return isLocalFileFullyDownloaded();
    }

    public boolean isLocalFileFullyDownloaded() {
        // Prefers expected_size and falls back to size; e.g. expected_size 0 and size 1000 give
        // 1000.
        long expected = 0;
        if (expected_size > 0)
            expected = expected_size;
        else
            expected = size;
        boolean isLocalReady = local != null && expected > 0 && local.downloaded_size >= expected;
        if (isLocalReady) return true;
        // Past this point the recorded counter fell short, so the on-disk file length decides.
        if (local == null || TextUtils.isEmpty(local.path)) return false;
        try {
            File f = new File(local.path);
            if (!f.exists()) return false;
            long fileLen = f.length();
            if (fileLen <= 0) return false;
            // With no known size, the file must be at least as long as the recorded downloaded
            // bytes.
            if (expected <= 0) {
                return local.downloaded_size > 0 && fileLen >= local.downloaded_size;
            }
            if (fileLen >= expected) return true;
            // With no download running, a local file within 1% of the expected size counts as complete.
            if (!local.is_downloading_active) {
                long base = Math.max(fileLen, local.downloaded_size);
                // Example: expected 10000, file 9950, counter 9900 gives 995000 >= 990000, so
                // true; multiplying keeps the check in whole numbers.
                return base * 100L >= expected * 99L;
            }
        } catch (Exception ignored) {}
        return false;
    }

    public long downloadedStart() {
        // Sum of offset and prefix, e.g. offset 100 and prefix 50 give 150; 0 without local state.
        if (local != null)
            return local.download_offset + local.downloaded_prefix_size;
        else
            return 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.id);
        parcel.writeLong(this.size);
        parcel.writeLong(this.expected_size);
        parcel.writeParcelable(this.local, i);
        parcel.writeParcelable(this.remote, i);
    }

    public FileInfo() {
    }

    protected FileInfo(Parcel in) {
        this.id = in.readLong();
        this.size = in.readLong();
        this.expected_size = in.readLong();
        this.local = in.readParcelable(FileInfoLocal.class.getClassLoader());
        this.remote = in.readParcelable(FileInfoRemote.class.getClassLoader());
    }

    public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
