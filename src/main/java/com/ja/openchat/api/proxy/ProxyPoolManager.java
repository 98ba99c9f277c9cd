/*
 * Keeps a usable proxy pool stored through TelegramManager and derives server host lists from it.
 * If the stored pool has no valid proxies, prepareProxyPool fetches one over HTTP from the hosts
 * that getCurrentServerHosts yields. If every host fails, it builds a pool from
 * BuildConfig.ServerHosts, and either result is saved back. The fromDefaultFallback flag marks a
 * built pool, so getProxyServerHosts returns null for it.
 */
package com.ja.openchat.api.proxy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ja.openchat.BuildConfig;
import com.ja.openchat.api.host.HostRequestUtil;
import com.ja.openchat.api.host.util.HostLog;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.config.TdlibProxyConfig;
import com.zy.openchat.core.model.config.TdlibProxyPoolConfig;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Response;

/**
 * TDLib 代理池：读写 TelegramManager 中保存的代理池，
 * 没有可用代理池时先向服务器拉取，拉取失败用 BuildConfig.ServerHosts 组成的默认代理池
 */
public class ProxyPoolManager {

    /** 默认代理池中代理的端口（SOCKS5 标准端口） */
    private static final int DEFAULT_PROXY_PORT = 1080;

    private static volatile ProxyPoolManager instance;

    /**
     * Gson instances are thread-safe, so one is shared across calls.
     */
    private final Gson gson = new Gson();

    private ProxyPoolManager() {
    }

