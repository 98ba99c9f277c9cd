/*
 * Holds one resolved fallback tunnel: where it came from, its endpoint and the proxy config to
 * install. It counts as available only with a non-empty tunnelId and endpoint and a proxyConfig
 * that passes isValid.
 */
package com.zy.openchat.core.route;

import android.text.TextUtils;

import com.zy.openchat.core.model.config.TdlibProxyConfig;

public class FallbackTunnelCandidate {
    public String tunnelId = "fallback_tunnel";
    public String endpoint = "";
    public String token = "";
    public String source = "";
    public long estimatedReadyLatencyMs;
    public TdlibProxyConfig proxyConfig;

    public boolean isAvailable() {
        return !TextUtils.isEmpty(tunnelId)
                && !TextUtils.isEmpty(endpoint)
                && proxyConfig != null
                && proxyConfig.isValid();
    }

    /**
     * Prefers the proxy's id, e.g. "fallback_tunnel:eu1", over the trimmed tunnelId, and uses
     * "fallback_tunnel" when both are empty.
     */
    public String buildRouteId() {
        if (proxyConfig != null && !TextUtils.isEmpty(proxyConfig.getProxyId())) {
            return proxyConfig.getProxyId();
        }
        return TextUtils.isEmpty(tunnelId) ? "fallback_tunnel" : tunnelId.trim();
    }
}
