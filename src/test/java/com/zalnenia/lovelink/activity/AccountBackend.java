package com.zalnenia.lovelink.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.blankj.utilcode.util.SPUtils;

import com.zalnenia.lovelink.bean.LoginInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.crypto.Sm3Util;
import app.http.model.HttpResult;
import app.net.callback.LoginCallback;
import app.common.util.AppContextHolder;
import app.common.util.JsonPrefs;
import app.crypto.GmCrypto;
import backend.BackendServer;
import backend.RiskServer;

/** The backend stand-in set up as the app reaches it, and the waits the account screens need. */
public final class AccountBackend {

    static final String PHONE = "13800000000";
    static final String PASSWORD = "Passw0rd!";
    static final String MAIN = "com.zalnenia.lovelink.MainActivity";

    public final BackendServer server;
    public final RiskServer risk;

    public AccountBackend() {
        server = BackendServer.start(0);
        risk = RiskServer.start(0);
        System.setProperty("lovelink.api.base", server.baseUrl());
        System.setProperty("lovelink.risk.base", risk.baseUrl());
        GmCrypto.publicKeyHex = server.publicKeyHex();
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiProvider.init(app);
        JsonPrefs.init(app, "ergo_share_data");
        // SPUtils keeps its instances across tests; each test starts signed out.
        SPUtils.getInstance("elove.config").clear();
    }

    public void stop() {
        server.stop();
        risk.stop();
        System.clearProperty("lovelink.api.base");
        System.clearProperty("lovelink.risk.base");
    }

    /** Runs the main looper, where the answers arrive, until the condition holds. */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
    }

    /** The next activity the given one started, once one is started. */
    static Intent awaitStarted(android.app.Activity activity) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Logs in through the repository as the screens do; the answer's body, or null. */
    static LzyResponse<LoginInfo> login(String phone, String password) {
        Object[] answer = new Object[1];
        ApiProvider.getService(LoginApi.class).loginByPassword(phone,
                Sm3Util.digestHex(password.getBytes()).toLowerCase(), "", "", new LoginCallback() {
                    @Override
                    public void onSuccess(HttpResult<LzyResponse<LoginInfo>> response) {
                        answer[0] = response;
                    }

                    @Override
                    public void onError(HttpResult<LzyResponse<LoginInfo>> response) {
                        answer[0] = response;
                    }
                });
        await(() -> answer[0] != null);
        @SuppressWarnings("unchecked")
        HttpResult<LzyResponse<LoginInfo>> result = (HttpResult<LzyResponse<LoginInfo>>) answer[0];
        return result == null ? null : result.getBody();
    }

    /** The text of the latest toast, which ToastUtils shows in a view of its own. */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : textIn(toast.getView());
    }

    static String awaitToast() {
        await(() -> lastToast() != null);
        return lastToast();
    }

    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
