/*
 * Keeps a process-wide record of which server hosts the app talks to, and falls back across them.
 * requestHostConfig walks the main host candidates (proxy pool, then cached list, then build
 * defaults) and fetches the host config from the first one that answers with backup IPs. It caches
 * both lists and sets currentMainHost. checkBackupHosts runs after that: it pings the current
 * backup hosts in order, selects the first reachable one and updates the share address. Hosts that
 * failed along the way are reported to the current main host, so reporting is skipped until a main
 * host has been chosen.
 */
package com.ja.openchat.api.host;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ja.openchat.BuildConfig;
import com.ja.openchat.api.host.model.HostData;
import com.ja.openchat.api.host.model.HostResult;
import com.ja.openchat.api.host.util.HostLog;
import com.ja.openchat.api.proxy.ProxyPoolManager;
import com.zy.openchat.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.goldze.mvvmhabit.utils.Utils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HostManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile HostManager instance;

    /**
     * Both host lists live as JSON array strings in this one private preferences file, under the
     * two keys below.
     */
    private static final String SP_FILE_NAME = "sp_hosts_config";

    private HostManager() {
    }

    public static HostManager getInstance() {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (HostManager.class) {
                if (instance == null) {
                    instance = new HostManager();
                }
            }
        }
        return instance;
    }

    private static final String SP_KEY_MAIN_HOSTS = "sp_main_hosts";
    private static final String SP_KEY_BACKUP_HOSTS = "sp_backup_hosts";

    // 当前生效的主域名
    private String currentMainHost = "";
    // 当前生效的备用域名
    private String currentBackupHost = "";
    // 当前备用域名下标
    private int currentBackupHostIndex = -1;


    // 当前生效的备用域名列表
    private final List<String> currentBackupHosts = new ArrayList<>();
    // 错误的域名列表
    private final List<String> errorHosts = new ArrayList<>();
    // 本次请求错误的备用域名
    private final List<String> errorBackupHosts = new ArrayList<>();

    /**
     * 获取主域名列表
     * 默认从 代理池获取
     */
    public List<String> getMainHosts() {
        List<String> proxyHosts = null;
        // Proxy hosts win when the pool returns a non-empty array. A null or empty array falls
        // through to the cache, and the cache falls through to the build defaults only when it
        // returns null, so a cached "[]" comes back as an empty list and requestHostConfig then
        // tries no host at all.
        String[] proxyServerHosts = ProxyPoolManager.getInstance().getProxyServerHosts();
        if (proxyServerHosts != null) {
            proxyHosts = Arrays.asList(proxyServerHosts);
        }
        if (proxyHosts != null && !proxyHosts.isEmpty()) {
            HostLog.i("getMainHosts use proxy server hosts: " + formatHosts(proxyHosts));
            return proxyHosts;
        }

        List<String> cacheHosts = getMainHostsFromCache();
        if (cacheHosts != null) {
            HostLog.i("getMainHosts use cache hosts: " + formatHosts(cacheHosts));
            return cacheHosts;
        }

        // Arrays.asList gives a fixed-size view, so callers must not add to or remove from the
        // returned list; the same holds for the proxy list above.
        List<String> defaultHosts = Arrays.asList(BuildConfig.ServerHosts);
        HostLog.i("getMainHosts use default hosts: " + formatHosts(defaultHosts));
        return defaultHosts;
    }

    /**
     * 获取主域名列表
     * 从SharedPreferences获取
     */
    public List<String> getMainHostsFromCache() {
        SharedPreferences sp = Utils.getContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        String cache = sp.getString(SP_KEY_MAIN_HOSTS, "");
        HostLog.d("getMainHostsFromCache cache = " + cache);
        // An absent key reads as the empty default and returns null, which getMainHosts treats as
        // having no cache.
        if (TextUtils.isEmpty(cache)) {
            HostLog.i("getMainHostsFromCache empty");
            return null;
        }

        try {
            JSONArray array = new JSONArray(cache);
            List<String> result = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // optString converts each element to text instead of throwing on an entry that is
                // not a string.
                result.add(array.optString(i));
            }
            HostLog.i("getMainHostsFromCache parsed hosts: " + formatHosts(result));
            return result;
        } catch (Exception e) {
            HostLog.e("getMainHostsFromCache parse error, e = " + e.getMessage());
            return null;
        }
    }

    /**
     * 保存主域名列表到SharedPreferences
     */
    public void saveMainHostsToCache(List<String> mainHosts) {
        // Saved with apply(), so the disk write is asynchronous, while reads in the same process
        // see the new value at once.
        JSONArray array = new JSONArray(mainHosts);
        Utils.getContext()
                .getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(SP_KEY_MAIN_HOSTS, array.toString())
                .apply();
        HostLog.i("saveMainHostsToCache hosts: " + formatHosts(mainHosts));
    }

    /**
     * Returns the live list, not a copy; requestHostConfig replaces its contents and
     * checkBackupHosts iterates over it.
     */
    public List<String> getCurrentBackupHosts() {
        return currentBackupHosts;
    }

    public String getCurrentMainHost() {
        return currentMainHost;
    }

    public String getCurrentBackupHost() {
        return currentBackupHost;
    }

    /**
     * Same format and null-on-empty-or-unparsable rule as the main host cache, but under the
     * backup key.
     */
    public List<String> getBackupHostsFromCache() {
        SharedPreferences sp = Utils.getContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        String cache = sp.getString(SP_KEY_BACKUP_HOSTS, "");
        if (TextUtils.isEmpty(cache)) {
            HostLog.i("getBackupHostsFromCache empty");
            return null;
        }

        try {
            JSONArray array = new JSONArray(cache);
            List<String> result = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                result.add(array.optString(i));
            }
            HostLog.i("getBackupHostsFromCache parsed hosts: " + formatHosts(result));
            return result;
        } catch (Exception e) {
            HostLog.e("getBackupHostsFromCache parse error, e = " + e.getMessage());
            return null;
        }
    }

    public void saveBackupHostsToCache(List<String> backupHosts) {
        JSONArray array = new JSONArray(backupHosts);
        Utils.getContext()
                .getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(SP_KEY_BACKUP_HOSTS, array.toString())
                .apply();
        HostLog.i("saveBackupHostsToCache hosts: " + formatHosts(backupHosts));
    }

    /**
     * Ignores empty hosts and keeps each host only once, so a round reports each failing main host
     * a single time.
     */
    private void recordErrorHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        if (!errorHosts.contains(host)) {
            errorHosts.add(host);
        }
    }

    /**
     * Called at the start of each checkBackupHosts round, so only that round's failures are
     * reported.
     */
    private void resetErrorBackupHosts() {
        errorBackupHosts.clear();
    }

    private void recordErrorBackupHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        if (!errorBackupHosts.contains(host)) {
            errorBackupHosts.add(host);
        }
    }

    private void resetErrorHosts() {
        errorHosts.clear();
    }

    /**
     * 重新请求获取最新的域名列表
     * 每个主域名只尝试1次，不重试
     */
    public boolean requestHostConfig() {
        HostLog.d("requestHostConfig start");
        // Drops failures from an earlier call so that the report covers this round only.
        resetErrorHosts();
        List<String> mainHosts = getMainHosts();
        HostLog.i("requestHostConfig candidate main hosts: " + formatHosts(mainHosts));

        for (int i = 0; i < mainHosts.size(); i++) {
            String host = mainHosts.get(i);
            try {
                // Each candidate is tried once on port 7070, and any failure moves straight on to
                // the next host.
                String url = "http://" + host + ":7070/api/client/ips";
                HostLog.i("requestHostConfig try index = " + i + ", host = " + host + ", url = " + url);

                Response response = HostRequestUtil.getInstance().getData(url);
                if (response.isSuccessful() && response.body() != null) {
                    // The body is read once here. An empty body, a null parse result or missing
                    // data each mark the host as failed and continue the loop.
                    String json = response.body().string();
                    HostLog.i("requestHostConfig response success, host = " + host + ", json length = " + json.length());
                    if (TextUtils.isEmpty(json)) {
                        HostLog.d("requestHostConfig json empty, host:" + host);
                        recordErrorHost(host);
                        continue;
                    }
                    HostResult result = new Gson().fromJson(json, HostResult.class);
                    if (result == null) {
                        HostLog.w("requestHostConfig result empty, host = " + host);
                        recordErrorHost(host);
                        continue;
                    }

                    HostData data = result.getData();
                    if (data == null) {
                        HostLog.w("requestHostConfig data empty, host = " + host);
                        recordErrorHost(host);
                        continue;
                    }

                    List<String> mainIps = data.getMainIps();
                    List<String> backupIps = data.getBackupIps();
                    HostLog.i("requestHostConfig parsed, mainIps = " + formatHosts(mainIps) + ", backupIps = " + formatHosts(backupIps));

                    // Main IPs are cached for the next call to getMainHosts, but on their own they
                    // do not count as success.
                    if (mainIps != null && !mainIps.isEmpty()) {
                        saveMainHostsToCache(mainIps);
                    }

                    // Success needs a non-empty backup list, which replaces currentBackupHosts.
                    // For example, with candidates A, B and C, where A times out and B answers
                    // with backups, errorHosts is [A], currentMainHost becomes B and C is never
                    // tried.
                    if (backupIps != null && !backupIps.isEmpty()) {
                        saveBackupHostsToCache(backupIps);
                        currentBackupHosts.clear();
                        currentBackupHosts.addAll(backupIps);
                        currentMainHost = host;
                        // currentMainHost is set before this call because the report is posted to
                        // it and is skipped while it is empty.
                        requestReportErrorHosts(errorHosts);
                        HostLog.i("requestHostConfig success, currentMainHost = " + currentMainHost + ", currentBackupHosts = " + formatHosts(currentBackupHosts));
                        return true;
                    }

                    // A reply with main IPs but no backups still marks this host as failed and
                    // moves on, although its main IPs were already cached.
                    HostLog.w("requestHostConfig backupIps empty, host = " + host);
                    recordErrorHost(host);
                } else {
                    HostLog.d("requestHostConfig failed, host:" + host + ", code:" + response.code() + ", msg:" + response.message());
                    recordErrorHost(host);
                }
            } catch (Exception e) {
                HostLog.e("requestHostConfig error, e: " + e.getMessage());
                recordErrorHost(host);
            }
        }
        // When every candidate fails, no report is sent and currentMainHost and currentBackupHosts
        // keep their previous values.
        HostLog.e("requestHostConfig all failed, errorHosts = " + formatHosts(errorHosts));
        return false;
    }

    /**
     * 从备用域名列表中选择一个可用的备用域名
     * 逻辑：
     * 1. 每个备用域名只ping一次
     * 2. 第一个可用的备用域名立即使用，不再继续
     * 3. 全部不可用则返回-1
     *
     * @return 可用的备用域名下标，无可用则-1
     */
    public int checkBackupHosts() {
        HostLog.d("checkBackupHosts start");
        // Uses the list filled by the last successful requestHostConfig; an empty list returns -1
        // straight away.
        resetErrorBackupHosts();
        List<String> backupHosts = getCurrentBackupHosts();
        HostLog.i("checkBackupHosts candidate backup hosts: " + formatHosts(backupHosts));

        if(!backupHosts.isEmpty()){
            for (int i = 0; i < backupHosts.size(); i++) {
                String backupHost = backupHosts.get(i);
                try {
                    HostLog.i("checkBackupHosts try index = " + i + ", backupHost = " + backupHost);
                    // The ping blocks the calling thread for up to about five seconds per
                    // unreachable host, so the whole loop can take several times that.
                    boolean reachable = isDomainReachable(backupHost);
                    HostLog.d("checkBackupHosts, isDomainReachable:" + reachable + "  host = " + backupHost);
                    if (reachable) {
                        // 存在 立即使用 不再 继续请求
                        currentBackupHost = backupHost;
                        currentBackupHostIndex = i;
                        // The share link follows the selected backup host.
                        Constants.KHostShareAddress = "http://" + currentBackupHost + "/user/share";
                        // Reports the backup hosts that failed before the chosen one. For example,
                        // with backups X, Y and Z where only Y answers, X is reported and index 1
                        // is returned.
                        requestReportErrorHosts(errorBackupHosts);
                        HostLog.i("checkBackupHosts select success, index = " + i + ", currentBackupHost = " + currentBackupHost);
                        return i;
                    } else {
                        recordErrorBackupHost(backupHost);
                    }
                } catch (Exception e) {
                    // An exception counts this host as failed, and the loop goes on to the next
                    // one.
                    errorBackupHosts.add(backupHost);
                    HostLog.e("checkBackupHosts error, e:" + e.getMessage());
                }
            }
        }

        HostLog.e("checkBackupHosts no reachable host, errorBackupHosts = " + formatHosts(errorBackupHosts));
        return -1;
    }

    /**
     * 检测域名是否可达
     * 执行1次ping命令
     *
     * @param host 域名
     * @return 是否可达
     */
    private boolean isDomainReachable(String host) {
        // Runs the system ping binary as a separate process. Exit status 0 means a reply came
        // back; any other status, or a failure to start or wait, counts as unreachable.
        try {
            // -c 1: 执行1次
            // -w 5: 整个请求最多5秒
            Process p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "5", host});
            int status = p.waitFor();
            return (status == 0);
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }

    /**
     * 上传无法访问的域名信息给后台服务器
     */
    public void requestReportErrorHosts(List<String> hosts) {
        // Needs a selected main host, because the report goes to port 7070 on that host.
        if (TextUtils.isEmpty(currentMainHost)) {
            HostLog.w("requestReportErrorHosts skip, currentMainHost empty");
            return;
        }
        String url = "http://" + currentMainHost + ":7070/api/client/domain_report_error";
        HostLog.d("requestReportErrorHosts start");
        // A null or empty list sends nothing.
        if (TextUtils.isEmpty(url) || hosts == null || hosts.isEmpty()) {
            HostLog.i("requestReportErrorHosts empty");
            return;
        }
        HostLog.i("requestReportErrorHosts url = " + url + ", errorHosts = " + formatHosts(hosts));
        // The body is a JSON object with one key, host, holding the failed hosts as an array, such
        // as {"host":["A","B"]}.
        JSONArray array = new JSONArray();
        for (String host : hosts) {
            array.put(host);
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("host", array);
            HostLog.d("requestReportErrorHosts data = " + obj);
            // Sent asynchronously, so this method returns before the server answers and the
            // outcome is only logged.
            HostRequestUtil.getInstance().postJsonAsyn(url, obj.toString(), new HostRequestUtil.NetCall() {
                @Override
                public void success(Call call, Response response) {
                    HostLog.e("requestReportErrorHosts success, code: " + response.code() + ", msg: " + response.message());
                }

                @Override
                public void failed(Call call, IOException e) {
                    HostLog.e("requestReportErrorHosts failed, e = " + e.getMessage());
                }
            });
        } catch (Exception e) {
            HostLog.e("requestReportErrorHosts error, e = " + e.getMessage());
        }
    }

    /**
     * Null and empty lists both print as [], so log lines never show null.
     */
    private String formatHosts(List<String> hosts) {
        if (hosts == null || hosts.isEmpty()) {
            return "[]";
        }
        return hosts.toString();
    }
}