    public static ProxyPoolManager getInstance() {
        if (instance == null) {
            synchronized (ProxyPoolManager.class) {
                if (instance == null) {
                    instance = new ProxyPoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * 当前使用的服务器地址：代理池中第一条可用代理的 ServerHosts，没有时为 BuildConfig.ServerHosts
     */
    public String[] getCurrentServerHosts() {
        // Picks the first proxy in list order that is non-null, enabled, valid and has server
        // hosts. Only that proxy's hosts are returned; they are not merged with other proxies'
        // hosts.
        TdlibProxyPoolConfig config = TelegramManager.getTelegramManager().getTdlibProxyPoolConfig();
        if (config != null && config.hasValidProxies()) {
            for (TdlibProxyConfig proxy : config.proxies) {
                if (proxy != null && proxy.isEnabled() && proxy.isValid() && proxy.getValidServerHosts() != null) {
                    return proxy.getValidServerHosts();
                }
            }
        }
        // Also reached when no pool is saved yet or when no proxy qualifies.
        return BuildConfig.ServerHosts;
    }

    /**
     * 服务器下发的代理池中全部代理的 ServerHosts；没有下发的代理池（或只有默认代理池）时为 null
     */
    public String[] getProxyServerHosts() {
        TdlibProxyPoolConfig config = TelegramManager.getTelegramManager().getTdlibProxyPoolConfig();
        // A built default pool counts as not served, so callers get null rather than
        // BuildConfig.ServerHosts.
        if (config == null || config.fromDefaultFallback || !config.hasValidProxies()) {
            return null;
        }
        // LinkedHashSet drops duplicates but keeps first-seen order: proxies with hosts [a, b] and
        // [b, c] give [a, b, c].
        Set<String> hosts = new LinkedHashSet<>();
        for (TdlibProxyConfig proxy : config.proxies) {
            if (proxy == null || !proxy.isEnabled() || !proxy.isValid() || proxy.getValidServerHosts() == null) {
                continue;
            }
            for (String host : proxy.getValidServerHosts()) {
                hosts.add(host);
            }
        }
        return hosts.isEmpty() ? null : hosts.toArray(new String[0]);
    }

    /**
     * 保证有可用的代理池：先向服务器拉取，失败时保存默认代理池。会访问网络，在工作线程调用
     */
    public void prepareProxyPool() {
        TelegramManager manager = TelegramManager.getTelegramManager();
        TdlibProxyPoolConfig current = manager.getTdlibProxyPoolConfig();
        // Any saved pool whose hasValidProxies is true is kept as it is, with no network call.
        if (current != null && current.hasValidProxies()) {
            return;
        }
        // Reached only when the saved pool is absent or has no valid proxies, so
        // getCurrentServerHosts yields BuildConfig.ServerHosts for this fetch.
        TdlibProxyPoolConfig pool = fetchRemotePool();
        if (pool == null) {
            pool = buildDefaultPool();
            HostLog.w("prepareProxyPool use default pool, hosts = " + pool.proxies.size());
        }
        manager.saveTdlibProxyPoolConfig(pool, false);
    }

    /**
     * 向当前服务器拉取代理池（/api/client/proxy_pool），失败返回 null。会访问网络，在工作线程调用
     */
    public TdlibProxyPoolConfig fetchRemotePool() {
        String[] hosts = getCurrentServerHosts();
        if (hosts == null) {
            return null;
        }
        // Hosts are tried one by one and the first usable pool wins. Empty entries are skipped,
        // and any failure moves on to the next host.
        for (String host : hosts) {
            if (TextUtils.isEmpty(host)) {
                continue;
            }
            // Plain HTTP on port 7070; spaces around the host are trimmed first.
            String url = "http://" + host.trim() + ":7070/api/client/proxy_pool";
            // Try-with-resources closes the response on every path, including continue and
            // exceptions.
            try (Response response = HostRequestUtil.getInstance().getData(url)) {
                if (!response.isSuccessful() || response.body() == null) {
                    HostLog.w("fetchRemotePool failed, url = " + url + ", code = " + response.code());
                    continue;
                }
                TdlibProxyPoolConfig pool = parsePool(response.body().string());
                if (pool == null || !pool.hasValidProxies()) {
                    HostLog.w("fetchRemotePool no valid proxy, url = " + url);
                    continue;
                }
                // Stamps the fetch time and clears the fallback flag, whatever the JSON carried
                // for them.
                pool.fetchedAt = System.currentTimeMillis();
                pool.fromDefaultFallback = false;
                HostLog.i("fetchRemotePool success, url = " + url + ", proxies = " + pool.proxies.size()
                        + ", generation = " + pool.generation);
                return pool;
            } catch (Exception e) {
                HostLog.e("fetchRemotePool error, url = " + url + ", e = " + e.getMessage());
            }
        }
        return null;
    }

    // 返回体为 {"data": 代理池} 或直接是代理池
    private TdlibProxyPoolConfig parsePool(String json) {
        // Null or empty text means no pool.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Tries the wrapped form first; if there is no data field, the same text is read again as
        // the pool itself. Text that is not a JSON object throws, and fetchRemotePool catches it.
        PoolResult result = gson.fromJson(json, PoolResult.class);
        if (result != null && result.data != null) {
            return result.data;
        }
        return gson.fromJson(json, TdlibProxyPoolConfig.class);
    }

    /**
     * 默认代理池：BuildConfig.ServerHosts 上各一个 SOCKS5 代理，目标为同一组服务器
     */
    private TdlibProxyPoolConfig buildDefaultPool() {
        // Example: ServerHosts [h1, h2] gives two SOCKS5 proxies, h1:1080 and h2:1080, each
        // targeting both hosts. This relies on proxies being a ready list after construction.
        TdlibProxyPoolConfig pool = new TdlibProxyPoolConfig();
        pool.fromDefaultFallback = true;
        pool.fetchedAt = System.currentTimeMillis();
        for (String host : BuildConfig.ServerHosts) {
            TdlibProxyConfig proxy = new TdlibProxyConfig();
            proxy.type = TdlibProxyConfig.TYPE_SOCKS5;
            proxy.server = host;
            proxy.port = DEFAULT_PROXY_PORT;
            proxy.enabled = true;
            proxy.serverHosts = BuildConfig.ServerHosts;
            pool.proxies.add(proxy);
        }
        return pool;
    }

    private static class PoolResult {
        TdlibProxyPoolConfig data;
    }
}
