/*
 * Checks the user's login password before a gesture-password operation and then passes the user on
 * to the gesture screen. start() carries an integer mode as the "type" extra, handleIntentExtras
 * reads it back, and initViews binds the layout with this activity as its click target.
 * verifyPassword hashes the typed text with SM3 into a lowercase hex digest and sends it to
 * LoginApi.checkPassword. Only when the server answers code 0 with data true does it open
 * GesturePasswordActivity with the same mode and digest, then close itself.
 * togglePasswordVisibility switches the field between plain and masked text.
 */
package com.zalnenia.lovelink.activity.gesture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.crypto.Sm3Util;
import app.net.callback.BooleanCallback;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.BaseEloveActivity;
import com.zalnenia.lovelink.databinding.ActivityGestureLoginPasswordLayoutBinding;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.blankj.utilcode.util.ToastUtils;

import app.http.model.HttpResult;

/**
 * 操作手势密码前的登录密码验证页
 */
public class GestureLoginPasswordSwitchActivity extends BaseEloveActivity {
    private ActivityGestureLoginPasswordLayoutBinding binding;//布局对象
    /**
     * Mode from the caller, passed on unchanged to GesturePasswordActivity;
     * GesturePasswordSwitchActivity sends 1 when enabling the feature and 3 for a forgotten
     * gesture.
     */
    private int type;

    public static void start(Context context, int type) {
        final Intent intent = new Intent(context, GestureLoginPasswordSwitchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_login_password_layout;
    }

    @Override
    protected void loadData() {
        // 可加载初始数据
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        // getInt returns 0 when the extra is absent, and GesturePasswordActivity acts on no
        // confirmed drawing for mode 0.
        type = bundle.getInt("type");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // verifyPassword and togglePasswordVisibility are invoked through this binding, so both
        // depend on initViews having run.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setActivity(this); // 传递点击事件回调方法
        initTopbar("设置手势密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 校验用户输入的登录密码
     */
    public void verifyPassword() {
        final String password = binding.passwordEdit.getText().toString();
        // The server compares SM3 digests rather than plain text, and this same lowercase hex
        // value is later forwarded as the "password" extra.
        final String sm3Digest = Sm3Util.digestHex(password.getBytes()).toLowerCase();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        ApiProvider.getService(LoginApi.class).checkPassword(sm3Digest, new BooleanCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> response) {
                // A null response or body is dropped without any message.
                if (response == null || response.body() ==null) return;
                if (response.body().code == 0) {
                    // When code is 0 but data is false, nothing is shown and the page stays open
                    // for another attempt.
                    if (response.body().data) {
                        // The verified login-password digest is handed on as the "password" extra;
                        // in mode 3 it is later sent to updateGesturePassword.
                        GesturePasswordActivity.start(GestureLoginPasswordSwitchActivity.this, type,sm3Digest);
                        finish();
                    }
                } else {
                    ToastUtils.showShort(response.body().msg);
                }
            }
            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> response) {
                if (response != null && response.body() != null) {
                    ToastUtils.showShort(response.body().msg);
                }
            }
        });
    }

    /**
     * 切换密码可见性
     */
    public void togglePasswordVisibility() {
        if (binding.checkBox.isChecked()) {
            binding.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Moves the cursor back to the end of the text after the display mode changes, and the
            // masked branch below does the same.
            binding.passwordEdit.setSelection(binding.passwordEdit.getText().length());
        } else {
            binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.passwordEdit.setSelection(binding.passwordEdit.getText().length());
        }
    }
}
