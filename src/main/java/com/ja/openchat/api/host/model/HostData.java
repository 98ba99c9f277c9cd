/*
 * Holds a main and a backup host list behind getters; with no setters, both stay null unless
 * filled reflectively.
 */
package com.ja.openchat.api.host.model;

import java.util.List;

/**
 * 主域名与备用域名列表
 */
public class HostData {
    private List<String> mainIps;
    private List<String> backupIps;

    public List<String> getMainIps() {
        return mainIps;
    }

    public List<String> getBackupIps() {
        return backupIps;
    }
}
