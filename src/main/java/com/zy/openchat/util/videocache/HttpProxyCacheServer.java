/*
 * Lets a player stream remote video through a loopback HTTP server that caches each URL as one
 * file. getProxyUrl returns either the cached file's URI or a proxy address carrying the encoded
 * remote URL, starting the server on first need. A daemon thread accepts connections and hands
 * each one to the thread pool. There, serve parses the request line and Range header and calls
 * download, which fetches the whole file under one lock; serve then writes the headers and the
 * bytes from the requested offset. cacheFile names files by the MD5 of the URL, so all three
 * methods agree on one path.
 */
package com.zy.openchat.util.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频边下边播的本地缓存代理：播放器请求 127.0.0.1 上的代理地址，
 * 代理首次把远程视频完整下载到缓存目录，之后都从缓存文件返回（支持 Range）。
 */
public class HttpProxyCacheServer {
    private static final String TAG = "HttpProxyCacheServer";
    private static final String PROXY_HOST = "127.0.0.1";

    private final File cacheRoot;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Creates a thread per concurrent connection as needed, so a connection waiting on a download
     * does not stop others from being accepted.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * One lock covers all URLs: concurrent downloads of different videos run one after another,
     * and a second request for the same URL waits and then finds the finished file.
     */
    private final Object downloadLock = new Object();
    private ServerSocket serverSocket;

    private HttpProxyCacheServer(File cacheRoot) {
        this.cacheRoot = cacheRoot;
    }

    /**
     * 播放用的地址：已缓存时为本地文件，否则为本地代理地址
     */
    public synchronized String getProxyUrl(String url) {
        // A fully downloaded file is played directly and never touches the server; download
        // renames only complete files into this path.
        File cached = cacheFile(url);
        if (cached.exists()) {
            return Uri.fromFile(cached).toString();
        }
        try {
            startIfNeeded();
            // The whole remote URL is form-encoded into a single path segment, which serve decodes
            // from the path after the leading slash.
            return "http://" + PROXY_HOST + ":" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            Log.w(TAG, "proxy start failed, play source url: " + e.getMessage());
            // If the server cannot start, the remote URL is played without caching.
            return url;
        }
    }

    private void startIfNeeded() throws IOException {
        // Called only from the synchronized getProxyUrl, so at most one server socket is created.
        if (serverSocket != null) {
            return;
        }
        cacheRoot.mkdirs();
        // Port 0 lets the system pick a free port, with a backlog of 8; binding to the loopback
        // address means only this device can connect.
        serverSocket = new ServerSocket(0, 8, InetAddress.getByName(PROXY_HOST));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends only once the socket is closed; an accept failure is logged and
                // the loop tries again.
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                    } catch (IOException e) {
                        Log.w(TAG, "accept failed: " + e.getMessage());
                    }
                }
            }
        }, "video-cache-proxy");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            long rangeStart = 0;
            String line;
            // Headers are read up to the blank line, and only the start of a bytes Range is kept.
            // For example, bytes=500- gives 500, while the suffix range bytes=-500 leaves 0 and
            // the whole file is sent.
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                String lower = line.toLowerCase();
                if (lower.startsWith("range:") && lower.contains("bytes=")) {
                    String value = lower.substring(lower.indexOf("bytes=") + 6).trim();
                    String startText = value.substring(0, value.indexOf('-')).trim();
                    if (!startText.isEmpty()) {
                        rangeStart = Long.parseLong(startText);
                    }
                }
            }
            String path = requestLine.split(" ")[1];
            String url = URLDecoder.decode(path.substring(1), "UTF-8");
            // Blocks until the entire remote file is cached, so the first play of a video waits
            // for the full download before any byte is sent.
            File file = download(url);
            long length = file.length();
            // Clamps the offset so that a start past the end cannot produce a negative length.
            rangeStart = Math.min(rangeStart, length);
            String type = URLConnection.guessContentTypeFromName(Uri.parse(url).getLastPathSegment());
            StringBuilder head = new StringBuilder();
            // For example, a 1000-byte file with start 500 gives 206, Content-Length 500 and
            // Content-Range bytes 500-999/1000; start 0 gives 200 with the full length.
            head.append(rangeStart > 0 ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
            head.append("Content-Type: ").append(type == null ? "video/mp4" : type).append("\r\n");
            head.append("Accept-Ranges: bytes\r\n");
            head.append("Content-Length: ").append(length - rangeStart).append("\r\n");
            if (rangeStart > 0) {
                head.append("Content-Range: bytes ").append(rangeStart).append('-').append(length - 1).append('/').append(length).append("\r\n");
            }
            head.append("Connection: close\r\n\r\n");
            OutputStream out = s.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            try (RandomAccessFile input = new RandomAccessFile(file, "r")) {
                input.seek(rangeStart);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            out.flush();
        } catch (Exception e) {
            Log.w(TAG, "serve failed: " + e.getMessage());
        }
    }

    /**
     * 远程文件只下载一次：先写临时文件，完整后改名为缓存文件
     */
    private File download(String url) throws IOException {
        File file = cacheFile(url);
        synchronized (downloadLock) {
            if (file.exists()) {
                return file;
            }
            // Bytes go to a .download sibling first, so an interrupted transfer never leaves a
            // file at the cache path that exists() would accept.
            File temp = new File(file.getPath() + ".download");
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    // A failed HTTP status or missing body throws; serve logs it, and no response
                    // is written to the client.
                    throw new IOException("download failed, code=" + response.code());
                }
                try (InputStream input = response.body().byteStream();
                     OutputStream output = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = input.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }
                }
            }
            // Renaming publishes the finished file; a temp file left by an earlier failed attempt
            // is truncated by FileOutputStream on the next try.
            if (!temp.renameTo(file)) {
                throw new IOException("rename cache file failed: " + file);
            }
            return file;
        }
    }

    private File cacheFile(String url) {
        String name = md5(url);
        // The URL's extension, if MimeTypeMap finds one, is appended to the hash; otherwise the
        // bare hash is the name.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return new File(cacheRoot, extension == null || extension.isEmpty() ? name : name + "." + extension);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x keeps leading zeros, so the hex name is always 32 characters; the fallback
            // uses the string's hash code.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    public static final class Builder {
        private File cacheRoot;

        public Builder(Context context) {
            // The default location is a video-cache folder under the app's cache directory;
            // cacheDirectory replaces it.
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot);
        }
    }
}
