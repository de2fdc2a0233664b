// Stand-in for the device-risk SDK's server: a loopback HTTP server that decrypts each report the SDK posts, keeps it per path, and answers from risk-data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Serves {@code <base>/publicLog/*}, {@code <base>/blade-auth/getAppStatus} and
 * {@code /client/wxgzclient/checkMaliceAppListByMd5}; the base ends in {@code /sdk} as the SDK's
 * own path does. Reports arrive DES-encrypted (base64) in the form field {@code upload}, or
 * {@code json} for the app list.
 */
public final class RiskServer {
    private static final String PREFIX = "/sdk";

    private final HttpServer http;
    private final ExecutorService executor;
    private final String origin;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final Map<String, List<String>> received = new HashMap<>();

    private RiskServer(int port) throws IOException {
        try (InputStream in = RiskServer.class.getResourceAsStream("risk-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "risk-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        origin = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static RiskServer start(int port) {
        try {
            RiskServer server = new RiskServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("risk stand-in could not bind port " + port, e);
        }
    }

    /** The replacement for the SDK's server path (the setting {@code lovelink.risk.base}). */
    public String baseUrl() {
        return origin + PREFIX;
    }

    /** The start-up configuration that appStartUp answers with; a test may change it first. */
    public synchronized JsonObject startUp() {
        return data.getAsJsonObject("startUp");
    }

    /** The package names that the app-list check's answer names as malicious; a test may add to it. */
    public synchronized JsonArray maliciousApps() {
        return data.getAsJsonArray("maliciousApps");
    }

    /** The decrypted reports that arrived at the path (e.g. "/publicLog/appStartUp"), in order. */
    public synchronized List<String> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String cipherText = form.containsKey("json") ? form.get("json") : form.get("upload");
        JsonObject answer = new JsonObject();
        int status = 200;
        String plain = cipherText == null ? null : decrypt(cipherText);
        if (plain == null) {
            status = 400;
            answer.addProperty("code", 400);
            answer.addProperty("success", false);
            answer.addProperty("msg", "无法解密上报数据");
        } else {
            String key = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
            synchronized (this) {
                received.computeIfAbsent(key, k -> new ArrayList<>()).add(plain);
                answer.addProperty("code", 200);
                answer.addProperty("success", true);
                answer.addProperty("msg", "操作成功");
                if (key.equals("/publicLog/appStartUp")) {
                    answer.add("data", startUp().deepCopy());
                } else if (key.equals("/blade-auth/getAppStatus")) {
                    // A licence server's stand-in: it refuses every app.
                    answer.add("data", JsonParser.parseString("{\"status\": 0, \"expiredDate\": \"\"}"));
                } else if (key.equals("/client/wxgzclient/checkMaliceAppListByMd5")) {
                    answer.add("data", malicious(plain));
                }
            }
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The sent apps whose package names the data file lists as malicious. */
    private JsonArray malicious(String plain) {
        JsonArray found = new JsonArray();
        JsonArray listed = data.getAsJsonArray("maliciousApps");
        for (JsonElement app : JsonParser.parseString(plain).getAsJsonArray()) {
            String packageName = app.getAsJsonObject().get("packageName").getAsString();
            for (JsonElement bad : listed) {
                if (bad.getAsString().equals(packageName)) {
                    found.add(app);
                }
            }
        }
        return found;
    }

    private String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            byte[] key = data.get("desKey").getAsString().getBytes(StandardCharsets.UTF_8);
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Runs the stand-in on the given port (default 8090) until the process ends. */
    public static void main(String[] args) {
        RiskServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("risk stand-in at " + server.baseUrl());
    }
}
