/*
 * Plain holder for the server's new-version reply; UpdateManager reads every field to decide,
 * label and fetch the download.
 */
package com.ja.openchat.ui.update;

/**
 * 服务器返回的新版本信息
 */
public class UpdateInfo {
    public boolean hasUpdate;
    public int versionCode;
    public String versionName;
    public String url;
}
