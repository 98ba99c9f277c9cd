/*
 * Settings for the fallback tunnel; they are usable only when enabled is true and the endpoint is
 * non-empty.
 */
package com.zy.openchat.core.route;

import android.text.TextUtils;

public class FallbackTunnelConfig {
    public boolean enabled;
    public String tunnelId = "fallback_tunnel";
    public String endpoint = "";
    public String token = "";
    public long estimatedReadyLatencyMs = 5000L;

    public boolean isAvailable() {
        return enabled && !TextUtils.isEmpty(endpoint);
    }

    /**
     * Copies the settings but sets no proxyConfig or source, so the returned candidate reports
     * isAvailable false until a proxyConfig is added.
     */
    public FallbackTunnelCandidate toCandidate() {
        FallbackTunnelCandidate candidate = new FallbackTunnelCandidate();
        candidate.tunnelId = tunnelId;
        candidate.endpoint = endpoint;
        candidate.token = token;
        candidate.estimatedReadyLatencyMs = estimatedReadyLatencyMs;
        return candidate;
    }
}
