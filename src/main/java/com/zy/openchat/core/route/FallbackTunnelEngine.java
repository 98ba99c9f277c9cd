/*
 * Turns a fallback tunnel config into a proxy candidate and installs it in the proxy pool held by
 * TelegramManager. buildCandidate first tries to read the endpoint itself as a socks, socks5 or
 * mtproto URI. Only http and https endpoints are treated as descriptors; they are fetched over
 * HTTP and their JSON is turned into a proxy config. apply then merges that proxy into the pool by
 * proxy id, marks it current, enables the pool and saves it. Parsing, fetching and validation
 * failures produce null rather than an exception.
 */
package com.zy.openchat.core.route;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ja.openchat.api.host.HostRequestUtil;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.config.TdlibProxyConfig;
import com.zy.openchat.core.model.config.TdlibProxyPoolConfig;

import java.net.URI;
import java.util.ArrayList;

import okhttp3.Response;

public class FallbackTunnelEngine {
    private static final String TAG = "FallbackTunnelEngine";
    private static final int DEFAULT_TUNNEL_PRIORITY = 1000;
    private static final int DEFAULT_TUNNEL_WEIGHT = 100;

    /**
     * Returns null for a missing or unavailable config. The inline and remote branches never both
     * apply, since parseInlineCandidate rejects http and https endpoints and only those are
     * fetched. The remote branch makes a blocking network request.
     */
    public FallbackTunnelCandidate buildCandidate(FallbackTunnelConfig config, long estimatedLatencyMs) {
        if (config == null || !config.isAvailable()) {
            return null;
        }
        FallbackTunnelCandidate inline = parseInlineCandidate(config, estimatedLatencyMs);
        if (inline != null && inline.isAvailable()) {
            return inline;
        }
        if (isRemoteDescriptor(config.endpoint)) {
            FallbackTunnelCandidate remote = requestRemoteCandidate(config, estimatedLatencyMs);
            if (remote != null && remote.isAvailable()) {
                return remote;
            }
        }
        return null;
    }

    public boolean canApply(FallbackTunnelCandidate candidate) {
        return candidate != null && candidate.isAvailable();
    }

    /**
     * hardReinit and traceId only appear in the log line; this method restarts nothing itself. It
     * returns false without touching the pool when the candidate is not available.
     */
    public boolean apply(Context context, FallbackTunnelCandidate candidate, boolean hardReinit, String traceId) {
        if (!canApply(candidate)) {
            return false;
        }
        TdlibProxyPoolConfig pool = TelegramManager.getTelegramManager().getTdlibProxyPoolConfig();
        if (pool == null) {
            pool = new TdlibProxyPoolConfig();
        }
        if (pool.proxies == null) {
            pool.proxies = new ArrayList<>();
        }
        // The merge comes before currentProxyId is set, so the current id names an entry in
        // pool.proxies.
        mergeFallbackProxy(pool, candidate.proxyConfig);
        pool.enabled = true;
        pool.currentProxyId = candidate.proxyConfig.getProxyId();
        TelegramManager.getTelegramManager().saveTdlibProxyPoolConfig(pool);
        // The endpoint passes through redactEndpoint, and the token is not logged.
        Log.w(TAG, "FALLBACK_TUNNEL_APPLY traceId=" + traceId
                + " routeId=" + candidate.buildRouteId()
                + " endpoint=" + redactEndpoint(candidate.endpoint)
                + " source=" + candidate.source
                + " hardReinit=" + hardReinit);
        return true;
    }

    // Inline endpoints may carry credentials or secrets in user info or query; keep them out of logs.
    private String redactEndpoint(String endpoint) {
        if (TextUtils.isEmpty(endpoint)) {
            return "";
        }
        try {
            URI uri = URI.create(endpoint);
            if (uri.getRawUserInfo() == null && uri.getRawQuery() == null) {
                return endpoint;
            }
            return uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
        } catch (Exception e) {
            return "<unparsable>";
        }
    }

