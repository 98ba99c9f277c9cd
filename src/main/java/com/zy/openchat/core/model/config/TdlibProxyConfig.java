/*
 * Describes one TDLib proxy entry parsed from backend JSON, together with client-side health state
 * kept on the same object. getType and isValid normalise and check the configuration. getProxyId
 * gives the key the pool uses to find entries. markSuccess and markFailure update the failure
 * count and a cooldown window that isAvailableNow consults, while getTargetPort and
 * getValidServerHosts clean up optional fields.
 */
package com.zy.openchat.core.model.config;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * TDLib 代理配置模型（与后端下发的 JSON 字段一致）
 * JSON 示例：{"type":"mtproto","server":"203.0.113.4","port":443,"secret":"EEabc...","enabled":true}
 */
public class TdlibProxyConfig {
    public static final String TYPE_MTPROTO = "mtproto";
    public static final String TYPE_SOCKS5 = "socks5";

    /**
     * 30 seconds: each failure pushes cooldownUntil this far past the failure time.
     */
    public static final long DEFAULT_COOLDOWN_MS = 30_000L;
    public static final int DEFAULT_TARGET_PORT = 12443;

    /** 代理类型：mtproto / socks5 */
    public String type = TYPE_MTPROTO;

    /** 服务器地址 (IP 或域名) */
    public String server;

    /** 端口 */
    public int port;

    /** 目标端口（默认 12443） */
    @SerializedName(value = "target_port", alternate = {"targetPort"})
    public int targetPort;

    /** MTProto 代理专用：secret 密钥 */
    public String secret;

    /** SOCKS5 代理专用：用户名 */
    public String username;

    /** SOCKS5 代理专用：密码 */
    public String password;

    /** 同一 server IP 上的 DC 子域名列表（可选） */
    @SerializedName(value = "ServerHosts", alternate = {"serverHosts", "server_hosts"})
    public String[] serverHosts;

    /**
     * 后端上报地址（可选）。
     * JSON 字段支持 reportUrl / report_url。
     */
    @SerializedName(value = "reportUrl", alternate = {"report_url"})
    public String reportUrl;

    /** 是否启用 */
    public boolean enabled;

    /** 优先级 */
    public int priority;

    /** 权重 */
    public int weight = 1;

    /** 后端下发的唯一 ID；为空时使用 server:port:type 兜底 */
    public String id;

    /** 客户端连续失败次数，成功后重置 */
    public int failCount;

    /** 冷却截止时间，毫秒时间戳 */
    public long cooldownUntil;

    /** 最近一次成功时间，毫秒时间戳 */
    public long lastSuccessAt;

    /** 最近一次失败时间，毫秒时间戳 */
    public long lastFailureAt;

    /** 最近一次失败原因 */
    public String lastError;

    public boolean isEnabled() {
        return enabled;
    }

    /** 基本校验：server 和 port 必须有效，MTProto 还需要 secret */
    public boolean isValid() {
        if (!enabled) return false;
        // The port must lie in 1..65535, so 0 or 70000 fails.
        if (TextUtils.isEmpty(server) || port <= 0 || port > 65535) return false;
        // Matching uses the normalised type, so a missing type is checked as MTProto and needs a
        // secret.
        if (TYPE_MTPROTO.equalsIgnoreCase(getType())) {
            return !TextUtils.isEmpty(secret);
        }
        // SOCKS5: 用户名/密码可选
        return true;
    }

    public String getType() {
        // For example, null or "" gives "mtproto", and " SOCKS5 " gives "socks5".
        return TextUtils.isEmpty(type) ? TYPE_MTPROTO : type.trim().toLowerCase();
    }

    public String getProxyId() {
        if (!TextUtils.isEmpty(id)) {
            return id.trim();
        }
        // Fallback key built from the trimmed server, the port and the normalised type. For
        // example, server " host ", port 443 and no type give "host:443:mtproto".
        return (server == null ? "" : server.trim())
                + ":" + port
                + ":" + getType();
    }

    public boolean isAvailableNow() {
        // Both the configuration and the cooldown must pass, so a valid proxy that failed within
        // the last 30 seconds is unavailable.
        return isEnabled() && isValid() && !isInCooldown();
    }

    public boolean isInCooldown() {
        // The value must be strictly later than now; the 0 set by markSuccess never counts as
        // cooldown.
        return cooldownUntil > System.currentTimeMillis();
    }

    /**
     * Clears the failure streak and the cooldown, so the proxy is usable again at once.
     */
    public void markSuccess() {
        failCount = 0;
        cooldownUntil = 0L;
        lastError = "";
        lastSuccessAt = System.currentTimeMillis();
    }

    public void markFailure(String error) {
        failCount++;
        lastError = error == null ? "" : error;
        lastFailureAt = System.currentTimeMillis();
        // For example, a failure at time T blocks the proxy until T + 30000 ms. A repeated failure
        // restarts the window from its own time rather than adding to it.
        cooldownUntil = lastFailureAt + DEFAULT_COOLDOWN_MS;
    }

    /** 获取目标端口（默认 12443） */
    public int getTargetPort() {
        // Out-of-range values fall back to 12443: 0, -1 or 70000 give 12443, while 8443 stays.
        return targetPort > 0 && targetPort <= 65535 ? targetPort : DEFAULT_TARGET_PORT;
    }

    /** 获取有效的 DC 子域名列表 */
    public String[] getValidServerHosts() {
        // Returns null rather than an empty array when nothing usable is configured, so callers
        // must check for null.
        if (serverHosts == null || serverHosts.length == 0) return null;
        List<String> valid = new ArrayList<>();
        for (String host : serverHosts) {
            // Null, empty and whitespace-only entries are dropped and the rest are trimmed; for
            // example, {" a ", " ", null} gives {"a"}.
            if (!TextUtils.isEmpty(host)) {
                String trimmed = host.trim();
                if (!TextUtils.isEmpty(trimmed)) {
                    valid.add(trimmed);
                }
            }
        }
        return valid.isEmpty() ? null : valid.toArray(new String[0]);
    }
}
