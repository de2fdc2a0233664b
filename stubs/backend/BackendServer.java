// Stand-in for the app's backend (https://api.service.example/mobile-api), which cannot be had.
// A small in-memory server for local runs and tests; it is not the real service.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Stand-in for the LoveLink mobile API that {@code app.api.LovelinkRepository} calls. It binds
 * 127.0.0.1, answers every path of the repository with the {@code {"code","msg","data"}} envelope
 * (code 0 = success) and keeps its state in memory: accounts, sessions, captchas, SMS codes,
 * gesture passwords, coupons received, "my services", face-check tokens and uploaded files. The
 * seed comes from {@code backend-data.json} beside this class.
 *
 * <p>Crypto follows the app: {@code mobile}, {@code device} and the face {@code params} arrive as
 * SM4/ECB hex under a key that {@code encryptedData} carries SM2-encrypted (C1C3C2) with this
 * server's public key, see {@link #publicKeyHex()}. Passwords and gestures arrive as SM3 hex.
 *
 * <p>The login token is read from the {@code authorization} header or the {@code token} query
 * parameter, with or without the "Bearer " prefix. Several repository calls send neither; they
 * only work when the HTTP client adds the header to every request.
 */
public final class BackendServer {

    private static final String PREFIX = "/mobile-api";
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final long SMS_TTL = 5 * 60_000L;
    private static final long CAPTCHA_TTL = 3 * 60_000L;
    private static final long TOKEN_TTL = 7 * 24 * 3600_000L;

    // Error codes of the envelope.
    private static final int E_PARAM = 400;
    private static final int E_LOGIN = 401;
    private static final int E_NOT_FOUND = 404;
    private static final int E_CAPTCHA = 1001;
    private static final int E_SMS = 1002;
    private static final int E_PASSWORD = 1003;
    private static final int E_ACCOUNT = 1004;
    private static final int E_EXISTS = 1005;
    private static final int E_GESTURE = 1006;
    private static final int E_CRYPTO = 1007;
    private static final int E_COUPON = 1008;
    /** The code WebActivity and WebViewFragment show the message of for an unknown applet. */
    private static final int E_APPLET = 202500001;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final BackendCrypto crypto = new BackendCrypto();
    private final JsonObject seed;
    private final HttpServer http;
    private final ExecutorService executor;
    private final String origin;
    private final Map<String, Route> routes = new HashMap<>();

    // State; every handler runs while holding this object's lock.
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Code> captchas = new HashMap<>();
    /** Keyed by mobile. */
    private final Map<String, Code> smsCodes = new HashMap<>();
    /** The code each mobile last used, which the login after registration sends again. */
    private final Map<String, Code> usedSms = new HashMap<>();
    private final Map<String, String> oneClickTokens = new HashMap<>();
    private final Map<String, Session> faceTokens = new HashMap<>();
    private final Map<String, JsonObject> certifications = new HashMap<>();
    private final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private int nextUserId = 1;

