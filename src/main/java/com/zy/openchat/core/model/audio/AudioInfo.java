/*
 * Describes an audio attachment by its duration, file name and FileInfo, and answers whether and
 * where the audio exists locally. The file's own local path is checked first. If that path is
 * absent, file_name is joined to the user audio directory and looked up on disk. Instances cross
 * Android components as Parcelables.
 */
package com.zy.openchat.core.model.audio;

import android.os.Parcel;
import android.os.Parcelable;

import com.zy.openchat.Constants;
import com.zy.openchat.core.model.file.FileInfo;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class AudioInfo implements Parcelable {

    public int duration;
    public String file_name;
    public FileInfo audio;

    /**
     * Swaps in a newer FileInfo only when its id matches the current one; a null on either side
     * leaves audio unchanged.
     */
    public void updateFile(FileInfo file) {
        if(audio != null && file != null) {
            if (audio.id == file.id) {
                audio = file;
            }
        }
    }

    /**
     * Returns an empty string, never null, when there is no remote part.
     */
    public String getRemoteFileId() {
        if (audio != null && audio.remote != null) {
            return audio.remote.id;
        } else {
            return "";
        }
    }

    public long totalSize() {
        if(audio != null) {
            return audio.expected_size;
        }
        return 0;
    }

    /**
     * Bytes downloaded so far, or 0 when there is no local part.
     */
    public long donwloadSize() {
        if(audio != null && audio.local != null) {
            return audio.local.downloaded_size;
        }
        return 0;
    }

    /**
     * Returns the file's own local path if it exists, otherwise userAudioPath() plus file_name if
     * that file is on disk, else null. Exceptions in the fallback are printed and lead to null.
     */
    public String localAudioPath(){
        if( audio != null &&
                audio.local != null &&
                audio.local.isExist() ) {
            return audio.local.path;
        } else {
            if(!StringUtils.isEmpty(file_name)) {
                try {
                    String localFile = Constants.userAudioPath() + this.file_name;
                    File file = new File(localFile);
                    if(file.exists()) {
                        return localFile;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Applies the same two checks as localAudioPath, so it is true exactly when that method would
     * return a path.
     */
    public boolean isAudioDownloaded(){
        if(audio != null &&
                audio.local != null &&
                audio.local.isExist()) {
            return true;
        } else {
            if(!StringUtils.isEmpty(file_name)) {
                try {
                    String localFile = Constants.userAudioPath() + this.file_name;
                    File file = new File(localFile);
                    if(file.exists()) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is duration, audio, file_name, and the Parcel constructor must read in the
        // same order.
        dest.writeInt(this.duration);
        dest.writeParcelable(this.audio, flags);
        dest.writeString(this.file_name);
    }

    public AudioInfo() {
    }

    protected AudioInfo(Parcel in) {
        this.duration = in.readInt();
        this.audio = in.readParcelable(FileInfo.class.getClassLoader());
        this.file_name = in.readString();
    }

    public static final Parcelable.Creator<AudioInfo> CREATOR = new Parcelable.Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel source) {
            return new AudioInfo(source);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };
}
