package com.zalnenia.lovelink.activity;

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
import com.zalnenia.lovelink.databinding.ActivityChangeLoginPasswordLayoutBinding;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.blankj.utilcode.util.ToastUtils;

import app.http.model.HttpResult;

/**
 * 功能：
 * 修改登录密码 校验原密码
 */
public class ChangeLoginPasswordActivity extends BaseEloveActivity {

    private ActivityChangeLoginPasswordLayoutBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangeLoginPasswordActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_login_password_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Replaces the layout set by the base onCreate with a bound copy, so the binding and its
        // click handlers refer to the views on screen.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setActivity(this);
        initTopbar("修改登录密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * 切换原密码显示状态
     */
    public void onCheckBoxClick() {
        if (binding.checkBox.isChecked()) {
            binding.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Switching the transformation method can move the cursor, so it is put back at the end of
        // the typed text.
        binding.passwordEdit.setSelection(binding.passwordEdit.getText().length());
    }

    /**
     * 校验原密码，通过后进入设置新密码页面
     */
    public void onConfirmClick() {
        String password = binding.passwordEdit.getText().toString();
        // Empty input stops here: nothing is hashed or sent.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入原密码");
            return;
        }
        // The old password travels as the lowercase SM3 hex digest, and the next screen sends the
        // same digest as oldPassword.
        final String oldPassword = Sm3Util.digestHex(password.getBytes()).toLowerCase();
        ApiProvider.getService(LoginApi.class).checkPassword(oldPassword, new BooleanCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> response) {
                // With no response or body, the screen stays as it is with no message.
                if (response == null || response.getBody() == null) {
                    return;
                }
                // Only code 0 with data exactly TRUE passes. A false or null data, or any other
                // code, shows the server's msg.
                if (response.getBody().code == 0 && Boolean.TRUE.equals(response.getBody().data)) {
                    ChangeSureLoginPasswordActivity.start2(ChangeLoginPasswordActivity.this, oldPassword);
                    // Finishing keeps this check off the back stack under the new-password screen.
                    finish();
                } else {
                    ToastUtils.showShort(response.getBody().msg);
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> response) {
                // A null error response ends silently.
                if (response != null) {
                    ToastUtils.showShort(response.getErrorMessage());
                }
            }
        });
    }
}
