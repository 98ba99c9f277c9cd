/*
 * Carries an app version's numeric code, its version string and a download URL, and lets Android
 * pass them between components as a Parcel.
 */
package com.zy.openchat.core.model.version;

import android.os.Parcel;
import android.os.Parcelable;

public class AppVersionInfo implements Parcelable {

    public int versionCode;
    public String version;
    public String downloadUrl;

    public AppVersionInfo(){}

    /**
     * Fields are read in exactly the order writeToParcel writes them, the int code first and then
     * the two strings, so changing the order on either side alone would swap or corrupt values.
     */
    protected AppVersionInfo(Parcel in) {
        versionCode = in.readInt();
        version = in.readString();
        downloadUrl = in.readString();
    }

    public static final Creator<AppVersionInfo> CREATOR = new Creator<AppVersionInfo>() {
        @Override
        public AppVersionInfo createFromParcel(Parcel in) {
            return new AppVersionInfo(in);
        }

        @Override
        public AppVersionInfo[] newArray(int size) {
            return new AppVersionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(versionCode);
        parcel.writeString(version);
        parcel.writeString(downloadUrl);
    }
}
