/*
 * Reads app information from the package manager and passes current-time calls on to
 * java.lang.System. Inside this package, this class's simple name hides java.lang.System.
 */
package com.zy.openchat.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zy.openchat.App;

/**
 * 系统 / 应用信息。与 java.lang.System 同名：本包内的 Kotlin 代码经由这里取当前时间。
 */
public final class System {

    private System() {
    }

    /**
     * 应用的版本名，取不到时为空串
     */
    public static String getAppVersionName() {
        // Both NameNotFoundException and a null versionName give an empty string, never null.
        try {
            App app = App.getInstanse();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static long currentTimeMillis() {
        return java.lang.System.currentTimeMillis();
    }
}
