/*
 * Records which red-packet ids the current account has opened, stored as a JSON set in a private
 * preferences file under that account's data directory as key. openedIds() compares the current
 * account from AuthUserManager with the key of the set held in memory and reloads when they
 * differ, so queries and appends act on whichever account is current. appendId writes the whole
 * set back. clean empties only the memory copy; stored sets stay.
 */
package com.zy.openchat.core.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zy.openchat.App;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录当前账号已打开过的红包，按账号的数据目录分别保存
 */
public class RedPacketManager {
    private static final String SP_NAME = "RedPacketOpened";

    private static volatile RedPacketManager redPacketManager;

    private final Gson gson = new Gson();
    private final Set<Long> openedIds = new HashSet<>();
    /**
     * Data directory whose saved set openedIds currently holds; null when no account is current or
     * after clean.
     */
    private String loadedKey;

    private RedPacketManager() {
    }

    public static RedPacketManager getRedPacketManager() {
        if (redPacketManager == null) {
            synchronized (RedPacketManager.class) {
                if (redPacketManager == null) {
                    redPacketManager = new RedPacketManager();
                }
            }
        }
        return redPacketManager;
    }

    /**
     * 红包是否已打开过
     */
    public synchronized boolean isOpendById(long redPacketId) {
        return openedIds().contains(redPacketId);
    }

    /**
     * 记录一个已打开的红包
     */
    public synchronized void appendId(long redPacketId) {
        // openedIds() runs first and refreshes loadedKey. A duplicate id is not written again, and
        // with no current account the id is kept in memory only.
        if (openedIds().add(redPacketId) && loadedKey != null) {
            preferences().edit().putString(loadedKey, gson.toJson(openedIds)).apply();
        }
    }

    /**
     * 退出登录时清空内存中的记录
     */
    public synchronized void clean() {
        openedIds.clear();
        loadedKey = null;
    }

    private Set<Long> openedIds() {
        AuthUserInfo user = AuthUserManager.getAuthUserManager().currentAuthUser();
        String key = user == null ? null : user.data_directory;
        // For example, after switching from one account to another, the first call here clears the
        // first account's ids and loads the second account's saved set.
        if (!TextUtils.equals(key, loadedKey)) {
            openedIds.clear();
            loadedKey = key;
            String json = key == null ? null : preferences().getString(key, null);
            if (json != null) {
                Set<Long> saved = gson.fromJson(json, new TypeToken<Set<Long>>() {
                }.getType());
                if (saved != null) {
                    openedIds.addAll(saved);
                }
            }
        }
        return openedIds;
    }

    private SharedPreferences preferences() {
        return App.getInstanse().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
