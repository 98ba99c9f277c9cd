// Stand-in for the object storage (Aliyun OSS) server that the app reaches through the served OSS SDK: an https
// server on this machine that keeps the uploaded objects in memory and serves them back. It knows only the keys that
// the chat-server stand-in issues (oss.getStsToken) and the links it signs (oss.getPresignedUrl); it does not check
// the SDK's request signatures. Its certificate is made once per process with the JDK's keytool.
package org.drinkless.tdlib;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class OssStore {

    static final String BUCKET = "openchat";
    private static final String PASSWORD = "openchat-oss";
    private static OssStore instance;

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    private final File keyStore;
    private final int port;

    private OssStore() throws Exception {
        keyStore = new File(Files.createTempDirectory("oss-store").toFile(), "oss.p12");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "oss", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "oss-store");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
    }

    public static synchronized OssStore get() {
        if (instance == null) {
            try {
                instance = new OssStore();
            } catch (Exception e) {
                throw new IllegalStateException("Can't start the OSS store", e);
            }
        }
        return instance;
    }

    public String endpoint() {
        return "https://localhost:" + port;
    }

    /** The PKCS12 file with the server's certificate, for a device that is to trust it. */
    public File certificateStore() {
        return keyStore;
    }

    public String certificateStorePassword() {
        return PASSWORD;
    }

    /** A new key pair for one client: id -> security token. */
    synchronized String[] issue() {
        String id = "STS." + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(id, token);
        return new String[]{id, Long.toHexString(random.nextLong() & Long.MAX_VALUE), token};
    }

    /** A link that reads one object for the holder of the token (the key of the link). */
    String presign(String ossPath, String id) {
        String key = ossPath.replaceFirst("^oss://[^/]+/", "");
        // The link carries the security token itself and has no Expires or Signature parameter, so
        // it works for as long as the token is kept. An OSS presigned URL is signed with the key
        // secret and stops working at its Expires time.
        return endpoint() + "/" + BUCKET + "/" + key + "?OSSAccessKeyId=" + id + "&security-token=" + tokens.get(id);
    }

    private void handle(HttpExchange e) throws java.io.IOException {
        try {
            String key = objectKey(e);
            if (!authorized(e)) {
                reply(e, 403, "AccessDenied", null);
                return;
            }
            String method = e.getRequestMethod();
            if (method.equals("PUT")) {
                byte[] data = e.getRequestBody().readAllBytes();
                objects.put(key, data);
                e.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
                reply(e, 200, null, new byte[0]);
            } else if (method.equals("GET") || method.equals("HEAD")) {
                byte[] data = objects.get(key);
                if (data == null) {
                    reply(e, 404, "NoSuchKey", null);
                    return;
                }
                e.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
                // Every object is served as application/octet-stream, because the headers sent
                // with the PUT are not kept. OSS returns the Content-Type stored at upload.
                e.getResponseHeaders().set("Content-Type", "application/octet-stream");
                if (method.equals("HEAD")) {
                    e.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
                    e.sendResponseHeaders(200, -1);
                } else {
                    // The whole object is sent whatever Range header the request has. OSS answers
                    // a range request with 206 and only that part.
                    reply(e, 200, null, data);
                }
            } else {
                // DELETE, POST and the other object requests that OSS answers get 405 here.
                reply(e, 405, "MethodNotAllowed", null);
            }
        } finally {
            e.close();
        }
    }

    /** The key of the path: /bucket/key as the signed links name it, or /key as the SDK asks a host of its own. */
    private static String objectKey(HttpExchange e) {
        String path = e.getRequestURI().getPath();
        return path.startsWith("/" + BUCKET + "/") ? path.substring(BUCKET.length() + 2) : path.substring(1);
    }

    private boolean authorized(HttpExchange e) {
        String query = e.getRequestURI().getQuery();
        String id = null;
        String token = e.getRequestHeaders().getFirst("x-oss-security-token");
        String auth = e.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("OSS ") && auth.indexOf(':') > 4) {
            id = auth.substring(4, auth.indexOf(':'));
        } else if (query != null) {
            for (String part : query.split("&")) {
                String[] kv = part.split("=", 2);
                if (kv.length == 2 && kv[0].equals("OSSAccessKeyId")) {
                    id = kv[1];
                } else if (kv.length == 2 && kv[0].equals("security-token")) {
                    token = kv[1];
                }
            }
        }
        return id != null && token != null && token.equals(tokens.get(id));
    }

    private static void reply(HttpExchange e, int status, String errorCode, byte[] body) throws java.io.IOException {
        if (errorCode != null) {
            body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + errorCode + "</Code><Message>" + errorCode
                    + "</Message><RequestId>0</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes("UTF-8");
            e.getResponseHeaders().set("Content-Type", "application/xml");
        }
        e.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        if (body == null || e.getRequestMethod().equals("HEAD")) {
            e.sendResponseHeaders(status, -1);
            return;
        }
        e.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
