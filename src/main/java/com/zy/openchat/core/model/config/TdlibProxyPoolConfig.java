/*
 * Wraps the proxy list from the backend with cache and selection metadata. hasValidProxies and
 * isExpired decide whether the pool is usable and fresh. findProxyById and containsPath resolve
 * ids built from TdlibProxyConfig.getProxyId. isNewerThan decides whether one pool differs from or
 * supersedes another, checking generation numbers first and then a fingerprint from
 * computeFingerprint.
 */
package com.zy.openchat.core.model.config;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * TDLib 代理池配置模型，包含多个代理配置和元数据
 */
public class TdlibProxyPoolConfig {
    /** 是否启用代理池 */
    public boolean enabled = true;

    /** 配置下发时间戳 */
    @SerializedName(value = "updated_at", alternate = "updatedAt")
    public long updatedAt;

    /** 建议缓存 TTL（秒），默认 30 分钟 */
    public long ttlSeconds = 1800;

    /** 配置指纹，用于判断是否变更 */
    public String fingerprint = "";

    /** 上报地址（可选） */
    public String reportUrl = "";

    /** 代理列表 */
    public List<TdlibProxyConfig> proxies = new ArrayList<>();

    /** 配置代数，代数大者较新 */
    public long generation;

    /** 当前代理 ID */
    public String currentProxyId;

    /** 当前路径 ID */
    public String currentPathId;

    /** 最近一次成功的代理 ID */
    public String lastSuccessProxyId;

    /** 最近一次拉取配置的时间，毫秒时间戳 */
    public long fetchedAt;

    /** 当前配置来自默认兜底 */
    public boolean fromDefaultFallback;

    /** 是否至少有一条有效代理配置 */
    public boolean hasValidProxies() {
        // A disabled pool reports no valid proxies even when its entries are valid. One enabled,
        // valid entry is enough for true, and cooldown is not checked here.
        if (!enabled || proxies == null || proxies.isEmpty()) {
            return false;
        }
        for (TdlibProxyConfig config : proxies) {
            if (config != null && config.isEnabled() && config.isValid()) {
                return true;
            }
        }
        return false;
    }

    /** 配置是否过期 */
    public boolean isExpired() {
        // A non-positive TTL, or a pool never stamped with fetchedAt, never expires.
        if (ttlSeconds <= 0 || fetchedAt <= 0) {
            return false;
        }
        // The TTL is in seconds, so the default 1800 expires 1,800,000 ms after fetchedAt.
        return System.currentTimeMillis() - fetchedAt > ttlSeconds * 1000L;
    }

    public TdlibProxyConfig findProxyById(String proxyId) {
        if (TextUtils.isEmpty(proxyId) || proxies == null) {
            return null;
        }
        for (TdlibProxyConfig config : proxies) {
            if (config == null) {
                continue;
            }
            // Matches against the computed id, so an entry without an explicit id is found by its
            // server:port:type key.
            if (TextUtils.equals(config.getProxyId(), proxyId)) {
                return config;
            }
        }
        return null;
    }

    public boolean isNewerThan(TdlibProxyPoolConfig other) {
        if (other == null) {
            return true;
        }
        // A higher generation wins only when both sides have a positive one. In every other case,
        // including an equal or lower generation here, the decision falls through to fingerprints.
        if (generation > 0 && other.generation > 0 && generation > other.generation) {
            return true;
        }
        // A missing fingerprint is computed from the proxies, and the result is compared with the
        // other side's sent or computed value.
        String currentFingerprint = TextUtils.isEmpty(fingerprint)
                ? computeFingerprint()
                : fingerprint;
        String otherFingerprint = TextUtils.isEmpty(other.fingerprint)
                ? other.computeFingerprint()
                : other.fingerprint;
        // Any fingerprint difference returns true, whichever side has the lower generation; equal
        // fingerprints return false.
        return !TextUtils.equals(currentFingerprint, otherFingerprint);
    }

    /**
     * Each non-null proxy adds its id, trimmed server, port, target port and valid hosts, ending
     * with ';'. For example, generation 5 and one proxy on host:443 with hosts {"a"} give
     * "5|host:443:mtproto,host,443,12443,a;". The secret, credentials, enabled flag and health
     * fields are not part of it.
     */
    public String computeFingerprint() {
        StringBuilder sb = new StringBuilder();
        sb.append(generation).append('|');
        if (proxies == null) {
            // With no proxy list only the generation prefix remains, e.g. "5|".
            return sb.toString();
        }
        for (TdlibProxyConfig config : proxies) {
            if (config == null) {
                continue;
            }
            sb.append(config.getProxyId()).append(',');
            sb.append(config.server == null ? "" : config.server.trim()).append(',');
            sb.append(config.port).append(',');
            sb.append(config.getTargetPort());
            String[] serverHosts = config.getValidServerHosts();
            if (serverHosts != null) {
                for (String host : serverHosts) {
                    sb.append(',').append(host);
                }
            }
            sb.append(';');
        }
        return sb.toString();
    }

    /**
     * Path ids take the form proxyId:host and are built only from enabled, valid proxies and their
     * valid hosts. For example, "host:443:mtproto:a" matches a proxy with id "host:443:mtproto"
     * that lists host "a".
     */
    public boolean containsPath(String pathId) {
        if (TextUtils.isEmpty(pathId) || proxies == null) {
            return false;
        }
        for (TdlibProxyConfig config : proxies) {
            if (config == null || !config.isEnabled() || !config.isValid()) {
                continue;
            }
            String[] serverHosts = config.getValidServerHosts();
            // Proxies without server hosts offer no paths.
            if (serverHosts == null) {
                continue;
            }
            for (String host : serverHosts) {
                String candidatePathId = config.getProxyId() + ":" + host;
                if (TextUtils.equals(pathId, candidatePathId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
