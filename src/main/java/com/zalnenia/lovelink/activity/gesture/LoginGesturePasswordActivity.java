package com.zalnenia.lovelink.activity.gesture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.crypto.Sm3Util;
import app.net.callback.LoginCallback;

import com.zalnenia.lovelink.MainActivity;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.BaseEloveActivity;
import com.zalnenia.lovelink.activity.LoginActivity;
import com.zalnenia.lovelink.activity.RegisterActivity;
import com.zalnenia.lovelink.bean.LoginInfo;
import com.zalnenia.lovelink.databinding.ActivityLoginGesturePasswordLayoutBinding;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.blankj.utilcode.util.ToastUtils;
import com.zalnenia.lovelink.view.LockView;

import app.http.model.HttpResult;

/**
 * 手势密码登录页：LoginActivity 确认该手机号已开启手势密码后打开，绘制的图案即登录凭证
 */
public class LoginGesturePasswordActivity extends BaseEloveActivity {
    private ActivityLoginGesturePasswordLayoutBinding binding;//布局对象
    /**
     * The "type" extra, saved with the session as the login type as the other login screens do
     * (LoginActivity passes 4).
     */
    private int loginType;
    private String phone;

    public static void start(Context context, int loginType, String phone) {
        final Intent intent = new Intent(context, LoginGesturePasswordActivity.class);
        intent.putExtra("type", loginType);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_gesture_password_layout;
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        // getInt gives 0 when "type" is missing, and getString gives null when "phone" is missing.
        // The phone is sent as-is with every attempt.
        loginType = bundle.getInt("type");
        phone = bundle.getString("phone");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setActivity(this); // 传递点击事件回调方法
        // Every finished drawing is sent to the server, which alone decides: a pattern kept on
        // this device may belong to another account.
        binding.lockView.setOnLockListener(new LockView.LockListener() {
            @Override
            public void onTooShort() {
                // A drawing that is too short is never sent. The user simply draws again.
                ToastUtils.showShort("密码长度需至少5个点，请重新绘制");
            }

            @Override
            public void onCheckResult(String password, boolean isFirstSetupSuccess) {
                // The local result is ignored. Every finished drawing goes to login, as the
                // comment above the listener says.
                login(password);
            }

            @Override
            public void onFirstDrawn(String password) {
                login(password);
            }

            @Override
            public void onConfirmDrawn(String password, boolean isMatch) {
                login(password);
            }
        });
    }

    @Override
    protected void loadData() {
        // 可加载初始数据
    }

    /**
     * 手势登录：只发送图案的小写 SM3 摘要
     */
    private void login(String pattern) {
        // The same lowercase SM3 hex form as the password screens. Only the digest leaves the
        // device, never the point sequence.
        final String digest = Sm3Util.digestHex(pattern.getBytes()).toLowerCase();
        ApiProvider.getService(LoginApi.class).loginByGesture(phone, digest, "", new LoginCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<LoginInfo>> response) {
                // Only code 0 signs in. Any other code shows the server's msg and clears the lock
                // so the next try starts empty.
                if (response.getBody().code == 0) {
                    LoginInfo loginData = response.getBody().data;
                    // The phone fills both the first and the sixth argument of saveSession, and
                    // the login type is stored both here and through setLoginType.
                    ApiProvider.getService(LoginApi.class).saveSession(phone, loginData.getUserId(),
                            loginData.getAccessToken(), loginData.getRefreshToken(), loginData.getTenantId(), phone, "", loginType);
                    ApiProvider.getService(LoginApi.class).setLoginType(loginType);
                    startActivity(new Intent(LoginGesturePasswordActivity.this, MainActivity.class));
                    // Finishing keeps the gesture screen off the back stack under MainActivity.
                    finish();
                } else {
                    ToastUtils.showShort(response.getBody().msg);
                    binding.lockView.clearPattern();
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<LoginInfo>> response) {
                ToastUtils.showShort(response.getErrorMessage());
                // A failed request also clears the drawing, so a fresh pattern can be drawn at
                // once.
                binding.lockView.clearPattern();
            }
        });
    }

    // 返回
    public void exit() {
        finish();
    }

    // 注册新用户
    public void goToRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
        // Finishing means returning from the register screen does not land back on the gesture
        // lock.
        finish();
    }

    // 忘记手势密码，改用密码登录
    public void goToLogin() {
        LoginActivity.launch(this, false);
        finish();
    }
}
