/*
 * Groups discover-menu entries under a section title, parcels them, and persists the whole list as
 * one JSON string in shared preferences. saveDiscoverMenus writes that string with Gson and
 * getDiscoverMenus parses it back into a list, both through the "discover" preferences file and
 * its "menus" key.
 */
package com.zy.openchat.core.model.discover;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.zy.openchat.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发现菜单
 */
public class DiscoverMenuSectionInfo implements Parcelable {
    public String title;

    public List<DiscoverMenuInfo> menus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Written as a typed list, read back through DiscoverMenuInfo.CREATOR in the constructor.
        dest.writeTypedList(this.menus);
    }

    public DiscoverMenuSectionInfo() {
    }

    protected DiscoverMenuSectionInfo(Parcel in) {
        this.title = in.readString();
        this.menus = in.createTypedArrayList(DiscoverMenuInfo.CREATOR);
    }

    public static final Parcelable.Creator<DiscoverMenuSectionInfo> CREATOR = new Parcelable.Creator<DiscoverMenuSectionInfo>() {
        @Override
        public DiscoverMenuSectionInfo createFromParcel(Parcel source) {
            return new DiscoverMenuSectionInfo(source);
        }

        @Override
        public DiscoverMenuSectionInfo[] newArray(int size) {
            return new DiscoverMenuSectionInfo[size];
        }
    };

    public static List<DiscoverMenuSectionInfo> getDiscoverMenus() {
        String menuStr = App.getInstanse().getSharedPreferences("discover", Context.MODE_PRIVATE).getString("menus", null);
        // Returns null, not an empty list, when nothing has been saved yet.
        if (menuStr != null) {
            DiscoverMenuSectionInfo[] menus = new Gson().fromJson(menuStr, DiscoverMenuSectionInfo[].class);
            // Copies into an ArrayList because Arrays.asList is fixed-size, so callers can add or
            // remove sections.
            return new ArrayList<>(Arrays.asList(menus));
        }
        return null;
    }

    public static void saveDiscoverMenus(List<DiscoverMenuSectionInfo> menus) {
        // A null list is ignored, leaving any earlier saved menus in place.
        if (menus == null)
            return;
        String menuStr = new Gson().toJson(menus);
        SharedPreferences.Editor editor = App.getInstanse().getSharedPreferences("discover", Context.MODE_PRIVATE).edit();
        editor.putString("menus", menuStr);
        // apply writes to disk asynchronously, while later reads already see the new value in
        // memory.
        editor.apply();
    }
}
