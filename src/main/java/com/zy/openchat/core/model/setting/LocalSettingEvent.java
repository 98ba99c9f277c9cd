/*
 * Carries one changed setting key in a public field that the constructor sets.
 */
package com.zy.openchat.core.model.setting;

/**
 * 本地配置变更通知
 * 列出更改配置的键值
 */
public class LocalSettingEvent {
    public  String SpuKey;

    public LocalSettingEvent(String spuKey) {
        SpuKey = spuKey;
    }
}
