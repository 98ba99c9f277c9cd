/*
 * Describes one route to try: a target host reached either directly, with no proxy, or through a
 * proxy config, plus the port to reach on it. The constructor derives every field once, so all of
 * them are final. pathId joins the proxy id, trimmed server, proxy port, trimmed username, host
 * and target port with "|", so two candidates that differ in any of these get different ids.
 * hostList and hostIndex expose the set of alternative hosts and where this candidate's host sits
 * in it.
 */
package com.zy.openchat.core.path;

import android.text.TextUtils;

import com.zy.openchat.core.model.config.TdlibProxyConfig;

import java.util.ArrayList;
import java.util.List;

public class PathCandidate {
    public static final String DIRECT_PROXY_ID = "direct";

    public final String pathId;
    public final String proxyId;
    public final TdlibProxyConfig proxy;
    public final String host;
    public final int targetPort;
    public final List<String> sharedHosts;
    public final boolean direct;

    public PathCandidate(TdlibProxyConfig proxy, String host) {
        this(proxy, host, null);
    }

    public PathCandidate(TdlibProxyConfig proxy, String host, List<String> sharedHosts) {
        this.proxy = proxy;
        this.host = TextUtils.isEmpty(host) ? "" : host.trim();
        this.direct = proxy == null;
        this.proxyId = direct ? DIRECT_PROXY_ID : proxy.getProxyId();
        this.targetPort = direct ? TdlibProxyConfig.DEFAULT_TARGET_PORT : proxy.getTargetPort();
        this.sharedHosts = copyHosts(sharedHosts);
        String server = !direct && proxy.server != null ? proxy.server.trim() : "";
        String username = !direct && proxy.username != null ? proxy.username.trim() : "";
        this.pathId = proxyId + "|"
                + server + "|"
                + (!direct ? proxy.port : 0) + "|"
                + username + "|"
                + this.host + "|"
                + this.targetPort;
    }

    public static PathCandidate direct(String host) {
        return new PathCandidate(null, host);
    }

    public boolean isSocks() {
        return !direct && proxy != null && proxy.isValid();
    }

    public String proxyKey() {
        if (direct || proxy == null) {
            return DIRECT_PROXY_ID;
        }
        String server = proxy.server == null ? "" : proxy.server.trim();
        return server + ":" + proxy.port;
    }

    /**
     * Sources are tried in order: a non-empty sharedHosts, then just this host for direct paths,
     * then the proxy's valid server hosts trimmed, falling back to this host when the proxy lists
     * none. Each call returns a new list that callers may change.
     */
    public List<String> hostList() {
        if (sharedHosts != null && !sharedHosts.isEmpty()) {
            return new ArrayList<>(sharedHosts);
        }
        if (direct) {
            List<String> result = new ArrayList<>();
            if (!TextUtils.isEmpty(host)) {
                result.add(host);
            }
            return result;
        }
        String[] hosts = proxy.getValidServerHosts();
        if (hosts == null || hosts.length == 0) {
            List<String> result = new ArrayList<>();
            if (!TextUtils.isEmpty(host)) {
                result.add(host);
            }
            return result;
        }
        List<String> result = new ArrayList<>();
        for (String item : hosts) {
            if (!TextUtils.isEmpty(item)) {
                result.add(item.trim());
            }
        }
        return result;
    }

    /**
     * Returns the position of host in hostList, or 0 when host is absent or the list is empty.
     */
    public int hostIndex() {
        List<String> hosts = hostList();
        for (int i = 0; i < hosts.size(); i++) {
            if (TextUtils.equals(hosts.get(i), host)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Drops null and empty entries and trims the rest; a null source yields an empty list, never
     * null.
     */
    private static List<String> copyHosts(List<String> source) {
        List<String> result = new ArrayList<>();
        if (source == null) {
            return result;
        }
        for (String item : source) {
            if (!TextUtils.isEmpty(item)) {
                result.add(item.trim());
            }
        }
        return result;
    }
}
