// Replacement of the app's own server (ApiConfig.baseUrl): a JDK HttpServer on 127.0.0.1 that
// answers api/queryConfigByKey and api/getPolicyInfo and serves the policy pages, all from
// server-data.json beside this file.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.video.film.tv.entity.ApiConfig;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the data file once per start and answers from it. start stops any running server,
 * registers one context at the path part of ApiConfig.baseUrl, strips that prefix to get the
 * endpoint name and returns the bound port. A GET for a key of pages gets that HTML. A POST form
 * is split on & and URL-decoded: the config reply deep-copies configs[key], and the policy reply
 * puts the last entry matching umengid and channelId under obj. Both carry code 200 on a hit, else
 * 0; anything else gets 404.
 */
public final class ConfigServer {
    private static final String DATA = "server-data.json";
    private static HttpServer server;

    private ConfigServer() {
    }

    /** Args: port (0 = any free one), optional path of the data file. */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : null);
        System.out.println("ConfigServer: -Drxhttp.baseUrl=http://127.0.0.1:" + port + basePath());
    }

    /** Starts on loopback with the data file from the classpath or stubs/server/; returns the bound port. */
    public static int start(int port) throws IOException {
        return start(port, null);
    }

    public static synchronized int start(int port, String dataFile) throws IOException {
        stop();
        JsonObject data = load(dataFile);
        String base = basePath();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext(base, ex -> {
            try {
                handle(ex, ex.getRequestURI().getPath().substring(base.length()), data);
            } finally {
                ex.close();
            }
        });
        s.start();
        server = s;
        return s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static String basePath() {
        return URI.create(ApiConfig.baseUrl).getPath();
    }

    private static JsonObject load(String file) throws IOException {
        InputStream in = file != null ? new FileInputStream(file) : ConfigServer.class.getResourceAsStream(DATA);
        if (in == null) {
            in = new FileInputStream("stubs/server/" + DATA);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private static void handle(HttpExchange ex, String name, JsonObject data) throws IOException {
        JsonObject pages = data.getAsJsonObject("pages");
        if ("GET".equals(ex.getRequestMethod()) && pages.has(name)) {
            send(ex, HttpURLConnection.HTTP_OK, "text/html; charset=utf-8", pages.get(name).getAsString());
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found");
            return;
        }
        Map<String, String> form = form(ex);
        JsonObject answer;
        if ("api/queryConfigByKey".equals(name)) {
            JsonElement config = data.getAsJsonObject("configs").get(form.getOrDefault("key", ""));
            answer = config != null ? config.getAsJsonObject().deepCopy() : new JsonObject();
            answer.addProperty("code", config != null ? 200 : 0);
            answer.addProperty("msg", config != null ? "success" : "no config for this key");
        } else if ("api/getPolicyInfo".equals(name)) {
            answer = new JsonObject();
            for (JsonElement e : data.getAsJsonArray("policies")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("umengid").getAsString().equals(form.get("umengid"))
                        && p.get("channelId").getAsString().equals(form.get("channelId"))) {
                    answer.add("obj", p);
                }
            }
            answer.addProperty("code", answer.has("obj") ? 200 : 0);
            answer.addProperty("msg", answer.has("obj") ? "success" : "no page for this channel");
        } else {
            send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found");
            return;
        }
        send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", new Gson().toJson(answer));
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
