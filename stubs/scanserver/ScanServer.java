// Stand-in for the scan engine's server (Config.serverDomain), which cannot be had: a small local server.
package scanserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the calls of the scan engine (com.baidu.security) on 127.0.0.1: the virus-database
 * upgrade check and the download of the database package (a zip holding {@code init.tgs}, one
 * line "md5 rating name" a virus, built from {@code scan-data.json}, less the viruses that only
 * the cloud knows), the threat descriptions, the cloud scan (by the files' MD5) and the BDE query
 * (by the SHA-256 that the native engine extracts) against that file's viruses, its policy, the
 * samples it does not hold yet, and it keeps the scan statistics, relayed results, install info
 * and error reports it receives.
 * Every request's sign (md5 over app key, timestamp, parameters and secret) is checked against
 * the key pair of the data file. Bodies travel as the engine's Java algorithm sends them:
 * Blowfish under its key, in Base64.
 */
public final class ScanServer {
    private static final String BODY_KEY = "YOUR_APP_SECRET";

    private final JsonObject data;
    private final HttpServer http;
    private final List<JsonObject> statistics = new ArrayList<>();
    private final List<String> installs = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> errors = new ArrayList<>();

    private ScanServer(HttpServer http) throws IOException {
        this.http = http;
        try (InputStream in = ScanServer.class.getResourceAsStream("scan-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http.createContext("/", this::handle);
    }

    /** Starts on the port (0: any free one) of the loopback address. */
    public static ScanServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ScanServer server = new ScanServer(http);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value for the setting lovelink.avp.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String appKey() {
        return data.get("appkey").getAsString();
    }

    public String secret() {
        return data.get("seckey").getAsString();
    }

    /** The data file's contents, which a test may change (a newer library, another virus). */
    public JsonObject data() {
        return data;
    }

    public int libraryVersion() {
        return data.getAsJsonObject("library").get("vid").getAsInt();
    }

    /** The scan results that statistics uploads delivered, in order. */
    public synchronized List<JsonObject> statistics() {
        return new ArrayList<>(statistics);
    }

    public synchronized List<String> installs() {
        return new ArrayList<>(installs);
    }

    /** The shown results that the relay fed back, in order. */
    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The engine errors reported, in order. */
    public synchronized List<JsonObject> errors() {
        return new ArrayList<>(errors);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        ScanServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Scan server: " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/v1/security/lib/")) {
                reply(ex, 200, libraryPackage());
            } else if (path.equals("/v1/security/upgrade")) {
                upgrade(ex, query, decrypt(body));
            } else if (path.equals("/v1/security/cloudspeed") || path.equals("/")) {
                String payload = new String(gunzip(decrypt(body)), StandardCharsets.UTF_8);
                if (!signed(query, payload)) {
                    reply(ex, 403, new byte[0]);
                    return;
                }
                synchronized (this) {
                    for (JsonElement row : JsonParser.parseString(payload).getAsJsonArray()) {
                        (path.equals("/") ? feedback : statistics).add(row.getAsJsonObject());
                    }
                }
                reply(ex, 200, "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/v1/security/")) {
                String payload = new String(decrypt(body), StandardCharsets.UTF_8);
                if (!signed(query, payload)) {
                    reply(ex, 403, new byte[0]);
                    return;
                }
                JsonElement answer = answer(path.substring("/v1/security/".length()), payload);
                reply(ex, answer == null ? 404 : 200, answer == null ? new byte[0] : encrypt(answer.toString()));
            } else {
                reply(ex, 404, new byte[0]);
            }
        } catch (Exception e) {
            reply(ex, 400, new byte[0]);
        }
    }

    /** The update request signs its fixed parameters and the device fields of its body. */
    private void upgrade(HttpExchange ex, Map<String, String> query, byte[] body) throws Exception {
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        StringBuilder signed = new StringBuilder()
                .append("auto=").append(request.get("auto").getAsString())
                .append("compducts=").append(request.get("compducts").getAsString())
                .append("ecd=1engine=").append(query.get("engine")).append("type=3")
                .append("vid=").append(request.get("vid").getAsInt());
        TreeMap<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : request.entrySet()) {
            if (e.getKey().startsWith("x")) {
                fields.put(e.getKey(), e.getValue().getAsString());
            }
        }
        fields.forEach((k, v) -> signed.append(k).append('=').append(v));
        if (!signed(query, signed.toString())) {
            reply(ex, 403, new byte[0]);
            return;
        }
        if (request.get("vid").getAsInt() >= libraryVersion()) {
            reply(ex, 406, new byte[0]);
            return;
        }
        JsonObject library = data.getAsJsonObject("library");
        String name = library.get("name").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("vid", libraryVersion());
        answer.addProperty("request_id", name);
        answer.addProperty("name", name);
        answer.addProperty("url", baseUrl() + "v1/security/lib/" + name + ".zip");
        answer.addProperty("md5", md5(database()));
        answer.addProperty("network_type", library.has("network_type") ? library.get("network_type").getAsString() : "0");
        reply(ex, 200, encrypt(answer.toString()));
    }

    private JsonElement answer(String call, String payload) {
        JsonArray viruses = data.getAsJsonArray("viruses");
        if (call.equals("threatinfo")) {
            JsonArray infos = new JsonArray();
            for (JsonElement name : JsonParser.parseString(payload).getAsJsonArray()) {
                for (JsonElement v : viruses) {
                    if (v.getAsJsonObject().get("name").equals(name)) {
                        infos.add(v);
                    }
                }
            }
            return infos;
        }
        if (call.startsWith("cloudscan/")) {
            JsonObject found = new JsonObject();
            for (Map.Entry<String, JsonElement> group : JsonParser.parseString(payload).getAsJsonObject().entrySet()) {
                for (JsonElement file : group.getValue().getAsJsonArray()) {
                    String magicMd5 = file.getAsJsonArray().get(1).getAsString();
                    for (JsonElement v : viruses) {
                        JsonObject virus = v.getAsJsonObject();
                        if (virus.has("md5") && virus.get("md5").getAsString().equals(magicMd5)) {
                            found.add(magicMd5, hit(virus));
                        }
                    }
                }
            }
            return found;
        }
        if (call.equals("installinfo")) {
            synchronized (this) {
                installs.add(payload);
            }
            return new JsonObject();
        }
        if (call.equals("bde/version")) {
            JsonObject version = new JsonObject();
            version.add("version", data.get("bdeVersion"));
            return version;
        }
        if (call.equals("bde/query")) {
            // Records "<magic md5> <SHA-256>" a file, as the native engine extracts them.
            String records = new String(Base64.getDecoder().decode(
                    JsonParser.parseString(payload).getAsJsonObject().get("data").getAsString()), StandardCharsets.UTF_8);
            JsonObject found = new JsonObject();
            for (String record : records.split("\n")) {
                String[] keys = record.split(" ");
                for (JsonElement v : viruses) {
                    JsonObject virus = v.getAsJsonObject();
                    if (keys.length == 2 && virus.has("bde") && virus.get("bde").getAsString().equals(keys[1])) {
                        found.add(keys[0], hit(virus));
                    }
                }
            }
            return found;
        }
        if (call.equals("samples")) {
            // The server wants the files whose sample it does not hold yet.
            JsonArray wanted = new JsonArray();
            for (JsonElement sample : JsonParser.parseString(payload).getAsJsonObject().getAsJsonArray("samples")) {
                JsonElement magicMd5 = sample.getAsJsonObject().get("magicMd5");
                if (!data.getAsJsonArray("heldSamples").contains(magicMd5)) {
                    wanted.add(magicMd5);
                }
            }
            return wanted;
        }
        if (call.equals("policy")) {
            return data.get("policy");
        }
        if (call.equals("error")) {
            synchronized (this) {
                errors.add(JsonParser.parseString(payload).getAsJsonObject());
            }
            return new JsonObject();
        }
        return null;
    }

    /** A verdict on a file: the virus's rating and the virus itself. */
    private static JsonObject hit(JsonObject virus) {
        JsonObject hit = new JsonObject();
        hit.add("rating", virus.get("rating"));
        JsonArray list = new JsonArray();
        list.add(virus);
        hit.add("virus", list);
        return hit;
    }

    private boolean signed(Map<String, String> query, String parameters) throws GeneralSecurityException {
        return appKey().equals(query.get("appkey"))
                && md5((appKey() + query.get("timestamp") + parameters + secret()).getBytes(StandardCharsets.UTF_8))
                        .equals(query.get("sign"));
    }

    private byte[] database() {
        StringBuilder lines = new StringBuilder();
        for (JsonElement v : data.getAsJsonArray("viruses")) {
            JsonObject virus = v.getAsJsonObject();
            if (!virus.has("md5") || virus.has("cloudOnly")) {
                continue;
            }
            lines.append(virus.get("md5").getAsString()).append(' ').append(virus.get("rating").getAsInt())
                    .append(' ').append(virus.get("name").getAsString()).append('\n');
        }
        return lines.toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] libraryPackage() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("init.tgs"));
            zip.write(database());
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static byte[] encrypt(String text) throws GeneralSecurityException {
        return Base64.getEncoder().encode(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] decrypt(byte[] body) throws GeneralSecurityException {
        return cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(body));
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(BODY_KEY.getBytes(StandardCharsets.UTF_8), "Blowfish"));
        return cipher;
    }

    private static byte[] gunzip(byte[] bytes) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            return in.readAllBytes();
        }
    }

    private static String md5(byte[] bytes) throws GeneralSecurityException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
