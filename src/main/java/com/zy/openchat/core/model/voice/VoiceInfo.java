/*
 * Wraps a voice clip's file record and its duration, offering null-safe accessors for the remote
 * id, sizes and local path. Each accessor falls back to "", 0, null or false when the file record
 * or its local or remote part is missing. Both fields are parcelled so the object can pass between
 * Android components.
 */
package com.zy.openchat.core.model.voice;

import android.os.Parcel;
import android.os.Parcelable;

import com.zy.openchat.core.model.file.FileInfo;

public class VoiceInfo implements Parcelable {
    public FileInfo voice;
    public int duration;

    /**
     * Swaps in the new record only when both old and new are non-null and share the same id. An
     * update for another file, or one arriving before any file is set, is silently ignored.
     */
    public void updateFile(FileInfo voice) {
        if (this.voice != null && voice != null) {
            if (this.voice.id == voice.id) {
                this.voice = voice;
            }
        }
    }

    public String getRemoteFileId() {
        if (voice != null && voice.remote != null) {
            return voice.remote.id;
        }

        return "";
    }

    public long totalSize() {
        if (voice != null) {
            return voice.expected_size;
        }

        return 0;
    }

    public long donwloadSize() {
        if (voice != null && voice.local != null) {
            return voice.local.downloaded_size;
        }

        return 0;
    }

    /**
     * A recorded path is returned only if the local file reports that it exists, so a stale path
     * yields null.
     */
    public String localAudioPath() {
        if (voice != null && voice.local != null) {
            if (voice.local.isExist()) {
                return voice.local.path;
            }
        }

        return null;
    }

    public boolean isAudioDownloaded() {
        if (voice != null && voice.local != null) {
            return voice.local.isExist();
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Duration is written first, then the file record, and the Parcel constructor must read
        // them in that same order.
        dest.writeInt(this.duration);
        dest.writeParcelable(this.voice, flags);
    }

    public VoiceInfo() {
    }

    protected VoiceInfo(Parcel in) {
        this.duration = in.readInt();
        this.voice = in.readParcelable(FileInfo.class.getClassLoader());
    }

    public static final Creator<VoiceInfo> CREATOR = new Creator<VoiceInfo>() {
        @Override
        public VoiceInfo createFromParcel(Parcel source) {
            return new VoiceInfo(source);
        }

        @Override
        public VoiceInfo[] newArray(int size) {
            return new VoiceInfo[size];
        }
    };
}
