/*
 * Holds one extra tab menu entry (title, url, icon, status) and caches it as JSON under
 * "tabExMenu" in the "config" shared preferences. saveTabExMenuInfo and clearTabExMenuInfo read
 * the cached copy before writing and compare it with the new state. They post
 * EUser_Tab_Ex_Menu_Changed on the default EventBus only when a valid menu appears, disappears or
 * changes. An entry counts as valid when it has a usable url and a status other than "0".
 */
package com.zy.openchat.core.model.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;

import org.greenrobot.eventbus.EventBus;

public class TabExMenuInfo implements Parcelable {

    public String title;
    public String url;
    public String icon;
    /**
     * A status of "0" disables the entry; null or any other value leaves it enabled.
     */
    public String status;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.icon);
        dest.writeString(this.status);
    }

    public TabExMenuInfo() {
    }

    protected TabExMenuInfo(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.icon = in.readString();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<TabExMenuInfo> CREATOR = new Parcelable.Creator<TabExMenuInfo>() {
        @Override
        public TabExMenuInfo createFromParcel(Parcel source) {
            return new TabExMenuInfo(source);
        }

        @Override
        public TabExMenuInfo[] newArray(int size) {
            return new TabExMenuInfo[size];
        }
    };

    public static boolean hasConfiguredUrl(String url) {
        if (url == null) return false;

        String trimmedUrl = url.trim();
        if (trimmedUrl.length() == 0) return false;

        if ("null".equalsIgnoreCase(trimmedUrl)
                || "undefined".equalsIgnoreCase(trimmedUrl)
                || "http://".equalsIgnoreCase(trimmedUrl)
                || "https://".equalsIgnoreCase(trimmedUrl)) {
            return false;
        }

        return true;
    }

    public boolean isValid() {
        // For example, a usable url with status null or "1" is valid, but the same url with status
        // "0" is not.
        return hasConfiguredUrl(url) && !"0".equals(status);
    }

    public static TabExMenuInfo getTabExMenuInfo() {
        // Returns null when nothing is cached; otherwise each call parses the stored JSON into a
        // new instance.
        String cacheInfo = App.getInstanse().getSharedPreferences("config", Context.MODE_PRIVATE).getString("tabExMenu", null);
        return cacheInfo != null ? new Gson().fromJson(cacheInfo, TabExMenuInfo.class) : null;
    }

    public static void clearTabExMenuInfo() {
        // Read before removal so the check below can tell whether a valid menu was cached.
        TabExMenuInfo cacheInfo = getTabExMenuInfo();
        SharedPreferences.Editor editor = App.getInstanse().getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.remove("tabExMenu");
        // apply writes to disk asynchronously, but later reads of these preferences already see
        // the removal.
        editor.apply();

        // No event is posted when the cache was empty or held an invalid entry.
        if (null != cacheInfo && cacheInfo.isValid()) {
            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Tab_Ex_Menu_Changed, null));
        }
    }

    public static void saveTabExMenuInfo(TabExMenuInfo tabExMenuInfo) {
        // A null or invalid entry is handled as a removal, so only valid entries get cached.
        if (null == tabExMenuInfo || !tabExMenuInfo.isValid()) {
            clearTabExMenuInfo();
            return;
        }

        // The previous entry must be read before it is overwritten, because every comparison below
        // uses it.
        TabExMenuInfo cacheInfo = getTabExMenuInfo();
        String cacheJson = new Gson().toJson(tabExMenuInfo);
        SharedPreferences.Editor editor = App.getInstanse().getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putString("tabExMenu", cacheJson);
        editor.apply();

        // The first valid entry after an empty cache always posts a change.
        if (cacheInfo == null) {
            if (tabExMenuInfo.isValid()) {
                EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Tab_Ex_Menu_Changed, null));
            }
            return;
        }

        // Posts when the entry switches between valid and invalid.
        if (tabExMenuInfo.isValid() != cacheInfo.isValid()) {
            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Tab_Ex_Menu_Changed, null));
        }

        // cacheInfo和tabExMenuInfo都是有效的
        if (tabExMenuInfo.isValid() && cacheInfo.isValid()) {
            // Null icon and status compare as "", so a change between null and "" posts nothing.
            // url needs no such guard, because isValid already requires it to be non-null.
            String newStatus = tabExMenuInfo.status == null ? "" : tabExMenuInfo.status;
            String cacheStatus = cacheInfo.status == null ? "" : cacheInfo.status;

            String newIcon = tabExMenuInfo.icon == null ? "" : tabExMenuInfo.icon;
            String cacheIcon = cacheInfo.icon == null ? "" : cacheInfo.icon;
            // Any difference in title, url, icon or status posts one event. For example, only the
            // icon changing from "a.png" to "b.png" is enough.
            if (!(tabExMenuInfo.title == null ? cacheInfo.title == null : tabExMenuInfo.title.equals(cacheInfo.title))
                    || !tabExMenuInfo.url.equals(cacheInfo.url)
                    || !newIcon.equals(cacheIcon)
                    || !newStatus.equals(cacheStatus)
                    ) {
                EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Tab_Ex_Menu_Changed, null));
            }
        }
    }
}
