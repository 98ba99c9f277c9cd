/*
 * Process-wide holder for media preferences read from SPUtils: whether GIFs auto-play and which
 * file kinds may auto-download on mobile data or wifi. The values are loaded once, when the
 * singleton is built. The init methods are public and can be called again to reload after the
 * stored settings change. canDownload combines these flags with the current network type to decide
 * whether a file of a given type may download.
 */
package com.ja.openchat.ui.me;

import android.text.TextUtils;

import com.dueeeke.videoplayer.util.PlayerUtils;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.util.SPUtils;

public class SettingManager {

    /**
     * volatile makes a fully built instance visible to other threads before getInstance stops
     * locking.
     */
    private volatile static SettingManager manager;
    private boolean autoPlayGif = true;//自动播放gif

    private boolean mobileImageEnable = false;
    private boolean mobileVideoEnable = false;
    private boolean mobileFileEnable = false;

    private boolean wifiImageEnable = false;
    private boolean wifiVideoEnable = false;
    private boolean wifiFileEnable = false;

    /**
     * Double-checked locking: only the first callers synchronize; later calls return the stored
     * instance without a lock.
     */
    public static SettingManager getInstance() {
        //第一重判断
        if (manager == null) {  //锁代码块
            synchronized (SettingManager.class) {
                if (manager == null) {  //第二重判断
                    manager = new SettingManager();
                }
            }
        }
        return manager;
    }

    //私有化构造方法
    private SettingManager() {
        // Loads the stored preferences during construction, so the first getInstance call reads
        // SPUtils.
        init();
    }

    private void init() {
        initNetworkDownload();
        initPlayGif();
    }

    public boolean isAutoPlayGif() {
        return autoPlayGif;
    }

    public void initPlayGif() {
        this.autoPlayGif = SPUtils.getBoolean(App.getInstanse(), "spu_auto_play_gif", true);
    }

    /**
     * The stored value is a string of digits: "0" enables images, "1" videos and "2" files. For
     * example, "02" gives images and files but no video. Missing keys fall back to
     * UseMobileNetworkActivity.ALL_OPEN.
     */
    public void initNetworkDownload() {
        String mobileNetwork = SPUtils.getString(App.getInstanse(), "spu_use_mobile_network",
                UseMobileNetworkActivity.ALL_OPEN);
        // Flags are cleared before parsing, so a reload drops any kind no longer listed.
        mobileImageEnable = false;
        mobileVideoEnable = false;
        mobileFileEnable = false;

        // An empty stored string leaves all three flags false.
        if (!TextUtils.isEmpty(mobileNetwork)) {
            if (mobileNetwork.contains(String.valueOf(0))) {
                mobileImageEnable = true;
            }
            if (mobileNetwork.contains(String.valueOf(1))) {
                mobileVideoEnable = true;
            }
            if (mobileNetwork.contains(String.valueOf(2))) {
                mobileFileEnable = true;
            }
        }

        String wifiNetwork = SPUtils.getString(App.getInstanse(), "spu_use_wifi_network",
                UseMobileNetworkActivity.ALL_OPEN);
        wifiImageEnable = false;
        wifiVideoEnable = false;
        wifiFileEnable = false;

        if (!TextUtils.isEmpty(wifiNetwork)) {
            if (wifiNetwork.contains(String.valueOf(0))) {
                wifiImageEnable = true;
            }
            if (wifiNetwork.contains(String.valueOf(1))) {
                wifiVideoEnable = true;
            }
            if (wifiNetwork.contains(String.valueOf(2))) {
                wifiFileEnable = true;
            }
        }
    }

    /**
     * Null and the listed types (group and profile photos, audio, voice, animations) are always
     * allowed, whatever the network or settings.
     */
    public boolean canDownload(TelegramManager.FileType type) {
        if (type == null || type == TelegramManager.FileType.FileType_Group_Photo
                || type == TelegramManager.FileType.FileType_Photo
                || type == TelegramManager.FileType.FileType_Message_Audio
                || type == TelegramManager.FileType.FileType_Message_Voice
                || type == TelegramManager.FileType.FileType_Message_Animation)
            return true;

        // Uses the player library's network classification.
        int networkType = PlayerUtils.getNetworkType(App.getInstanse());
        // Network types 1, 2 and -1 allow every type without checking the user settings.
        if (networkType == 1 || networkType == 2 || networkType == -1) {
            return true;
        }

        //网络类型4按移动网络设置判断，其余按wifi设置判断
        if (networkType == 4) {
            // Message photos and preview photos share the image flag.
            if ((type == TelegramManager.FileType.FileType_Message_Photo || type == TelegramManager.FileType.FileType_Message_Preview_Photo) && mobileImageEnable) {
                return true;
            }
            if (type == TelegramManager.FileType.FileType_Message_Video && mobileVideoEnable) {
                return true;
            }
            if (type == TelegramManager.FileType.FileType_Message_Document && mobileFileEnable) {
                return true;
            }
            // On type 4, any type not matched above, or matched with its flag off, is refused.
            return false;
        }

        // Every network type not handled above is checked against the wifi flags.
        if ((type == TelegramManager.FileType.FileType_Message_Photo || type == TelegramManager.FileType.FileType_Message_Preview_Photo) && wifiImageEnable) {
            return true;
        }
        if (type == TelegramManager.FileType.FileType_Message_Video && wifiVideoEnable) {
            return true;
        }
        if (type == TelegramManager.FileType.FileType_Message_Document && wifiFileEnable) {
            return true;
        }

        return false;
    }
}
