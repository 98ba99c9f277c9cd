// Stand-in for the app's web API, the HTTP server beside the chat server (the settings' host, port 7070): it keeps the
// complaints posted to /api/complaint/report and answers them as the app reads them ({code, msg, data}: code 0 and the
// complaint's number when kept), and tells a client the address it came from at /api/client/ip.
package org.drinkless.tdlib;

import static org.drinkless.tdlib.TdServer.obj;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WebApi {

    private static HttpServer server;
    private static final List<Map<String, String>> complaints = new ArrayList<>();

    private WebApi() {
    }

    /** Listens on 127.0.0.1 at the port, once per process. */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        } catch (IOException e) {
            throw new IllegalStateException("Can't listen on port " + port, e);
        }
        server.createContext("/api/complaint/report", WebApi::report);
        server.createContext("/api/client/ip", e -> reply(e, obj("data", obj("ip", e.getRemoteAddress().getAddress().getHostAddress()))));
        server.start();
    }

    /** The complaints received, oldest first: the form each was posted with (complaintId, complaintName, complaintedId,
     *  complaintedName, reason). */
    public static synchronized List<Map<String, String>> complaints() {
        return new ArrayList<>(complaints);
    }

    private static void report(HttpExchange e) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        if (!e.getRequestMethod().equals("POST") || form.getOrDefault("reason", "").isEmpty()
                || form.getOrDefault("complaintedId", "0").equals("0")) {
            reply(e, obj("code", 400, "msg", "举报对象和原因不能为空"));
            return;
        }
        int number;
        synchronized (WebApi.class) {
            complaints.add(form);
            number = complaints.size();
        }
        reply(e, obj("code", 0, "msg", "ok", "data", String.valueOf(number)));
    }

    private static void reply(HttpExchange e, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        e.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        e.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(bytes);
        }
    }
}
