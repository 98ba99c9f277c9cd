/*
 * Describes one menu entry on the discover screen by its title, icon and url strings, and flattens
 * them into a parcel as three strings.
 */
package com.zy.openchat.core.model.discover;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发现菜单
 */
public class DiscoverMenuInfo implements Parcelable {
    public String title;
    public String icon;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is title, icon, url; the Parcel constructor reads them back in exactly that
        // order, so both must change together.
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.url);
    }

    public DiscoverMenuInfo() {
    }

    protected DiscoverMenuInfo(Parcel in) {
        this.title = in.readString();
        this.icon = in.readString();
        this.url = in.readString();
    }

    public static final Creator<DiscoverMenuInfo> CREATOR = new Creator<DiscoverMenuInfo>() {
        @Override
        public DiscoverMenuInfo createFromParcel(Parcel source) {
            return new DiscoverMenuInfo(source);
        }

        @Override
        public DiscoverMenuInfo[] newArray(int size) {
            return new DiscoverMenuInfo[size];
        }
    };
}
