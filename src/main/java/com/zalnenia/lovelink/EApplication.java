package com.zalnenia.lovelink;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.http.HttpClient;
import com.ixnetec.sdk.WxgzSdk;
import app.common.util.AppContextHolder;
import com.zalnenia.lovelink.utils.onePassLogin.QuickLoginUtil;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import quicklogin.MobileNumberCallback;
import app.common.util.JsonPrefs;

/**
 * Process-wide Application subclass; onCreate stores itself in a static so code without a Context
 * can reach it through getInstance().
 */
public class EApplication extends Application {
    public static EApplication instance;

    public static EApplication getInstance(){
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance() and instance are non-null for everything that follows,
        // including the quick-login calls.
        instance = this;
        // ApiProvider must be initialised before initSdks(), which calls
        // ApiProvider.getService(LoginApi.class).
        ApiProvider.init(this);
        AppContextHolder.setAppContext(this);
        JsonPrefs.init(this, "ergo_share_data");
        initSdks();
        if (ApiProvider.getService(LoginApi.class).isAgreed()) {
            startRiskSdk();
        }
    }

    /**
     * Starts the device-risk SDK once the user has agreed to the privacy terms: it sends the
     * start-up report and asks its server whether it is enabled. The HTTPS check verifies the
     * backend's certificate.
     */
    public void startRiskSdk() {
        LoginApi loginApi = ApiProvider.getService(LoginApi.class);
        WxgzSdk.setUrl(HttpClient.BACKEND);
        WxgzSdk.initialize(this, loginApi.isLoggedIn() ? loginApi.getMobile() : "", "YOUR_RISK_AUTH_CODE");
        WxgzSdk.start();
    }




    private void initSdks() {
        // Read once here; both SDK blocks depend on this flag, so the WeChat receiver and the
        // number prefetch are set up together or not at all.
        boolean isOnePass = ApiProvider.getService(LoginApi.class).isOnePassEnabled();
        if (isOnePass) {
            // Re-register with WeChat whenever the WeChat app asks for a refresh
            final IWXAPI wxApi = WXAPIFactory.createWXAPI(EApplication.this, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
        if (isOnePass) {
            // Set up one-pass login and prefetch the mobile number
            QuickLoginUtil.getInstance(getInstance());
            QuickLoginUtil.setBusinessId("YOUR_QUICK_LOGIN_BUSINESS_ID");
            QuickLoginUtil.getInstance(instance);

            // The callback records whether the prefetch worked; on error the flag is set false
            // rather than left unchanged.
            QuickLoginUtil.prefetchMobileNumber(new MobileNumberCallback() {
                @Override
                public void onGetMobileNumberSuccess(String token, String mobileNumber) {
                    LogUtils.i("易盾mobileNumber" + mobileNumber + "运营商token" + token);
                    QuickLoginUtil.getInstance(instance).setPrefetchSucceeded(true);
                }

                @Override
                public void onGetMobileNumberError(String token, String msg) {
                    LogUtils.i("易盾YDToken" + token + "运营商msg" + msg);
                    QuickLoginUtil.getInstance(instance).setPrefetchSucceeded(false);
                }
            });
        }

    }
}
