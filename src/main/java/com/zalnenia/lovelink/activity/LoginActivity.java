/*
 * Runs the login screen. The user signs in with a phone number and password, and the screen also
 * leads to registration, password recovery, one-click login, gesture login and the agreement
 * pages. initViews looks up the views and points every click listener at onClick, which dispatches
 * on view id. login validates the input, hashes the password with SM3, remembers the phone and
 * calls loginByPassword. handleLoginResponse then stores the session and device, clears local
 * data, starts analytics and fetches the user profile, and opens the main screen only when that
 * fetch succeeds. Login is refused until the agreement flag, toggled by the checkbox image, is
 * true.
 */
package com.zalnenia.lovelink.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.common.util.AnalyticsHelper;
import app.common.util.AppContextHolder;
import app.common.util.CodeCountDownTimer;
import app.crypto.Sm3Util;
import app.net.callback.LoginCallback;
import app.net.callback.LongCallback;
import app.net.callback.StringValueCallback;
import app.net.callback.UserInfoCallback;

import com.bumptech.glide.Glide;
import com.zalnenia.lovelink.MainActivity;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.gesture.LoginGesturePasswordActivity;
import com.zalnenia.lovelink.bean.AppEvent;
import com.zalnenia.lovelink.bean.LoginInfo;
import com.zalnenia.lovelink.bean.UserInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.zalnenia.lovelink.utils.AppHelper;
import com.zalnenia.lovelink.utils.onePassLogin.QuickLoginUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;

import app.http.model.HttpResult;

import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One onClick serves every clickable view registered in initViews, and the switch below tells them
 * apart by id.
 */
public class LoginActivity extends BaseEloveActivity implements View.OnClickListener {


    private EditText phoneEdit; // 手机号
    private EditText passwordEdit;// 密码
    private ImageView agreeImage; // 是否同意隐私协议
    private ImageView passwordToggle;// 密码是否显示

    private TextView userProtocolText; // 用户协议
    private TextView privacyProtocolText; // 隐私协议

    private TextView forgetPasswordText; // 忘记密码
    private TextView loginText; // 登录
    private TextView registerText; // 注册新用户

    private TextView getCodeText; // 获取验证码
    private EditText codeEdit; //验证码

    private TextView disclaimerText; // 免责声明

    //是否同意隐私协议
    private boolean agreed = false;

    /**
     * Starts false, so the first tap on the eye icon unmasks the password; it must stay in step
     * with the field's transformation method.
     */
    private boolean passwordVisible = false;

    private TextView gesturePasswordText; // 手势密码

    @Override
    protected void loadData() {
        // Uses phoneEdit, which is assigned in initViews, so this relies on initViews having run
        // first; getLastPhone must not return null for isEmpty to work.
        String phone = ApiProvider.getService(LoginApi.class).getLastPhone();
        if (!phone.isEmpty()) {
            phoneEdit.setText(phone);
        }

    }

    /**
     * 初始化控件相关
     */
    @Override
    protected void initViews(Bundle bundle) {

        RelativeLayout relativePhone  = findViewById(com.zalnenia.lovelink.R.id.relative_phone);
        TextView tvPhone  = findViewById(com.zalnenia.lovelink.R.id.tv_phone_tit);
        phoneEdit = findViewById(R.id.et_username);

        RelativeLayout relativePassword  = findViewById(com.zalnenia.lovelink.R.id.relative_password);
        TextView tvpassword  = findViewById(com.zalnenia.lovelink.R.id.tv_password_tit);
        passwordEdit = findViewById(R.id.et_password);

        agreeImage = findViewById(R.id.linear_read); // 是否同意隐私协议图片

        passwordToggle = findViewById(R.id.iv_pass); // 密码是否可见图片

        TextView managePasswordText  = findViewById(com.zalnenia.lovelink.R.id.tv_read);
        userProtocolText = findViewById(com.zalnenia.lovelink.R.id.tv_reads);
        privacyProtocolText = findViewById(com.zalnenia.lovelink.R.id.tv_reads2);
        forgetPasswordText = findViewById(R.id.tv_forget);
        loginText = findViewById(R.id.tv_login);
        registerText = findViewById(R.id.tv_new_accout);
        disclaimerText = findViewById(R.id.tv_disclaimers);
        LinearLayout llGetCode  = findViewById(com.zalnenia.lovelink.R.id.ll_get_code);
        getCodeText = findViewById(R.id.tv_get_code);
        codeEdit = findViewById(R.id.et_code);
        gesturePasswordText = findViewById(com.zalnenia.lovelink.R.id.tv_gesture_password);



        // Each of these views routes to onClick; a view added to the layout needs a line here and
        // a case in the switch.
        loginText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        agreeImage.setOnClickListener(this);
        userProtocolText.setOnClickListener(this);
        privacyProtocolText.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        disclaimerText.setOnClickListener(this);
        gesturePasswordText.setOnClickListener(this);

        findViewById(R.id.iv_phone_login).setOnClickListener(this);
        findViewById(R.id.iv_login_gestrue).setOnClickListener(this);
        findViewById(com.zalnenia.lovelink.R.id.tv_other_type).setVisibility(View.GONE);
        findViewById(com.zalnenia.lovelink.R.id.tv_other_type_title).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_otjer_type_bottom).setVisibility(View.VISIBLE);

