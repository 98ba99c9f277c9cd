/*
 * Keeps the accounts signed in on this device, each identified by its TDLib data directory, and
 * which directory is current, stored as JSON in a private preferences file. users() loads both the
 * list and the current directory on first use, and the public instance methods reach state through
 * it before reading or changing anything. login, updateCurrentUserPhone and logout change the list
 * in memory and then save() writes both keys back together. Instance methods lock the singleton,
 * and cleanDestroyFolder takes the same lock while it reads the list, then deletes folders under
 * files/tdlib that nothing claims.
 */
package com.zy.openchat.core.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zy.openchat.App;
import com.zy.openchat.core.model.user.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 本机已登录账号的管理：保存的账号、当前账号及其 TDLib 数据目录
 */
public class AuthUserManager {
    private static final String SP_NAME = "AuthUserManager";
    private static final String KEY_USERS = "auth_users";
    private static final String KEY_CURRENT = "current_data_directory";
    private static final String DATA_ROOT = "tdlib";

    private static volatile AuthUserManager authUserManager;

    private final Gson gson = new Gson();
    private List<AuthUserInfo> users;
    /**
     * Null means no account is current. It is read from preferences inside users(), so it holds
     * the stored value only after users() has run once.
     */
    private String currentDirectory;

    private AuthUserManager() {
    }

    public static AuthUserManager getAuthUserManager() {
        if (authUserManager == null) {
            synchronized (AuthUserManager.class) {
                if (authUserManager == null) {
                    authUserManager = new AuthUserManager();
                }
            }
        }
        return authUserManager;
    }

    /**
     * 当前登录的账号，未登录时为 null
     */
    public synchronized AuthUserInfo currentAuthUser() {
        // This call must come first. The argument currentDirectory is evaluated before find runs
        // its own users() call, so on the very first call without this line the unloaded null
        // would be passed and no current user would be reported.
        users();
        return find(currentDirectory);
    }

    /**
     * 登录成功：保存账号及其数据目录，并设为当前账号
     */
    public synchronized void login(String account, String dataDirectory) {
        // An entry with the same directory is reused. Logging in again to one directory therefore
        // updates its account and login time instead of adding a second entry for it.
        AuthUserInfo info = find(dataDirectory);
        if (info == null) {
            info = new AuthUserInfo();
            info.data_directory = dataDirectory;
            users().add(info);
        }
        info.account = account;
        info.loginTime = System.currentTimeMillis();
        currentDirectory = dataDirectory;
        save();
    }

    /**
     * 更新当前账号绑定的手机号
     */
    public synchronized void updateCurrentUserPhone(String phone) {
        AuthUserInfo info = currentAuthUser();
        if (info == null) {
            return;
        }
        info.phone = phone;
        save();
    }

    /**
     * 退出登录：移除当前账号，它的数据目录留给 cleanDestroyFolder 删除
     */
    public synchronized void logout() {
        AuthUserInfo info = currentAuthUser();
        if (info != null) {
            users().remove(info);
        }
        currentDirectory = null;
        save();
    }

    /**
     * 新建一个 TDLib 数据目录（还没有登录账号时使用）
     */
    public static String create_data_directory() {
        File dir = new File(dataRoot(), String.valueOf(System.currentTimeMillis()));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 删除数据根目录下已废弃的目录：既不属于保存的账号，也不是 TDLib 正在使用的
     */
    public static void cleanDestroyFolder() {
        // listFiles returns null when the root folder does not exist or cannot be listed; there is
        // then nothing to clean and nothing is deleted.
        File[] dirs = dataRoot().listFiles();
        if (dirs == null) {
            return;
        }
        Set<String> keep = new HashSet<>();
        AuthUserManager manager = getAuthUserManager();
        synchronized (manager) {
            for (AuthUserInfo info : manager.users()) {
                keep.add(info.data_directory);
            }
        }
        // The directory TDLib was last configured with is kept as well; sendTdlibParameters stores
        // it in UserInfo. A folder in use before any login has been saved, such as one from
        // create_data_directory, is therefore not deleted.
        keep.add(UserInfo.getUserInfo().data_directory);
        for (File dir : dirs) {
            // Folders are matched by exact absolute-path string, so a saved directory is kept only
            // if it was recorded in the same absolute form that create_data_directory returns.
            if (!keep.contains(dir.getAbsolutePath())) {
                FileUtils.delete(dir);
            }
        }
    }

    private static File dataRoot() {
        return new File(App.getInstanse().getFilesDir(), DATA_ROOT);
    }

    private AuthUserInfo find(String dataDirectory) {
        if (TextUtils.isEmpty(dataDirectory)) {
            return null;
        }
        for (AuthUserInfo info : users()) {
            if (TextUtils.equals(info.data_directory, dataDirectory)) {
                return info;
            }
        }
        return null;
    }

    private SharedPreferences preferences() {
        return App.getInstanse().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private List<AuthUserInfo> users() {
        if (users == null) {
            String json = preferences().getString(KEY_USERS, null);
            if (json != null) {
                users = gson.fromJson(json, new TypeToken<List<AuthUserInfo>>() {
                }.getType());
            }
            // Gson gives null when the stored JSON is null; this falls back to an empty list, so
            // users() returns a non-null list from here on.
            if (users == null) {
                users = new ArrayList<>();
            }
            currentDirectory = preferences().getString(KEY_CURRENT, null);
        }
        return users;
    }

    private void save() {
        preferences().edit()
                .putString(KEY_USERS, gson.toJson(users()))
                .putString(KEY_CURRENT, currentDirectory)
                .apply();
    }
}