    private BackendServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        seed = loadSeed();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = new Account(u.get("id").getAsInt(), u.get("mobile").getAsString());
            a.password = u.get("password").getAsString().toLowerCase();
            a.info = u.getAsJsonObject("info").deepCopy();
            accounts.put(a.mobile, a);
            nextUserId = Math.max(nextUserId, a.id + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            coupons.put(c.get("id").getAsString(), c);
        }
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        origin = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not bind port " + port, e);
        }
    }

    /** The replacement for {@code https://api.service.example/mobile-api}. */
    public String baseUrl() {
        return origin + PREFIX;
    }

    /** The server's SM2 public key: uncompressed point, 130 hex characters starting with 04. */
    public String publicKeyHex() {
        return crypto.publicKeyHex();
    }

    /** The server's RSA public key, Base64 of its X.509 encoding, as the app embeds its own. */
    public String rsaPublicKey() {
        return crypto.rsaPublicKeyBase64();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The photo that the liveness upload for this certifyId carried, or null. */
    public synchronized String livenessImage(String certifyId) {
        JsonObject record = certifications.get(certifyId);
        return record == null ? null : str(record, "img");
    }

    /** The latest SMS code sent to this mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        Code c = smsCodes.get(mobile);
        return c == null ? null : c.value;
    }

    /** The text drawn in the captcha with this uuid while it is unused, or null. */
    public synchronized String captchaCode(String uuid) {
        Code c = captchas.get(uuid);
        return c == null ? null : c.value;
    }

    /**
     * Issues a one-click login token for a mobile, as the carrier's quick-login service would.
     * Also served as GET /mobile-api/stub/oneClickToken?mobile=...
     */
    public synchronized String issueOneClickToken(String mobile) {
        String token = crypto.randomHex(16);
        oneClickTokens.put(token, mobile);
        return token;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = start(port);
        System.out.println("Backend stand-in: " + server.baseUrl());
        System.out.println("SM2 public key: " + server.publicKeyHex());
        System.out.println("RSA public key: " + server.rsaPublicKey());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------------
    // Routes

    private void registerRoutes() {
        // Accounts, login and passwords.
        on("POST", "/system/appLogin/login", this::login);
        on("POST", "/system/appLogin/GestureLogin", this::gestureLogin);
        on("POST", "/system/appLogin/oneClickLogin", this::oneClickLogin);
        on("POST", "/system/appLogin/GestureCheck", this::gestureCheck);
        on("POST", "/system/forgetPassword/logout", this::logout);
        on("POST", "/system/forgetPassword/captchaImage", this::captchaImage);
        on("GET", "/system/forgetPassword/captchaImage", this::captchaImage);
        on("POST", "/system/forgetPassword/getPhoneCode", this::forgetPhoneCode);
        on("POST", "/system/forgetPassword/getUpPhoneCode", this::upPhoneCode);
        on("POST", "/system/forgetPassword/updatePassword", this::resetPassword);
        on("POST", "/system/forgetPassword/setGesturePassword", this::setGesture);
        on("POST", "/system/forgetPassword/updateGesturePassword", this::resetGesture);
        on("POST", "/system/forgetPassword/updateNewGesturePassword", this::changeGesture);
        on("POST", "/system/gesturePassword/getGesturePasswordStatus", this::gestureStatus);
        on("POST", "/system/gesturePassword/updateGesturePasswordStatus", this::gestureSwitch);
        on("POST", "/system/appRegister/sendMessage", this::registerSms);
        on("POST", "/system/appRegister/create", this::register);
        on("POST", "/mobile/setting/sendMessage", this::settingSms);
        on("POST", "/mobile/setting/firstUpdatePassword", this::firstPassword);
        on("POST", "/mobile/setting/checkPassword", this::checkPassword);
        on("POST", "/mobile/setting/updatePassword", this::changePassword);
        on("GET", "/mobile/member/info", r -> userInfo(user(r)));
        on("POST", "/mobile/member/updateJPushId", this::updateJPushId);
        on("GET", "/stub/oneClickToken", this::stubOneClickToken);
        // Layout.
        on("POST", "/system/layout/layoutTypes", r -> seed.get("layoutTypes").deepCopy());
        on("POST", "/system/layout/abilities", this::abilities);
        on("POST", "/system/layout/updMyUsed", this::updateMyUsed);
        on("GET", "/mobile/auth/getGrpList", r -> seed.get("groups").deepCopy());
        on("GET", "/mobile/setting/notice/noticeIndex", this::noticeIndex);
        // Home content; the layout URLs of the seed point at these paths.
        on("GET", "/mobile/index/getBanners", r -> sortedBy(seed.getAsJsonArray("banners"), "sort"));
        on("GET", "/mobile/index/getAdvert", this::advert);
        on("GET", "/mobile/index/getColumnList", this::columns);
        on("GET", "/mobile/index/getCouponList", this::couponList);
        on("GET", "/mobile/index/getCoupon", this::receiveCoupon);
        on("GET", "/mobile/index/getLayoutItem", r -> first(layoutItems(r), "暂无特色内容"));
        on("GET", "/mobile/index/getLayoutItems", this::layoutItems);
        on("GET", "/mobile/index/getCaseList", r -> seed.get("irCases").deepCopy());
        on("GET", "/mobile/index/getHomeProduct", this::products);
        on("POST", "/mobile/index/healthList", r -> seed.get("healthEvaluations").deepCopy());
        on("GET", "/mobile/index/healthList", r -> seed.get("healthEvaluations").deepCopy());
        on("GET", "/mobile/index/getHealthInforList", r -> seed.get("healthInfos").deepCopy());
        on("GET", "/mobile/index/getBrandUpdate", this::brandUpdate);
        on("GET", "/mobile/index/getAppRtnLinks", this::applet);
        on("GET", "/mobile/index/getJdHost", r -> object("host", seed.get("jdHost").getAsString()));
        // Face check and files.
        on("GET", "/mobile/guarantee/oauthToken", this::faceToken);
        on("POST", "/mobile/guarantee/queryFaceRecognitionPhoto", this::faceCertify);
        on("POST", "/mobile/guarantee/antispoofGetResult", this::faceResult);
        // The face server (FaceBean.cwBaseUrl): the liveness SDK uploads a passed session here.
        on("POST", "/face/liveness3in1", this::faceLiveness);
        // Its online OCR: an ID card's photo in, the name and ID number out.
        on("POST", "/face/publicOcrOnline", this::faceOcr);
        on("POST", "/health/monitoring-record/uploadFilesPdf", this::uploadPdf);
        on("GET", "/health/monitoring-record/files/*", this::download);
        // A page for the app's web screens that uses the window.native bridge.
        on("GET", "/pages/bridge", r -> new Raw(200, "text/html;charset=utf-8",
                seed.get("bridgePage").getAsString().getBytes(StandardCharsets.UTF_8)));
    }

    private void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    // ---------------------------------------------------------------------------------------
    // Accounts, login and passwords

    private Object login(Req r) {
        Account a = account(mobile(r));
        if (a.password == null) {
            throw new ApiError(E_PASSWORD, "该账号尚未设置密码，请使用一键登录后设置密码");
        }
        if (!a.password.equalsIgnoreCase(need(r, "password"))) {
            throw new ApiError(E_PASSWORD, "密码错误");
        }
        // A code that is sent is checked; the one registration has just taken logs in once more.
        String phonecode = r.str("phonecode");
        Code used = usedSms.remove(a.mobile);
        if (phonecode != null && !phonecode.isEmpty()
                && (used == null || used.expired() || !used.value.equals(phonecode))) {
            checkSms(a.mobile, phonecode);
        }
        return newSession(a, r);
    }

    private Object gestureLogin(Req r) {
        Account a = account(mobile(r));
        if (a.gesture == null || !a.gestureEnabled) {
            throw new ApiError(E_GESTURE, "您暂未开启手势密码登录");
        }
        if (!a.gesture.equalsIgnoreCase(need(r, "gesturePassword"))) {
            throw new ApiError(E_GESTURE, "手势密码错误");
        }
        return newSession(a, r);
    }

    private Object oneClickLogin(Req r) {
        String mobile = oneClickTokens.remove(need(r, "token"));
        need(r, "accessToken");
        if (mobile == null) {
            throw new ApiError(E_LOGIN, "一键登录令牌无效或已使用");
        }
        // A number seen for the first time gets an account without password (isFirst = true).
        Account a = accounts.get(mobile);
        return newSession(a != null ? a : createAccount(mobile, null), r);
    }

    private Object stubOneClickToken(Req r) {
        String mobile = need(r, "mobile");
        if (!MOBILE.matcher(mobile).matches()) {
            throw new ApiError(E_PARAM, "手机号格式不正确");
        }
        return object("token", issueOneClickToken(mobile), "accessToken", crypto.randomHex(16));
    }

    private Object logout(Req r) {
        user(r);
        sessions.remove(token(r));
        return true;
    }

    private Object captchaImage(Req r) throws IOException {
        String uuid = crypto.randomHex(16);
        String code = crypto.randomDigits(4);
        captchas.put(uuid, new Code(code, CAPTCHA_TTL));
        String img = Base64.getEncoder().encodeToString(CaptchaImage.png(code, crypto.random()));
        return object("img", img, "uuid", uuid);
    }

    private Object registerSms(Req r) {
        String mobile = mobile(r);
        checkCaptcha(r);
        Account a = accounts.get(mobile);
        if (a != null && a.password != null) {
            throw new ApiError(E_EXISTS, "该手机号已注册，请直接登录");
        }
        sendSms(mobile);
        return true;
    }

    private Object register(Req r) {
        String mobile = need(r, "userName");
        String password = need(r, "password").toLowerCase();
        if (!MOBILE.matcher(mobile).matches()) {
            throw new ApiError(E_PARAM, "手机号格式不正确");
        }
        Account a = accounts.get(mobile);
        if (a != null && a.password != null) {
            throw new ApiError(E_EXISTS, "该手机号已注册，请直接登录");
        }
        checkSms(mobile, need(r, "phonecode"));
        if (a == null) {
            a = createAccount(mobile, password);
        }
        a.password = password;
        return (long) a.id;
    }

    /** mobile/setting/sendMessage: the number carries "_2"; a captcha is checked when sent. */
    private Object settingSms(Req r) {
        String mobile = mobile(r);
        if (r.str("uuid") != null) {
            checkCaptcha(r);
        } else {
            account(mobile);
        }
        sendSms(mobile);
        return true;
    }

    private Object firstPassword(Req r) {
        String mobile = mobile(r);
        String password = need(r, "password").toLowerCase();
        if (!password.equalsIgnoreCase(need(r, "qrPassword"))) {
            throw new ApiError(E_PARAM, "两次输入的密码不一致");
        }
        checkSms(mobile, need(r, "phonecode"));
        Account a = accounts.get(mobile);
        if (a == null) {
            a = createAccount(mobile, password);
        }
        a.password = password;
        return newSession(a, r);
    }

    private Object forgetPhoneCode(Req r) {
        String mobile = mobile(r);
        account(mobile);
        sendSms(mobile);
        return requestId();
    }

    /** The app RSA-encrypts the number with the public key of this server's RSA pair. */
    private Object upPhoneCode(Req r) {
        String mobile;
        try {
            mobile = crypto.rsaDecrypt(need(r, "mobile"));
        } catch (Exception e) {
            throw new ApiError(E_CRYPTO, "mobile 无法解密（请使用本服务的 RSA 公钥）");
        }
        checkCaptcha(r);
        account(mobile);
        sendSms(mobile);
        return requestId();
    }

    private Object resetPassword(Req r) {
        String mobile = mobile(r);
        Account a = account(mobile);
        String password = need(r, "password").toLowerCase();
        checkSms(mobile, need(r, "phonecode"));
        a.password = password;
        sessions.values().removeIf(s -> s.account == a);
        return true;
    }

    private Object checkPassword(Req r) {
        Account a = user(r);
        if (a.password == null || !a.password.equalsIgnoreCase(need(r, "password"))) {
            throw new ApiError(E_PASSWORD, "登录密码错误");
        }
        return true;
    }

    private Object changePassword(Req r) {
        Account a = user(r);
        String password = need(r, "password").toLowerCase();
        String old = r.str("oldPassword");
        if (old != null && !old.isEmpty() && !old.equalsIgnoreCase(a.password)) {
            throw new ApiError(E_PASSWORD, "原密码错误");
        }
        checkSms(a.mobile, need(r, "phonecode"));
        a.password = password;
        return true;
    }

    private Object updateJPushId(Req r) {
        Account a = account(mobile(r));
        a.registrationId = r.str("registrationId");
        return true;
    }

    // Gesture passwords.

    private Object gestureStatus(Req r) {
        Account a = account(mobile(r));
        return a.gesture != null && a.gestureEnabled ? "1" : "0";
    }

    private Object gestureCheck(Req r) {
        Account a = account(mobile(r));
        if (a.gesture == null) {
            throw new ApiError(E_GESTURE, "尚未设置手势密码");
        }
        if (!a.gesture.equalsIgnoreCase(need(r, "gesturePassword"))) {
            throw new ApiError(E_GESTURE, "手势密码错误");
        }
        return true;
    }

    private Object setGesture(Req r) {
        Account a = user(r);
        a.gesture = need(r, "gesturepassword").toLowerCase();
        a.gestureEnabled = true;
        return true;
    }

    /** Sets a new gesture, authorised by the login password (or an SMS code just sent). */
    private Object resetGesture(Req r) {
        Account a = user(r);
        String proof = need(r, "password");
        String gesture = need(r, "gesturepassword").toLowerCase();
        boolean passwordOk = a.password != null && a.password.equalsIgnoreCase(proof);
        Code sms = smsCodes.get(a.mobile);
        if (!passwordOk && sms != null && sms.value.equals(proof) && !sms.expired()) {
            smsCodes.remove(a.mobile);
        } else if (!passwordOk) {
            throw new ApiError(E_PASSWORD, "登录密码错误");
        }
        a.gesture = gesture;
        a.gestureEnabled = true;
        return true;
    }

    private Object changeGesture(Req r) {
        Account a = user(r);
        if (a.gesture == null || !a.gesture.equalsIgnoreCase(need(r, "oldGesturePassword"))) {
            throw new ApiError(E_GESTURE, "原手势密码错误");
        }
        a.gesture = need(r, "gesturePassword").toLowerCase();
        return true;
    }

    private Object gestureSwitch(Req r) {
        Account a = user(r);
        boolean enable = "1".equals(need(r, "isEnable"));
        if (enable && a.gesture == null) {
            throw new ApiError(E_GESTURE, "请先设置手势密码");
        }
        a.gestureEnabled = enable;
        return true;
    }

    // ---------------------------------------------------------------------------------------
    // Layout and home content

    private Object abilities(Req r) {
        String layoutType = need(r, "layoutType");
        JsonArray list = seed.getAsJsonObject("abilities").has(layoutType)
                ? seed.getAsJsonObject("abilities").getAsJsonArray(layoutType).deepCopy() : new JsonArray();
        JsonObject my = seed.getAsJsonObject("myServiceGroup");
        if (my.get("layoutType").getAsString().equals(layoutType)) {
            // Group 0 is the user's own selection, resolved from the other groups' children.
            Account a = accountById(r.str("userId"));
            JsonObject group = my.deepCopy();
            group.remove("defaultAbilityNOs");
            JsonArray children = new JsonArray();
            for (int no : myUsed(a)) {
                JsonObject child = findAbility(list, no);
                if (child != null) {
                    children.add(child.deepCopy());
                }
            }
            group.add("children", children);
            JsonArray withMine = new JsonArray();
            withMine.add(group);
            withMine.addAll(list);
            list = withMine;
        }
        for (JsonElement e : list) {
            e.getAsJsonObject().addProperty("layoutType", Integer.parseInt(layoutType));
        }
        return list;
    }

    private Object updateMyUsed(Req r) {
        Account a = user(r);
        JsonObject my = seed.getAsJsonObject("myServiceGroup");
        if (!my.get("abilityNO").getAsString().equals(need(r, "parentAbilityNO"))) {
            throw new ApiError(E_PARAM, "未知的分组：" + r.str("parentAbilityNO"));
        }
        JsonArray groups = seed.getAsJsonObject("abilities").getAsJsonArray(my.get("layoutType").getAsString());
        JsonElement nos = r.body.get("abilityNOs");
        if (nos == null || !nos.isJsonArray()) {
            throw new ApiError(E_PARAM, "缺少参数 abilityNOs");
        }
        List<Integer> chosen = new ArrayList<>();
        for (JsonElement e : nos.getAsJsonArray()) {
            if (findAbility(groups, e.getAsInt()) == null) {
                throw new ApiError(E_PARAM, "未知的服务编号：" + e.getAsInt());
            }
            chosen.add(e.getAsInt());
        }
        a.myUsed = chosen;
        return true;
    }

    private Object noticeIndex(Req r) {
        Account a = user(r);
        int unread = 0;
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            boolean forUser = !n.has("userId") || n.get("userId").getAsInt() == a.id;
            if (forUser && !a.readNotices.contains(n.get("id").getAsString())) {
                unread++;
            }
        }
        return String.valueOf(unread);
    }

    /** The first advert, by orderNo, that is switched on and within its time window. */
    private Object advert(Req r) {
        long now = System.currentTimeMillis();
        for (JsonElement e : sortedBy(seed.getAsJsonArray("adverts"), "orderNo")) {
            JsonObject ad = e.getAsJsonObject();
            boolean started = !ad.has("startTime") || ad.get("startTime").getAsLong() <= now;
            boolean ended = ad.has("endTime") && ad.get("endTime").getAsLong() < now;
            if ("1".equals(ad.get("status").getAsString()) && started && !ended) {
                return ad;
            }
        }
        throw new ApiError(E_NOT_FOUND, "暂无广告");
    }

    private Object columns(Req r) {
        return filter(seed.getAsJsonArray("columns"), "columnId", r.str("columnId"));
    }

    private Object products(Req r) {
        return filter(seed.getAsJsonArray("products"), "cate", r.str("cate"));
    }

    private JsonArray layoutItems(Req r) {
        JsonObject items = seed.getAsJsonObject("layoutItems");
        String type = need(r, "layoutType");
        return items.has(type) ? items.getAsJsonArray(type).deepCopy() : new JsonArray();
    }

    /** memberReceivedNum is 1 for coupons the caller (if logged in) has received. */
    private Object couponList(Req r) {
        Account a = optionalUser(r);
        JsonArray list = new JsonArray();
        for (JsonObject c : coupons.values()) {
            JsonObject copy = c.deepCopy();
            copy.addProperty("memberReceivedNum", a != null && a.coupons.contains(c.get("id").getAsString()) ? 1 : 0);
            list.add(copy);
        }
        return list;
    }

    private Object receiveCoupon(Req r) {
        Account a = user(r);
        String id = need(r, "couponId");
        JsonObject c = coupons.get(id);
        if (c == null) {
            throw new ApiError(E_NOT_FOUND, "优惠券不存在");
        }
        if (a.coupons.contains(id)) {
            throw new ApiError(E_COUPON, "您已领取过该优惠券");
        }
        int received = c.get("receivedNum").getAsInt();
        if (c.get("timeout").getAsBoolean() || received >= c.get("totalLimitNum").getAsInt()) {
            throw new ApiError(E_COUPON, "优惠券已领完");
        }
        c.addProperty("receivedNum", received + 1);
        a.coupons.add(id);
        return true;
    }

    private Object brandUpdate(Req r) {
        JsonObject u = seed.getAsJsonObject("update");
        List<String> remarks = new ArrayList<>();
        u.getAsJsonArray("remarks").forEach(e -> remarks.add(e.getAsString()));
        JsonObject out = object("name", u.get("name").getAsString(), "brand", u.get("brand").getAsString(),
                "remark", String.join(";", remarks), "link", u.get("link").getAsString());
        out.addProperty("doUpdate", u.get("doUpdate").getAsBoolean());
        return out;
    }

    private Object applet(Req r) {
        String id = need(r, "isApplet");
        JsonObject applets = seed.getAsJsonObject("applets");
        if (!applets.has(id)) {
            throw new ApiError(E_APPLET, "暂不支持该第三方服务：" + id);
        }
        return applets.get(id).deepCopy();
    }

    // ---------------------------------------------------------------------------------------
    // Face check: params and answers are SM4-encrypted with the client's key.

    private Object faceToken(Req r) throws Exception {
        Account a = user(r);
        byte[] key = clientKey(r);
        String token = crypto.randomHex(16);
        faceTokens.put(token, new Session(a, 2 * 3600_000L));
        JsonObject out = object("access_token", token, "token_type", "bearer");
        out.addProperty("expires_in", 7200);
        return BackendCrypto.sm4Encrypt(gson.toJson(out), key);
    }

    private Object faceCertify(Req r) throws Exception {
        user(r);
        JsonObject p = faceParams(r);
        String idNo = needIn(p, "idNo");
        String name = needIn(p, "name");
        String certifyId = crypto.randomHex(16);
        JsonObject record = object("idNo", idNo, "name", name, "busFlowId", str(p, "busFlowId"),
                "actionScene", str(p, "actionScene"));
        certifications.put(certifyId, record);
        // FaceVerifier reads data -> data -> certifyId, each level a JSON string.
        String inner = gson.toJson(object("code", "00000000", "data", gson.toJson(object("certifyId", certifyId))));
        return BackendCrypto.sm4Encrypt(gson.toJson(object("code", "00000000", "msg", "成功", "data", inner)), r.key);
    }

    /**
     * A certifyId counts as alive once the liveness SDK uploaded its session for it (faceLiveness);
     * isSame compares the identity with the one certified.
     */
    private Object faceResult(Req r) throws Exception {
        user(r);
        JsonObject p = faceParams(r);
        JsonObject record = certifications.get(needIn(p, "certifyId"));
        JsonObject out;
        if (record == null) {
            out = object("code", "40400001", "msg", "certifyId 不存在");
        } else {
            boolean same = record.get("idNo").getAsString().equals(str(p, "idNo"))
                    && record.get("name").getAsString().equals(str(p, "name"));
            boolean alive = record.has("liveness");
            JsonObject result = object("msg", !alive ? "未完成活体检测" : same ? "认证通过" : "人脸与身份证不符");
            result.addProperty("isAlive", alive ? 0 : 1);
            result.addProperty("isSame", same ? 0 : 1);
            out = object("code", "00000000", "msg", "成功", "data", gson.toJson(result));
        }
        return BackendCrypto.sm4Encrypt(gson.toJson(out), r.key);
    }

    /**
     * The liveness SDK's upload of a passed session: its payload for a certifyId, under the face
     * token, with the flow id the certifyId was issued for. Kept as the certifyId's liveness, with
     * the photo it carries.
     */
    private Object faceLiveness(Req r) {
        JsonObject pub = r.body.has("publicParams") ? r.body.getAsJsonObject("publicParams") : null;
        JsonObject live = r.body.has("liveness3in1") ? r.body.getAsJsonObject("liveness3in1") : null;
        if (pub == null || live == null) {
            throw new ApiError(E_PARAM, "缺少 publicParams 或 liveness3in1");
        }
        Session face = faceTokens.get(needIn(pub, "token"));
        if (face == null || face.expires < System.currentTimeMillis()) {
            throw new ApiError(E_LOGIN, "人脸识别令牌无效，请先获取 oauthToken");
        }
        JsonObject record = certifications.get(needIn(live, "ceritifyId"));
        if (record == null) {
            throw new ApiError(E_NOT_FOUND, "certifyId 不存在");
        }
        if (!String.valueOf(str(record, "busFlowId")).equals(str(live, "busFlowId"))) {
            throw new ApiError(E_PARAM, "busFlowId 与 certifyId 不符");
        }
        String param = str(live, "param");
        record.addProperty("liveness", param == null ? "" : param);
        record.addProperty("img", str(live, "img"));
        return null;
    }

    /**
     * The entry screen's online OCR: reads the name and ID number from the card photo, under the
     * face token, and answers them (JSON name and cardno) SM4-encrypted under the work key that the
     * request seals with this server's public key.
     */
    private Object faceOcr(Req r) throws Exception {
        JsonObject pub = r.body.has("publicParams") ? r.body.getAsJsonObject("publicParams") : null;
        JsonObject ocr = r.body.has("ocrOnline") ? r.body.getAsJsonObject("ocrOnline") : null;
        JsonObject enc = r.body.has("encryptParams") ? r.body.getAsJsonObject("encryptParams") : null;
        if (pub == null || ocr == null || enc == null) {
            throw new ApiError(E_PARAM, "缺少 publicParams、ocrOnline 或 encryptParams");
        }
        Session face = faceTokens.get(needIn(pub, "token"));
        if (face == null || face.expires < System.currentTimeMillis()) {
            throw new ApiError(E_LOGIN, "人脸识别令牌无效，请先获取 oauthToken");
        }
        byte[] key = crypto.sm2Decrypt(needIn(enc, "encWorkKey"), org.bouncycastle.crypto.engines.SM2Engine.Mode.C1C2C3);
        String[] card = CardOcr.read(Base64.getMimeDecoder().decode(needIn(ocr, "imgBase64")));
        if (card == null) {
            throw new ApiError(E_PARAM, "未能识别身份证姓名和号码");
        }
        return BackendCrypto.sm4Encrypt(gson.toJson(object("name", card[0], "cardno", card[1])), key);
    }

    private JsonObject faceParams(Req r) {
        clientKey(r);
        JsonObject p;
        try {
            p = JsonParser.parseString(need(r, "params")).getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof ApiError) {
                throw e;
            }
            throw new ApiError(E_PARAM, "params 不是 JSON 对象");
        }
        Session face = faceTokens.get(needIn(p, "token"));
        if (face == null || face.expires < System.currentTimeMillis()) {
            throw new ApiError(E_LOGIN, "人脸识别令牌无效，请先获取 oauthToken");
        }
        return p;
    }

    // ---------------------------------------------------------------------------------------
    // Files

    private Object uploadPdf(Req r) {
        Multipart.Part file = null;
        for (Multipart.Part part : Multipart.parse(r.contentType, r.raw)) {
            if ("file".equals(part.name) && part.fileName != null) {
                file = part;
            }
        }
        if (file == null || file.bytes.length == 0) {
            throw new ApiError(E_PARAM, "缺少上传文件 file");
        }
        String id = crypto.randomHex(8);
        files.put(id, new StoredFile(file.fileName, file.bytes));
        String url = baseUrl() + "/health/monitoring-record/files/" + id + "/"
                + URLEncoder.encode(file.fileName, StandardCharsets.UTF_8).replace("+", "%20");
        JsonObject data = object("msg", "", "fileName", file.fileName, "url", url);
        data.addProperty("code", 0);
        JsonObject envelope = object("msg", "", "fileName", file.fileName, "url", url);
        envelope.addProperty("code", 0);
        envelope.addProperty("success", true);
        envelope.add("data", data);
        return new Envelope(envelope);
    }

    private Object download(Req r) {
        String rest = r.path.substring("/health/monitoring-record/files/".length());
        StoredFile f = files.get(rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest);
        if (f == null) {
            throw new ApiError(E_NOT_FOUND, "文件不存在");
        }
        return new Raw(200, f.name().toLowerCase().endsWith(".pdf") ? "application/pdf" : "application/octet-stream", f.bytes());
    }

    // ---------------------------------------------------------------------------------------
    // Helpers for state

    private Account createAccount(String mobile, String password) {
        Account a = new Account(nextUserId++, mobile);
        a.password = password;
        a.info = seed.getAsJsonObject("newUserInfo").deepCopy();
        a.info.addProperty("userName", mobile);
        accounts.put(mobile, a);
        return a;
    }

    private JsonObject newSession(Account a, Req r) {
        if (r.str("device") != null) {
            a.device = r.str("device");
        }
        if (r.str("registrationId") != null) {
            a.registrationId = r.str("registrationId");
        }
        String access = crypto.randomHex(16);
        Session s = new Session(a, TOKEN_TTL);
        s.refreshToken = crypto.randomHex(16);
        sessions.put(access, s);
        JsonObject out = object("accessToken", access, "refreshToken", s.refreshToken,
                "mobile", a.mobile, "tenantId", seed.get("tenantId").getAsString());
        out.addProperty("userId", a.id);
        out.addProperty("expiresTime", s.expires);
        out.addProperty("isFirst", a.password == null);
        return out;
    }

    private JsonObject userInfo(Account a) {
        JsonObject out = a.info.deepCopy();
        out.addProperty("id", a.id);
        out.addProperty("mobile", a.mobile);
        if (!out.has("grpId")) {
            out.addProperty("grpId", "");
        }
        return out;
    }

    private List<Integer> myUsed(Account a) {
        if (a != null && a.myUsed != null) {
            return a.myUsed;
        }
        List<Integer> defaults = new ArrayList<>();
        seed.getAsJsonObject("myServiceGroup").getAsJsonArray("defaultAbilityNOs").forEach(e -> defaults.add(e.getAsInt()));
        return defaults;
    }

    /** The child with this abilityNO in any of the groups, or null. */
    private static JsonObject findAbility(JsonArray groups, int no) {
        for (JsonElement g : groups) {
            JsonElement children = g.getAsJsonObject().get("children");
            for (JsonElement c : children != null && children.isJsonArray() ? children.getAsJsonArray() : new JsonArray()) {
                if (c.getAsJsonObject().get("abilityNO").getAsInt() == no) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private void sendSms(String to) {
        String code = crypto.randomDigits(6);
        smsCodes.put(to, new Code(code, SMS_TTL));
        // The gateway's delivery: the code goes to the console.
        System.out.println("[sms] to " + to + ": 您的验证码为 " + code + "，5 分钟内有效。");
    }

    /** Consumes the code sent to this mobile. */
    private void checkSms(String mobile, String code) {
        Code c = smsCodes.get(mobile);
        if (c != null && c.value.equals(code) && !c.expired()) {
            usedSms.put(mobile, smsCodes.remove(mobile));
            return;
        }
        if (c == null) {
            throw new ApiError(E_SMS, "请先获取短信验证码");
        }
        throw new ApiError(E_SMS, c.expired() ? "短信验证码已过期" : "短信验证码错误");
    }

    /** Checks and consumes the captcha named by uuid; one attempt per captcha. */
    private void checkCaptcha(Req r) {
        String uuid = need(r, "uuid");
        String code = need(r, "code");
        Code c = captchas.remove(uuid);
        if (c == null || c.expired()) {
            throw new ApiError(E_CAPTCHA, "图片验证码已失效，请刷新");
        }
        if (!c.value.equalsIgnoreCase(code.trim())) {
            throw new ApiError(E_CAPTCHA, "图片验证码错误");
        }
    }

    private long requestId() {
        return 1 + (crypto.random().nextLong() & 0x3fffffffffffL);
    }

    // ---------------------------------------------------------------------------------------
    // Helpers for requests

    private String mobile(Req r) {
        String mobile = need(r, "mobile");
        if (mobile.endsWith("_2")) {
            mobile = mobile.substring(0, mobile.length() - 2);
        }
        if (!MOBILE.matcher(mobile).matches()) {
            throw new ApiError(E_PARAM, "手机号格式不正确（mobile 是否已用本服务的公钥加密？）");
        }
        return mobile;
    }

    private Account account(String mobile) {
        Account a = accounts.get(mobile);
        if (a == null) {
            throw new ApiError(E_ACCOUNT, "账号不存在");
        }
        return a;
    }

    private Account accountById(String id) {
        for (Account a : accounts.values()) {
            if (String.valueOf(a.id).equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static String token(Req r) {
        String t = r.headers.getFirst("authorization");
        if (t == null || t.isBlank()) {
            t = r.query.get("token");
        }
        if (t == null) {
            return null;
        }
        t = t.trim();
        while (t.regionMatches(true, 0, "Bearer ", 0, 7)) {
            t = t.substring(7).trim();
        }
        return t.isEmpty() ? null : t;
    }

    private Account user(Req r) {
        String t = token(r);
        if (t == null) {
            throw new ApiError(E_LOGIN, "未登录：缺少 authorization 请求头或 token 参数");
        }
        Account a = optionalUser(r);
        if (a == null) {
            throw new ApiError(E_LOGIN, "登录已失效，请重新登录");
        }
        return a;
    }

    private Account optionalUser(Req r) {
        String t = token(r);
        Session s = t == null ? null : sessions.get(t);
        if (s == null || s.expires < System.currentTimeMillis()) {
            return null;
        }
        return s.account;
    }

    private static byte[] clientKey(Req r) {
        if (r.key == null) {
            throw new ApiError(E_CRYPTO, "缺少 encryptedData");
        }
        return r.key;
    }

    private static String need(Req r, String name) {
        String v = r.str(name);
        if (v == null || v.isEmpty()) {
            throw new ApiError(E_PARAM, "缺少参数 " + name);
        }
        return v;
    }

    private static String needIn(JsonObject o, String name) {
        String v = str(o, name);
        if (v == null || v.isEmpty()) {
            throw new ApiError(E_PARAM, "缺少参数 " + name);
        }
        return v;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Builds an object from name/value pairs of strings. */
    private static JsonObject object(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static JsonArray filter(JsonArray list, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (value == null || value.isEmpty() || value.equals(str(e.getAsJsonObject(), field))) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    private static JsonArray sortedBy(JsonArray list, String field) {
        List<JsonElement> items = new ArrayList<>();
        list.forEach(e -> items.add(e.deepCopy()));
        items.sort(Comparator.comparingDouble(e -> e.getAsJsonObject().get(field).getAsDouble()));
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static JsonElement first(JsonArray list, String emptyMessage) {
        if (list.size() == 0) {
            throw new ApiError(E_NOT_FOUND, emptyMessage);
        }
        return list.get(0);
    }

    /** Puts this server's origin in front of every layoutUrl that is a path. */
    private void absolutize(JsonElement e) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::absolutize);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                if (m.getKey().equals("layoutUrl") && v.isJsonPrimitive() && v.getAsString().startsWith("/")) {
                    m.setValue(new JsonPrimitive(origin + v.getAsString()));
                } else {
                    absolutize(v);
                }
            }
        }
    }

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            if (in == null) {
                throw new IllegalStateException("backend-data.json is not on the class path beside BackendServer");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        try {
            Req r = parse(ex);
            Route route = routes.get(r.method + " " + r.path);
            if (route == null && r.path.startsWith("/health/monitoring-record/files/")) {
                route = routes.get(r.method + " /health/monitoring-record/files/*");
            }
            if (route == null) {
                boolean otherMethod = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + r.path));
                throw otherMethod
                        ? new ApiError(E_PARAM, "请求方法不允许：" + r.method + " " + ex.getRequestURI().getPath(), 405)
                        : new ApiError(E_NOT_FOUND, "接口不存在：" + r.method + " " + ex.getRequestURI().getPath(), 404);
            }
            Object result;
            synchronized (this) {
                result = route.handle(r);
            }
            if (result instanceof Raw raw) {
                status = raw.status();
                type = raw.type();
                out = raw.bytes();
            } else if (result instanceof Envelope env) {
                out = gson.toJson(env.json()).getBytes(StandardCharsets.UTF_8);
            } else {
                out = envelope(0, "", result);
            }
        } catch (ApiError e) {
            status = e.httpStatus;
            out = envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            status = 500;
            out = envelope(500, "服务器内部错误：" + e, null);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private byte[] envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            JsonElement tree = data instanceof JsonElement ? ((JsonElement) data).deepCopy() : gson.toJsonTree(data);
            absolutize(tree);
            o.add("data", tree);
        }
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** Reads the request and decrypts mobile, device and params when encryptedData is sent. */
    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith(PREFIX + "/")) {
            throw new ApiError(E_NOT_FOUND, "接口不存在：" + path, 404);
        }
        r.path = path.substring(PREFIX.length());
        r.headers = ex.getRequestHeaders();
        r.query = decodeForm(ex.getRequestURI().getRawQuery());
        r.raw = ex.getRequestBody().readAllBytes();
        r.contentType = String.valueOf(r.headers.getFirst("Content-Type")).toLowerCase();
        String text = new String(r.raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                r.body = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(E_PARAM, "请求体不是合法的 JSON");
            }
        } else if (r.contentType.contains("x-www-form-urlencoded")) {
            decodeForm(text).forEach(r.body::addProperty);
        }
        String encrypted = r.str("encryptedData");
        if (encrypted != null && !encrypted.isEmpty()) {
            try {
                r.key = crypto.sm2Decrypt(encrypted);
            } catch (Exception e) {
                throw new ApiError(E_CRYPTO, "encryptedData 无法解密（请使用本服务的 SM2 公钥）");
            }
            for (String field : new String[] {"mobile", "device", "params"}) {
                String v = str(r.body, field);
                if (v != null && !v.isEmpty()) {
                    try {
                        r.body.addProperty(field, BackendCrypto.sm4Decrypt(v, r.key));
                    } catch (Exception e) {
                        throw new ApiError(E_CRYPTO, "字段 " + field + " 解密失败");
                    }
                }
            }
        }
        return r;
    }

    private static Map<String, String> decodeForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    // ---------------------------------------------------------------------------------------
    // Small types

    private interface Route {
        Object handle(Req r) throws Exception;
    }

    private static final class Req {
        String method;
        String path;
        String contentType;
        Headers headers;
        Map<String, String> query;
        JsonObject body = new JsonObject();
        byte[] raw;
        /** The client's SM4 key, when the request carries encryptedData. */
        byte[] key;

        /** A field of the body, else the query parameter of that name. */
        String str(String name) {
            String v = BackendServer.str(body, name);
            return v != null ? v : query.get(name);
        }
    }

    /** A refusal: answered with HTTP 200 (unless told otherwise) and a non-zero code. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final int httpStatus;

        ApiError(int code, String msg) {
            this(code, msg, 200);
        }

        ApiError(int code, String msg, int httpStatus) {
            super(msg);
            this.code = code;
            this.httpStatus = httpStatus;
        }
    }

    private static final class Account {
        final int id;
        final String mobile;
        /** SM3 hex of the password; null until the user sets one (one-click accounts). */
        String password;
        JsonObject info;
        String gesture;
        boolean gestureEnabled;
        String device;
        String registrationId;
        List<Integer> myUsed;
        final Set<String> coupons = new HashSet<>();
        /** Notice ids read; no repository call marks one read, so all stay unread. */
        final Set<String> readNotices = new HashSet<>();

        Account(int id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    private static final class Session {
        final Account account;
        final long expires;
        String refreshToken;

        Session(Account account, long ttl) {
            this.account = account;
            this.expires = System.currentTimeMillis() + ttl;
        }
    }

    private static final class Code {
        final String value;
        final long expires;

        Code(String value, long ttl) {
            this.value = value;
            this.expires = System.currentTimeMillis() + ttl;
        }

        boolean expired() {
            return expires < System.currentTimeMillis();
        }
    }

    private record StoredFile(String name, byte[] bytes) {
    }

    /** A whole response body, sent as is (the PDF upload's LzySpecialResponse). */
    private record Envelope(JsonObject json) {
    }

    /** Bytes sent without the envelope (downloads). */
    private record Raw(int status, String type, byte[] bytes) {
    }
}