        // 预先创建 WebView
        WebView webView = new WebView(this.getApplicationContext());
        webView.loadUrl("about:blank");

        try {
            InetAddress.getByName("https://portal.example");
        } catch (Exception e) {
            // 解析失败时忽略
        }

    }

    @Override
    protected void handleIntentExtras(Bundle args) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    public static void launch(Context activity,boolean isLogout) {
        // The intent is built from the application context but started from the caller's context.
        Intent intent = new Intent(AppContextHolder.getAppContext(), LoginActivity.class);
        activity.startActivity(intent);
    }

    public static void launchWithOneClick(Context activity) {

        // When quick login is available, the caller goes straight to OneClickLoginActivity;
        // otherwise it falls back to this screen.
        boolean canLogin = QuickLoginUtil.getInstance(activity).isAvailable();

        if (!canLogin) {
            Intent intent = new Intent(AppContextHolder.getAppContext(), LoginActivity.class);
            activity.startActivity(intent);
        } else {
            OneClickLoginActivity.start(activity);
        }
    }

    /**
     * 登录
     */
    private void login() {
        // The phone and password are trimmed but the code is not, so " abc " and "abc" produce the
        // same password digest.
        final String phone = phoneEdit.getText().toString().trim();
        final String checkCode = codeEdit.getText().toString();
        final String password = passwordEdit.getText().toString().trim();

        // 加密密码
        final String password2 = Sm3Util.digestHex(password.getBytes()).toLowerCase();

        if (!checkLoginInput(phone, password)) {
            return;
        }

        // The agreement and the last phone are saved before the request returns, so loadData
        // prefills the phone next time even if the login fails.
        saveAgreementState();
        ApiProvider.getService(LoginApi.class).saveLastPhone(phone);
        AppHelper.getDeviceModel();

        ApiProvider.getService(LoginApi.class).loginByPassword(phone, password2, checkCode, "",
                new LoginCallback() {
                    @Override
                    public void onSuccess(HttpResult<LzyResponse<LoginInfo>> response) {
                        // Password login always reports loginType 0 to handleLoginResponse.
                        handleLoginResponse(response, phone, password, 0);
                    }

                    @Override
                    public void onError(HttpResult<LzyResponse<LoginInfo>> response) {
                        // Errors without a body show nothing; otherwise the result's error message
                        // is shown rather than the body's msg.
                        if (response != null && response.getBody() != null) {
                            ToastUtils.showShort(response.getErrorMessage());
                        }
                    }
                });

    }

    /**
     * Only ever writes true; unticking the box does not clear a stored agreement.
     */
    private void saveAgreementState() {
        if (agreed) {
            ApiProvider.getService(LoginApi.class).setAgreed(true);
        }
    }



    /**
     * The checks run in order and stop at the first failure. The SMS code is not checked here, so
     * an empty code is sent as it is.
     */
    private boolean checkLoginInput(String phone, String password) {
        if (phone.isEmpty()) {
            ToastUtils.showShort( "手机号不能为空");
            return false;
        }else if (!AppHelper.isValidPhone(phone)) {
            ToastUtils.showShort("请输入正确手机号");
            return false;
        }  else if (password.isEmpty()) {
            ToastUtils.showShort("请输入密码");
            return false;
        } else if (!agreed) {
            ToastUtils.showShort("请同意用户隐私协议");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code: // 获取验证码
                // Applies the same phone checks as login before a code is requested.
                String phone= phoneEdit.getText().toString().trim();
                if (phone.isEmpty()) {
                    ToastUtils.showShort("手机号不能为空");
                    return;
                }else if (!AppHelper.isValidPhone(phone)) {
                    ToastUtils.showShort("请输入正确手机号");
                    return;
                }
                sendVerifyCode(phone);
                break;
            case R.id.tv_login: // 登录

                login();
                break;
            case R.id.tv_new_accout: // 注册新用户

                // finish removes the login screen, so pressing back from registration does not
                // return here.
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            case R.id.tv_disclaimers: // 免责声明

                WebActivity.launch(LoginActivity.this,"https://portal.example/pages/my/info/disclaimer");
                break;
            case R.id.linear_read:// 同意用户协议勾选
                // Flips the flag and the checkbox image together, so the image always shows the
                // current state of agreed.
                if (agreed) {
                    agreed = false;
                    agreeImage.setImageResource(R.mipmap.readno);
                } else {
                    agreed = true;
                    agreeImage.setImageResource(R.mipmap.readyes);
                }
                break;
            case R.id.iv_pass:// 密码是否可见图标

                if (passwordVisible) {
                    // 当前处于可见状态，切换为不可见
                    Glide.with(this).load(R.mipmap.vispassword).into(passwordToggle);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                    passwordVisible = false;
                } else {
                    // 当前处于不可见状态，切换为可见
                    Glide.with(this).load(R.mipmap.selectpassword).into(passwordToggle);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                    passwordVisible = true;
                }

                break;
            case R.id.tv_reads: // 用户协议
                String url = "https://portal.example/pages/protocol/index-andr";
                WebActivity.launch(LoginActivity.this, url);
                break;
            case R.id.tv_forget: // 忘记密码
                // The phone is passed as the "phone" extra only when it is valid; otherwise
                // RetrieveActivity opens without it.
                String loginPhone= phoneEdit.getText().toString().trim();
                Intent intent = new Intent(this, RetrieveActivity.class);
                if (AppHelper.isValidPhone(loginPhone)){
                    intent.putExtra("phone",loginPhone);
                }
                startActivity(intent);
                break;
            case R.id.tv_reads2: // 隐私协议
                // url is declared in the tv_reads case; the whole switch body is one scope, so it
                // is only assigned here.
                url = "https://portal.example/pages/policy/index-andr";
                WebActivity.launch(LoginActivity.this, url);
                break;
            case R.id.iv_phone_login: // 一键登录

                // When one-click login is unavailable, a toast tells the user to use password
                // login and nothing is opened.
                boolean canLogin = QuickLoginUtil.getInstance(LoginActivity.this).isAvailable();

                if (!canLogin){
                    ToastUtils.showShort("当前上网卡网络环境及运营商不支持一键登录，请使用密码登录");
                    return;
                }
                OneClickLoginActivity.start(this);
                break;
            case R.id.iv_login_gestrue: // 手势登录
            case R.id.tv_gesture_password:

                final String phone1 = phoneEdit.getText().toString().trim();
                // checkPhone shows its own toast on failure, so an invalid number sends no
                // request.
                if (checkPhone(phone1)){ // 校验手机号
                    ApiProvider.getService(LoginApi.class).getGesturePasswordStatus(phone1, new StringValueCallback() {
                        @Override
                        public void onSuccess(HttpResult<LzyResponse<String>> response) {
                            // An empty server msg is replaced by the fallback text. For example,
                            // code 0 with data "0" and msg "" shows the fallback; code 0 with any
                            // other data opens the gesture screen and closes this one.
                            String msg = StringUtils.isEmpty(response.getBody().msg) ?  "您暂未开启手势密码登录" : response.getBody().msg;
                            if (response.getBody().code == 0){
                                if (TextUtils.equals("0",response.getBody().data)){ // 没有配置过手势密码
                                    ToastUtils.showShort(msg);
                                } else {
                                    LoginGesturePasswordActivity.start(LoginActivity.this,4,phone1);
                                    finish();
                                }
                            } else {
                                ToastUtils.showShort(msg);
                            }
                        }

                        @Override
                        public void onError(HttpResult<LzyResponse<String>> response) {
                            // Covers a missing response, body or msg by showing the same fallback
                            // text.
                            String msg = (response == null || response.getBody() == null || StringUtils.isEmpty(response.getBody().msg)) ? "您暂未开启手势密码登录" : response.getBody().msg;
                            ToastUtils.showShort(msg);
                        }
                    });
                }

                break;

        }
    }

    /**
     * Asks for a code through the forget-password endpoint. On code 0 it shows a toast and runs a
     * 120-second countdown on the get-code text; otherwise the server's msg is shown, and a null
     * body is ignored.
     */
    public void sendVerifyCode(String phone) {
        ApiProvider.getService(LoginApi.class).getForgetPhoneCode(phone, new LongCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Long>> response) {
                if (response != null && response.getBody() != null) {
                    if (response.getBody().code == 0) {
                        ToastUtils.showShort("验证码已发送");
                        //开启120秒倒计时
                        CodeCountDownTimer timer = new CodeCountDownTimer(getCodeText, 120000, 1000);
                        timer.start();
                    } else {
                        ToastUtils.showShort(response.getBody().msg);
                    }
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<Long>> response) {
                if (response != null && response.getBody() != null) {
                    ToastUtils.showShort(response.getBody().msg);
                }
            }
        });
    }


    /**
     * The order is: store device and session, clear local data, set the login type, start
     * analytics, then fetch the profile. The main screen opens only after the profile arrives with
     * code 0.
     */
    private void handleLoginResponse(HttpResult<LzyResponse<LoginInfo>> response, String phone, String password, int loginType) {
        // 登录成功
        if (response.getBody().code == 0) {
            LoginInfo loginInfo = response.getBody().data;
            ApiProvider.getService(LoginApi.class).saveDeviceInfo(phone, AppHelper.getDeviceModel());
            // The phone is passed both as the first argument and again before the password; the
            // plain password and loginType are stored with the tokens.
            ApiProvider.getService(LoginApi.class).saveSession(
                    phone,
                    loginInfo.getUserId(),
                    loginInfo.getAccessToken(),
                    loginInfo.getRefreshToken(),
                    loginInfo.getTenantId(),
                    phone,
                    password,loginType);

            final Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            ApiProvider.getService(LoginApi.class).clearLocalData();
            ApiProvider.getService(LoginApi.class).setLoginType(loginType);
            AnalyticsHelper.initSdk();
            AnalyticsHelper.startSdk();
            ApiProvider.getService(LoginApi.class).getUserInfo("", new UserInfoCallback() {
                @Override
                public void onSuccess(HttpResult<LzyResponse<UserInfo>> response) {

                    // A non-zero code returns silently, which leaves the user on the login screen
                    // with no message.
                    if(response.getBody().code != 0) {
                        return;
                    }
                    UserInfo user = response.getBody().data;
                    ApiProvider.getService(LoginApi.class).saveUserInfo(user);
                    ApiProvider.getService(LoginApi.class).setUserType(user.getTag());
                    startActivity(intent);
                    finish();

                }
                @Override
                public void onError(HttpResult<LzyResponse<UserInfo>> t) {
                    // A failed profile fetch is only logged, so the session is stored but the main
                    // screen never opens.
                    LogUtils.i(t.getErrorMessage());
                }
            });
        } else {
            ToastUtils.showShort(response.getBody().msg);
        }
    }

    /**
     * 校验手机号
     */
    public boolean checkPhone(String txtPhone) {

        // Stops at the first failed check, so only one toast is shown.
        boolean canGetCode = true;
        if (txtPhone.isEmpty()) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        }
        // 校验手机号
        String regex1 = "^1[3,4,5,6,7,8,9][0-9]{9}$";
        Pattern p1 = Pattern.compile(regex1);
        Matcher m1 = p1.matcher(txtPhone);
        if (!m1.matches()){
            ToastUtils.showShort("请输入正确手机号");
            canGetCode = false;
        }
        return  canGetCode;
    }

    @Override
    public void onEvent(AppEvent event) {
        // Calls the base handler first; this class adds no handling of its own for any event type.
        super.onEvent(event);
        event.getType();
    }



}
