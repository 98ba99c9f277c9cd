/*
 * Looks up this app's own PackageInfo and returns its versionCode.
 */
package com.ja.openchat.ui.update;

import android.content.Context;
import android.content.pm.PackageManager;

public class UpdateUtil {

    /**
     * 当前安装的版本号，查询新版本时带给服务器
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0 when the package manager cannot find the app's own package.
            return 0;
        }
    }
}
