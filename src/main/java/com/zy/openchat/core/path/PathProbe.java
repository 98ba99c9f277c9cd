/*
 * Checks whether a path candidate can actually be reached, using blocking sockets. probe refuses
 * to run on the main thread. For a direct candidate it makes a plain TCP connect to the host and
 * target port. For a proxied candidate it first checks TCP reachability of the proxy, then runs
 * probeTarget, which opens a fresh socket and performs a SOCKS5 handshake and CONNECT to the
 * target. Outcomes routed through finish are logged with their elapsed time through Constants.Logd
 * on success and Constants.Loge otherwise.
 */
package com.zy.openchat.core.path;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zy.openchat.Constants;
import com.zy.openchat.core.model.config.TdlibProxyConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

public class PathProbe {
    private static final String TAG = "PathCoordinator";
    private static final int SOCKS_TCP_TIMEOUT_MS = 2000;
    private static final int SOCKS_CONNECT_TIMEOUT_MS = 3000;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Outcome of one probe. error is never null, and on success it holds a short note such as
     * "port=443" rather than being empty.
     */
    public static class ProbeResult {
        public final boolean success;
        public final String error;
        public final long elapsedMs;

        ProbeResult(boolean success, String error, long elapsedMs) {
            this.success = success;
            this.error = error == null ? "" : error;
            this.elapsedMs = elapsedMs;
        }
    }

    /**
     * Connects only when the proxy passes isValid; this is a plain TCP connect with a 2 s timeout
     * and sends no SOCKS traffic.
     */
    public boolean probeProxyTcp(TdlibProxyConfig proxy) {
        return proxy != null
                && proxy.isValid()
                && tcpConnect(proxy.server, proxy.port, SOCKS_TCP_TIMEOUT_MS);
    }

