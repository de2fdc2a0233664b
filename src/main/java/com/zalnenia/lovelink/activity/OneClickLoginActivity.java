/*
 * Runs carrier one-click login as soon as data loads: QuickLoginUtil shows the login UI and, on
 * success, hands two tokens to loginOneClick. A first-time account gets its device and session
 * saved with login type 2 and goes to NewUserSetPassActivity with its phone number. Other accounts
 * go through handleLoginResult to MainActivity. When the server rejects the tokens, the phone
 * number is prefetched again and, if that succeeds, quick login restarts after two seconds. The
 * quick-login flow is quit whenever this activity is destroyed.
 */
package com.zalnenia.lovelink.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalnenia.lovelink.MainActivity;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.LoginInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.zalnenia.lovelink.utils.AppHelper;
import com.zalnenia.lovelink.utils.onePassLogin.QuickLoginUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;

import app.http.model.HttpResult;

import app.api.ApiProvider;
import app.api.LoginApi;

import app.net.callback.LoginCallback;

import app.common.util.AnalyticsHelper;
import app.common.util.AppContextHolder;

import quicklogin.MobileNumberCallback;
import quicklogin.QuickLoginTokenListener2;

public class OneClickLoginActivity extends BaseEloveActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_click_login;
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
    }

    @Override
    protected void loadData() {
        startQuickLogin();
    }

    /**
     * Quitting here ties the quick-login session to this activity, so it closes however the screen
     * is left.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        QuickLoginUtil.quitLogin();
    }

    public static void start(Context ctx) {
        // The intent is built from the application context and started from the caller's context.
        Intent oneClickIntent = new Intent(AppContextHolder.getAppContext(), OneClickLoginActivity.class);
        ctx.startActivity(oneClickIntent);
    }

    /**
     * Both tokens come from onGetTokenSuccess in startQuickLogin.
     */
    public void loginWithToken(String token,String operatorToken) {
        ApiProvider.getService(LoginApi.class).loginOneClick(token,operatorToken, new LoginCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<LoginInfo>> response) {
                if (response.getBody().code == 0) {
                    LoginInfo loginData = response.getBody().data;
                    // For a first login the session is saved with an empty password and login type
                    // 2, then the mobile is passed under the "phone_number" key that
                    // NewUserSetPassActivity reads.
                    if(loginData.isFirst()) {
                        String phone = loginData.getMobile();
                        ApiProvider.getService(LoginApi.class).saveDeviceInfo(phone,AppHelper.getDeviceModel());
                        ApiProvider.getService(LoginApi.class).saveSession(phone, loginData.getUserId(),
                                loginData.getAccessToken(), loginData.getRefreshToken(), loginData.getTenantId(), phone, "",2);
                        AnalyticsHelper.uploadUserId(loginData.getUserId()+"");
                        ApiProvider.getService(LoginApi.class).setLoginType(2);
                        Intent pwdIntent = new Intent(OneClickLoginActivity.this, NewUserSetPassActivity.class);
                        pwdIntent.putExtra("phone_number", loginData.getMobile());
                        startActivity(pwdIntent);
                        finish();
                    }else{
                        // Returning users reuse handleLoginResult with an empty password and login
                        // type 2.
                        handleLoginResult(response, loginData.getMobile(), "", 2);
                    }
                } else {
                    // On rejection the server message is shown and a fresh number prefetch starts;
                    // a prefetch error only marks prefetch as failed and does not restart the
                    // flow.
                    ToastUtils.showShort(response.getBody().msg);
                    QuickLoginUtil.getInstance(OneClickLoginActivity.this);
                    QuickLoginUtil.prefetchMobileNumber(new MobileNumberCallback() {
                        @Override
                        public void onGetMobileNumberError(@org.jetbrains.annotations.NotNull String token, @org.jetbrains.annotations.NotNull String msg) {
                            LogUtils.i("运营商msg" + msg);
                            QuickLoginUtil.getInstance(OneClickLoginActivity.this).setPrefetchSucceeded(false);
                        }

                        @Override
                        public void onGetMobileNumberSuccess(@org.jetbrains.annotations.NotNull String accessCode, @org.jetbrains.annotations.NotNull String mobileNumber) {
                            LogUtils.i("易盾mobileNumber" + mobileNumber);
                            QuickLoginUtil.getInstance(OneClickLoginActivity.this).setPrefetchSucceeded(true);
                            // Runs on the activity handler 2000 ms later, cancelling the toast,
                            // quitting the old quick-login flow and starting a new one.
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.cancel();
                                    QuickLoginUtil.getInstance(OneClickLoginActivity.this);
                                    QuickLoginUtil.quitLogin();
                                    startQuickLogin();
                                }
                            }, 2000);
                        }
                    });
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<LoginInfo>> response) {
                // A null response or body is ignored; otherwise the error message from HttpResult
                // is shown.
                if (response == null || response.getBody() == null) {
                    return;
                }
                ToastUtils.showShort(response.getErrorMessage());
            }
        });
    }

    /**
     * On code 0, device info and session are saved, local data is cleared, MainActivity is
     * started, the user id is uploaded, the login type is stored and this screen finishes, in that
     * order.
     */
    private void handleLoginResult(HttpResult<LzyResponse<LoginInfo>> response, String phone, String password, int loginType) {
        if (response.getBody().code == 0) {
            LoginInfo loginData = response.getBody().data;
            ApiProvider.getService(LoginApi.class).saveDeviceInfo(phone,AppHelper.getDeviceModel());
            ApiProvider.getService(LoginApi.class).saveSession(phone, loginData.getUserId(),
                    loginData.getAccessToken(), loginData.getRefreshToken(), loginData.getTenantId(), phone, password,loginType);
            Intent matchIntent = new Intent(OneClickLoginActivity.this, MainActivity.class);
            ApiProvider.getService(LoginApi.class).clearLocalData();
            startActivity(matchIntent);
            AnalyticsHelper.uploadUserId(loginData.getUserId()+"");
            ApiProvider.getService(LoginApi.class).setLoginType(loginType);
            finish();
        } else {
            ToastUtils.showShort(response.getBody().msg);
        }
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    /**
     * One listener covers three outcomes: other login opens LoginActivity and finishes, cancel
     * finishes, and a token goes to loginWithToken. The same listener is given to buildUiConfig
     * and to startOnePassLogin, and getInstance(this) is called before each static call.
     */
    public void startQuickLogin() {
        QuickLoginTokenListener2 listenerObj = new QuickLoginTokenListener2() {
            @Override
            public void onOtherLoginClick() {
                LoginActivity.launch(OneClickLoginActivity.this, false);
                finish();
            }

            @Override
            public void onCancelGetToken() {
                finish();
            }

            @Override
            public void onGetTokenSuccess(String loginToken, String operatorToken) {
                loginWithToken(loginToken,operatorToken);
            }
        };
        QuickLoginUtil.getInstance(this);
        UnifyUiConfig config = QuickLoginUtil.buildUiConfig(listenerObj);
        QuickLoginUtil.getInstance(this);
        QuickLoginUtil.startOnePassLogin(config,listenerObj);
    }
}
