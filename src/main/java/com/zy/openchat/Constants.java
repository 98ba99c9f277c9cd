/*
 * Holds app-wide values and small helpers: media sizing, the share address, reaction emoji
 * indexes, logging wrappers, the app ID lookup from manifest meta-data, and per-account storage
 * folders. The folder helpers resolve paths against the current user's data directory and create
 * folders as needed, so their results change with the logged-in account.
 */
package com.zy.openchat;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.ja.openchat.BuildConfig;
import com.lqr.emoji.EmojiManager;
import com.zy.openchat.core.model.user.UserInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class Constants {

    /**
     * 聊天里图片 / 视频的最大显示宽度（像素）
     */
    public static final int MEDIA_MAX_WIDTH = (int) (200 * Resources.getSystem().getDisplayMetrics().density);

    /**
     * 私聊 @ 的前缀 "dm@" 中 "dm" 的长度
     */
    public static final int DM_TEXT_LENGTH = 2;

    /**
     * 分享个人二维码的地址，切换服务器时会被改写
     */
    public static String KHostShareAddress = "http://" + (BuildConfig.ServerHosts.length > 0 ? BuildConfig.ServerHosts[0] : "") + "/user/share";

    /**
     * 二维码里用户 id 的加密口令
     */
    public static final String AesPassword = "openchat_qrcode_uid";

    /**
     * 消息长按时可选的表情回应（表情库中的序号）
     */
    public static final List<Integer> messageEmojiIndexs = Arrays.asList(0, 1, 2, 3, 4, 5);

    /**
     * The reaction id is passed straight to EmojiManager as the emoji index.
     */
    public static Drawable getReactionDrawableById(int reactionId) {
        return EmojiManager.getDrawable(App.getInstanse(), reactionId);
    }

    /**
     * 声网 App ID，配置在 AndroidManifest 的 meta-data AGORA_APP_ID 中
     */
    public static String getAgoraAppId() {
        // Any lookup failure, missing meta-data or missing key gives an empty string, never null.
        try {
            ApplicationInfo info = App.getInstanse().getPackageManager()
                    .getApplicationInfo(App.getInstanse().getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                String appId = info.metaData.getString("AGORA_APP_ID");
                return appId == null ? "" : appId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void Logd(String tag, String msg) {
        // Debug messages are dropped in release builds, while Loge always logs.
        if (BuildConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void Loge(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static String userImagePath() {
        return userPath("images");
    }

    public static String userVideoPath() {
        return userPath("videos");
    }

    public static String userAudioPath() {
        return userPath("audios");
    }

    public static String userFilePath() {
        return userPath("files");
    }

    /**
     * 当前账号数据目录下的子目录，以 / 结尾
     */
    private static String userPath(String name) {
        // Falls back to a shared "common" folder under the app's files when the user has no data
        // directory.
        String base = UserInfo.getUserInfo().data_directory;
        if (TextUtils.isEmpty(base)) {
            base = new File(App.getInstanse().getFilesDir(), "common").getAbsolutePath();
        }
        File dir = new File(base, name);
        // A missing folder is created on each call before the path is returned.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly, e.g. a name after
        // <base>/images/.
        return dir.getAbsolutePath() + File.separator;
    }
}