    public ProbeResult probe(PathCandidate candidate) {
        long start = SystemClock.elapsedRealtime();
        // Android refuses network calls on the main thread, so the probe fails early instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return new ProbeResult(false, "probe_on_main_thread", 0L);
        }
        if (candidate == null || TextUtils.isEmpty(candidate.host)) {
            return new ProbeResult(false, "invalid_path", 0L);
        }
        try {
            // A target port of zero or below falls back to the default target port.
            int port = candidate.targetPort > 0 ? candidate.targetPort : TdlibProxyConfig.DEFAULT_TARGET_PORT;
            if (candidate.direct) {
                boolean ok = tcpConnect(candidate.host, port, SOCKS_CONNECT_TIMEOUT_MS);
                return finish(ok, ok ? "port=" + port : "direct_tcp_failed port=" + port, start);
            }
            if (candidate.proxy == null || !candidate.proxy.isValid()) {
                return new ProbeResult(false, "invalid_proxy", elapsed(start));
            }
            if (!probeProxyTcp(candidate.proxy)) {
                return finish(false, "socks_tcp_failed", start);
            }
            // probeTarget restarts its own clock, so the elapsedMs of a proxied result covers only
            // the SOCKS stage, not the preceding TCP check.
            return probeTarget(candidate);
        } catch (Exception e) {
            return finish(false, e.getMessage(), start);
        }
    }

    /**
     * Callable directly to skip the separate proxy TCP check. Unlike probe, it has no main-thread
     * guard, and it rejects direct candidates as invalid_path because they carry no proxy.
     */
    public ProbeResult probeTarget(PathCandidate candidate) {
        long start = SystemClock.elapsedRealtime();
        if (candidate == null || TextUtils.isEmpty(candidate.host)
                || candidate.proxy == null || !candidate.proxy.isValid()) {
            return new ProbeResult(false, "invalid_path", 0L);
        }
        try {
            int port = candidate.targetPort > 0 ? candidate.targetPort : TdlibProxyConfig.DEFAULT_TARGET_PORT;
            String result = socksConnectToTarget(candidate.proxy, candidate.host, port);
            // socksConnectToTarget returns null for success and an error string otherwise.
            return result == null
                    ? finish(true, "port=" + port, start)
                    : finish(false, result, start);
        } catch (Exception e) {
            return finish(false, e.getMessage(), start);
        }
    }

    private ProbeResult finish(boolean success, String error, long start) {
        long elapsed = elapsed(start);
        String message = "PROBE_PATH success=" + success
                + " elapsedMs=" + elapsed
                + " err=" + (error == null ? "" : error);
        if (success) {
            Constants.Logd(TAG, message);
        } else {
            Constants.Loge(TAG, message);
        }
        return new ProbeResult(success, error, elapsed);
    }

    private long elapsed(long start) {
        // elapsedRealtime is monotonic, and the clamp keeps the result non-negative.
        return Math.max(0L, SystemClock.elapsedRealtime() - start);
    }

    /**
     * Returns false on any connect failure or timeout. The socket is closed in every case, so this
     * only tests reachability.
     */
    private boolean tcpConnect(String host, int port, int timeoutMs) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), timeoutMs);
            return socket.isConnected();
        } catch (Exception ignored) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns null once the proxy reports a successful CONNECT, otherwise a short reason tagged
     * with the target port. The connect to the proxy is bounded by 2 s, and each later read by 3 s
     * through setSoTimeout. A read timeout throws and is reported as
     * socks_connect_ex=SocketTimeoutException.
     */
    private String socksConnectToTarget(TdlibProxyConfig proxy, String targetHost, int targetPort) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(proxy.server, proxy.port), SOCKS_TCP_TIMEOUT_MS);
            socket.setSoTimeout(SOCKS_CONNECT_TIMEOUT_MS);
            InputStream input = socket.getInputStream();
            OutputStream output = socket.getOutputStream();
            boolean auth = !TextUtils.isEmpty(proxy.username);
            // The greeting is version 5 followed by the count and list of methods. It offers
            // no-auth plus username/password when a username is set, and no-auth alone otherwise.
            output.write(auth
                    ? new byte[]{0x05, 0x02, 0x00, 0x02}
                    : new byte[]{0x05, 0x01, 0x00});
            output.flush();
            byte[] methodResp = readExact(input, 2);
            if (methodResp == null || methodResp[0] != 0x05) {
                return "socks_greeting_failed port=" + targetPort;
            }
            // This is the proxy's chosen method: 0 means no authentication and 2 means
            // username/password. Any other value fails, e.g. 255 gives socks_method=255.
            int method = methodResp[1] & 0xFF;
            if (method == 0x02) {
                // If the proxy asks for username/password but no username is configured, the path
                // fails as socks_auth_failed.
                if (!auth || !socksUserPass(output, input, proxy.username, proxy.password)) {
                    return "socks_auth_failed port=" + targetPort;
                }
            } else if (method != 0x00) {
                return "socks_method=" + method + " port=" + targetPort;
            }
            output.write(buildConnectRequest(targetHost, targetPort));
            output.flush();
            // The reply header is version, reply code, reserved byte and address type; a reply
            // code of 0 means the proxy reached the target.
            byte[] head = readExact(input, 4);
            if (head == null) {
                return "socks_connect_eof port=" + targetPort;
            }
            int rep = head[1] & 0xFF;
            if (head[0] != 0x05 || rep != 0x00) {
                return "socks_connect_rep=" + rep + " port=" + targetPort;
            }
            // The bound address is read only to drain the reply before closing; the result is
            // already decided.
            skipBoundAddress(input, head[3] & 0xFF);
            return null;
        } catch (Exception e) {
            return "socks_connect_ex=" + e.getClass().getSimpleName() + " port=" + targetPort;
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Username/password sub-negotiation: version 1, then a length byte and the user bytes, then
     * the same for the password. Success is a reply whose second byte is 0.
     */
    private boolean socksUserPass(OutputStream out, InputStream in, String username, String password) throws Exception {
        byte[] user = (username == null ? "" : username).getBytes(UTF8);
        byte[] pass = (password == null ? "" : password).getBytes(UTF8);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(0x01);
        body.write(user.length);
        body.write(user);
        body.write(pass.length);
        body.write(pass);
        out.write(body.toByteArray());
        out.flush();
        byte[] resp = readExact(in, 2);
        return resp != null && resp[1] == 0x00;
    }

    /**
     * Builds the CONNECT request: version 5, command 1, reserved 0, the address, then the port in
     * two bytes high first, e.g. 443 becomes 0x01 0xBB. A dotted IPv4 literal is sent as type 1
     * with four raw bytes; anything else is sent as type 3 with a one-byte length and the UTF-8
     * name.
     */
    private byte[] buildConnectRequest(String host, int port) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x05);
        out.write(0x01);
        out.write(0x00);
        byte[] ipv4 = parseIpv4(host);
        if (ipv4 != null) {
            out.write(0x01);
            out.write(ipv4);
        } else {
            byte[] domain = host.getBytes(UTF8);
            out.write(0x03);
            out.write(domain.length);
            out.write(domain);
        }
        out.write((port >> 8) & 0xFF);
        out.write(port & 0xFF);
        return out.toByteArray();
    }

    private byte[] parseIpv4(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        String[] parts = host.split("\\.");
        if (parts.length != 4) {
            return null;
        }
        byte[] result = new byte[4];
        for (int i = 0; i < 4; i++) {
            try {
                int value = Integer.parseInt(parts[i]);
                if (value < 0 || value > 255) {
                    return null;
                }
                result[i] = (byte) value;
            } catch (Exception ignored) {
                return null;
            }
        }
        return result;
    }

    /**
     * Length of the bound address by type: 4 address bytes plus 2 port bytes for type 1, 16 plus 2
     * for type 4, and for type 3 a length byte followed by that many bytes plus 2. Errors are
     * ignored because the caller closes the socket next.
     */
    private void skipBoundAddress(InputStream in, int atyp) {
        try {
            if (atyp == 0x01) {
                readExact(in, 6);
            } else if (atyp == 0x04) {
                readExact(in, 18);
            } else if (atyp == 0x03) {
                int len = in.read();
                if (len >= 0) {
                    readExact(in, len + 2);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Loops because read may return fewer bytes than requested. It returns null if the stream ends
     * first, and a read timeout surfaces as an exception.
     */
    private byte[] readExact(InputStream in, int length) throws Exception {
        byte[] result = new byte[length];
        int offset = 0;
        while (offset < length) {
            int read = in.read(result, offset, length - offset);
            if (read < 0) {
                return null;
            }
            offset += read;
        }
        return result;
    }
}
