// Stand-in for the NetEase quick-login SDK (com.netease.nis.quicklogin, not served), a sign-in
// service: the number "prefetch" reads the number of the SIM in use from the system property
// lovelink.quicklogin.mobile (unset: no number, as without a carrier network), onePass opens the
// carrier's authorisation page with the number masked, and its login button asks the backend
// stand-in for a one-click token of that number (GET <lovelink.api.base>/stub/oneClickToken),
// which the app then hands to its backend's oneClickLogin.
package com.netease.nis.quicklogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.netease.nis.basesdk.Logger;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;

public class QuickLogin {

    /** The number of the SIM in use, as the carrier would report it. */
    public static final String MOBILE_SETTING = "lovelink.quicklogin.mobile";

    private static final String DEFAULT_BASE = "https://api.service.example/mobile-api";
    private static final int ERROR_NO_NUMBER = 1001;
    private static final int ERROR_NETWORK = 1002;

    private static final QuickLogin INSTANCE = new QuickLogin();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private Context context;
    private String businessId;
    private boolean debug;
    private UnifyUiConfig uiConfig;
    private String ydToken;
    private String mobile;
    private String maskedMobile;

    private QuickLogin() {
    }

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String businessId) {
        this.context = context.getApplicationContext();
        this.businessId = businessId;
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        uiConfig = config;
    }

    /** Answers on the main thread with the masked number, or an error when there is none. */
    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        final String number = System.getProperty(MOBILE_SETTING);
        final String token = newToken();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ydToken = token;
                if (context == null || number == null || !number.matches("1\\d{10}")) {
                    mobile = null;
                    log("prefetch: no number");
                    listener.onGetMobileNumberError(token, "当前网络环境不支持本机号码认证");
                } else {
                    mobile = number;
                    maskedMobile = number.substring(0, 3) + "****" + number.substring(7);
                    log("prefetch: " + maskedMobile + " for " + businessId);
                    listener.onGetMobileNumberSuccess(token, maskedMobile);
                }
            }
        });
    }

    /** Opens the authorisation page for the prefetched number; the result goes to the listener. */
    public void onePass(final QuickLoginTokenListener listener) {
        if (mobile == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetTokenError(ydToken, ERROR_NO_NUMBER, "请先预取号");
                }
            });
            return;
        }
        LoginUiHelper.getInstance().prepare(uiConfig, listener, maskedMobile);
        GenLoginAuthActivity.setAuthPage(new CarrierPage(mobile, maskedMobile, listener));
        Intent intent = new Intent().setClassName(context, "com.netease.nis.quicklogin.ui.CmccLoginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Closes the authorisation page. */
    public void quitActivity() {
        LoginUiHelper.LoginViewCallback page = LoginUiHelper.getInstance().getViewCallback();
        if (page != null) {
            page.finishActivity();
        }
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private void log(String msg) {
        if (debug) {
            Logger.d(msg);
        }
    }

    /** What the carrier's page hears back from this SDK. */
    private final class CarrierPage implements GenLoginAuthActivity.AuthPage {
        private final String number;
        private final String masked;
        private final QuickLoginTokenListener listener;

        CarrierPage(String number, String masked, QuickLoginTokenListener listener) {
            this.number = number;
            this.masked = masked;
            this.listener = listener;
        }

        @Override
        public View createContentView(Activity page) {
            return LoginUiHelper.getInstance().createContentView(page);
        }

        @Override
        public String getMaskedNumber() {
            return masked;
        }

        @Override
        public void onLoginClick(Activity page) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    requestToken(number, listener);
                }
            }, "quicklogin-token").start();
        }

        @Override
        public void onCancel(Activity page) {
            listener.onCancelGetToken();
        }
    }

    /** Fetches the token pair for the number; answers on the main thread. */
    private void requestToken(String number, final QuickLoginTokenListener listener) {
        final String token = ydToken;
        String base = System.getProperty("lovelink.api.base", DEFAULT_BASE);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(base + "/stub/oneClickToken?mobile="
                    + URLEncoder.encode(number, "UTF-8")).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            conn.disconnect();
            final JSONObject reply = new JSONObject(body.toString("UTF-8"));
            final JSONObject data = reply.optJSONObject("data");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (reply.optInt("code", -1) == 0 && data != null) {
                        log("token for " + maskedMobile);
                        listener.onGetTokenSuccess(data.optString("token"), data.optString("accessToken"));
                    } else {
                        listener.onGetTokenError(token, reply.optInt("code", -1), reply.optString("msg"));
                    }
                }
            });
        } catch (final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetTokenError(token, ERROR_NETWORK, String.valueOf(e.getMessage()));
                }
            });
        }
    }
}