    /**
     * Accepts socks, socks5 and mtproto schemes, case-insensitively. Other schemes, empty
     * endpoints, descriptor URLs and results that fail isValid give null. URI.create throws on
     * malformed input; that is caught, logged and turned into null.
     */
    private FallbackTunnelCandidate parseInlineCandidate(FallbackTunnelConfig config, long estimatedLatencyMs) {
        String endpoint = config == null ? "" : config.endpoint;
        if (TextUtils.isEmpty(endpoint) || isRemoteDescriptor(endpoint)) {
            return null;
        }
        try {
            URI uri = URI.create(endpoint);
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                return null;
            }
            TdlibProxyConfig proxyConfig = new TdlibProxyConfig();
            proxyConfig.enabled = true;
            proxyConfig.priority = DEFAULT_TUNNEL_PRIORITY;
            proxyConfig.weight = DEFAULT_TUNNEL_WEIGHT;
            proxyConfig.server = uri.getHost();
            // getPort returns -1 when the endpoint names no port.
            proxyConfig.port = uri.getPort();
            proxyConfig.id = buildTunnelProxyId(config.tunnelId, proxyConfig.server, proxyConfig.port);
            if ("socks5".equalsIgnoreCase(scheme) || "socks".equalsIgnoreCase(scheme)) {
                proxyConfig.type = "socks5";
                String userInfo = uri.getUserInfo();
                if (!TextUtils.isEmpty(userInfo)) {
                    // Splits at the first colon only, so the password may itself contain colons;
                    // with no colon, the password becomes empty.
                    String[] pair = userInfo.split(":", 2);
                    proxyConfig.username = pair.length > 0 ? decodeUriValue(pair[0]) : "";
                    proxyConfig.password = pair.length > 1 ? decodeUriValue(pair[1]) : "";
                }
            } else if ("mtproto".equalsIgnoreCase(scheme)) {
                proxyConfig.type = "mtproto";
                String userInfo = uri.getUserInfo();
                // The secret is taken from the user info, then the raw query string, then the
                // config token.
                proxyConfig.secret = decodeUriValue(TextUtils.isEmpty(userInfo)
                        ? firstNonEmpty(uri.getQuery(), config.token)
                        : userInfo);
            } else {
                return null;
            }
            if (!proxyConfig.isValid()) {
                return null;
            }
            FallbackTunnelCandidate candidate = new FallbackTunnelCandidate();
            candidate.tunnelId = config.tunnelId;
            candidate.endpoint = endpoint;
            candidate.token = config.token;
            candidate.source = "inline";
            // Negative estimates are clamped to zero.
            candidate.estimatedReadyLatencyMs = Math.max(estimatedLatencyMs, 0L);
            candidate.proxyConfig = proxyConfig;
            return candidate;
        } catch (Exception e) {
            Log.w(TAG, "parse fallback tunnel inline endpoint failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fetches the descriptor through HostRequestUtil, using the URL from buildRequestUrl.
     * Unsuccessful responses, empty bodies, unparsable JSON and proxies that fail isValid all give
     * null.
     */
    private FallbackTunnelCandidate requestRemoteCandidate(FallbackTunnelConfig config, long estimatedLatencyMs) {
        try {
            String requestUrl = buildRequestUrl(config);
            Response response = HostRequestUtil.getInstance().getData(requestUrl);
            if (response == null || !response.isSuccessful() || response.body() == null) {
                Log.w(TAG, "request fallback tunnel descriptor failed, code="
                        + (response == null ? -1 : response.code()));
                return null;
            }
            String body = response.body().string();
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            // The body may wrap the descriptor in a "data" object or be the descriptor itself.
            // When the wrapper yields no data, the whole body is parsed again as a bare
            // descriptor.
            RemoteTunnelResponse parsed = new Gson().fromJson(body, RemoteTunnelResponse.class);
            RemoteTunnelData remote = parsed == null || parsed.data == null ? null : parsed.data;
            if (remote == null) {
                remote = new Gson().fromJson(body, RemoteTunnelData.class);
            }
            if (remote == null) {
                return null;
            }
            TdlibProxyConfig proxyConfig = remote.toProxyConfig(config.tunnelId, config.token);
            if (proxyConfig == null || !proxyConfig.isValid()) {
                return null;
            }
            FallbackTunnelCandidate candidate = new FallbackTunnelCandidate();
            // Prefers the descriptor's own id, trimmed, over the configured tunnel id.
            candidate.tunnelId = TextUtils.isEmpty(remote.id) ? config.tunnelId : remote.id.trim();
            candidate.endpoint = config.endpoint;
            candidate.token = config.token;
            candidate.source = "remote";
            // The descriptor's latency wins when positive; otherwise the caller's estimate is
            // used, clamped to zero.
            candidate.estimatedReadyLatencyMs = remote.estimatedReadyLatencyMs > 0
                    ? remote.estimatedReadyLatencyMs
                    : Math.max(estimatedLatencyMs, 0L);
            candidate.proxyConfig = proxyConfig;
            return candidate;
        } catch (Exception e) {
            Log.w(TAG, "request fallback tunnel descriptor error: " + e.getMessage());
            return null;
        }
    }

    /**
     * Matching by id means applying the same tunnel again updates its entry instead of adding a
     * duplicate.
     */
    private void mergeFallbackProxy(TdlibProxyPoolConfig pool, TdlibProxyConfig proxyConfig) {
        TdlibProxyConfig existing = pool.findProxyById(proxyConfig.getProxyId());
        if (existing != null) {
            copyProxyFields(existing, proxyConfig);
        } else {
            pool.proxies.add(proxyConfig);
        }
    }

    /**
     * Copies field by field so the object already in pool.proxies is updated in place, and every
     * reference to it sees the new values.
     */
    private void copyProxyFields(TdlibProxyConfig target, TdlibProxyConfig source) {
        target.enabled = source.enabled;
        target.id = source.id;
        target.server = source.server;
        target.port = source.port;
        target.type = source.type;
        target.username = source.username;
        target.password = source.password;
        target.secret = source.secret;
        target.priority = source.priority;
        target.weight = source.weight;
        target.serverHosts = source.serverHosts;
    }

    /**
     * Appends token only when it is set, tunnel_id defaulting to "fallback_tunnel", and the
     * current epoch milliseconds as timestamp, so each request URL differs. Uri.Builder
     * percent-encodes the values.
     */
    private String buildRequestUrl(FallbackTunnelConfig config) {
        Uri.Builder uri = Uri.parse(config.endpoint).buildUpon();
        if (!TextUtils.isEmpty(config.token)) {
            uri.appendQueryParameter("token", config.token);
        }
        uri.appendQueryParameter("tunnel_id", TextUtils.isEmpty(config.tunnelId) ? "fallback_tunnel" : config.tunnelId);
        uri.appendQueryParameter("timestamp", String.valueOf(System.currentTimeMillis()));
        return uri.build().toString();
    }

    private boolean isRemoteDescriptor(String endpoint) {
        return endpoint != null && (endpoint.startsWith("https://") || endpoint.startsWith("http://"));
    }

    private String buildTunnelProxyId(String tunnelId, String server, int port) {
        return "fallback_tunnel:"
                + firstNonEmpty(tunnelId, "default")
                + ":"
                + firstNonEmpty(server, "unknown")
                + ":"
                + port;
    }

    /**
     * Percent-decodes with Uri.decode; null or empty input gives "".
     */
    private String decodeUriValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return Uri.decode(value);
    }

    /**
     * Returns value when it is non-empty, otherwise fallback, and turns a null fallback into "".
     */
    private String firstNonEmpty(String value, String fallback) {
        return !TextUtils.isEmpty(value) ? value : fallback == null ? "" : fallback;
    }

    /**
     * Wrapper shape {"data": {...}} for the descriptor response.
     */
    private static class RemoteTunnelResponse {
        @SerializedName("data")
        RemoteTunnelData data;
    }

    /**
     * Descriptor fields as the server sends them; server_hosts also accepts the keys serverHosts
     * and ServerHosts. Numeric fields missing from the JSON stay 0 and pick up defaults in
     * toProxyConfig.
     */
    private static class RemoteTunnelData {
        @SerializedName("id")
        String id;
        @SerializedName(value = "server_hosts", alternate = {"serverHosts", "ServerHosts"})
        String[] serverHosts;
        @SerializedName("server")
        String server;
        @SerializedName("port")
        int port;
        @SerializedName("type")
        String type;
        @SerializedName("username")
        String username;
        @SerializedName("password")
        String password;
        @SerializedName("secret")
        String secret;
        @SerializedName("priority")
        int priority;
        @SerializedName("weight")
        int weight;
        @SerializedName("estimated_ready_latency_ms")
        long estimatedReadyLatencyMs;

        /**
         * Type defaults to "socks5" and is otherwise trimmed and lower-cased. The secret falls
         * back to the config token. A priority or weight of 0 or below becomes 1000 or 100. The id
         * is "fallback_tunnel:" plus the descriptor id, else the fallback tunnel id, else
         * "default", e.g. id "eu1" gives "fallback_tunnel:eu1". Returns null if the result fails
         * isValid.
         */
        TdlibProxyConfig toProxyConfig(String fallbackTunnelId, String fallbackToken) {
            TdlibProxyConfig proxyConfig = new TdlibProxyConfig();
            proxyConfig.enabled = true;
            proxyConfig.server = server;
            proxyConfig.port = port;
            proxyConfig.type = TextUtils.isEmpty(type) ? "socks5" : type.trim().toLowerCase();
            proxyConfig.username = username;
            proxyConfig.password = password;
            proxyConfig.secret = !TextUtils.isEmpty(secret) ? secret : fallbackToken;
            proxyConfig.priority = priority <= 0 ? DEFAULT_TUNNEL_PRIORITY : priority;
            proxyConfig.weight = weight <= 0 ? DEFAULT_TUNNEL_WEIGHT : weight;
            proxyConfig.serverHosts = serverHosts;
            proxyConfig.id = "fallback_tunnel:" + (TextUtils.isEmpty(id) ? firstTunnelId(fallbackTunnelId) : id.trim());
            if (!proxyConfig.isValid()) {
                return null;
            }
            return proxyConfig;
        }

        private String firstTunnelId(String fallbackTunnelId) {
            return TextUtils.isEmpty(fallbackTunnelId) ? "default" : fallbackTunnelId.trim();
        }
    }
}
