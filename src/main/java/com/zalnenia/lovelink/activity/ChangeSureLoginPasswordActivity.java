/*
 * Lets the user set a new login password after confirming it, with an SMS code as proof. start2
 * puts the old password into the intent extras, and handleIntentExtras copies it into oldPassword
 * for submit to send. sendCode asks the server to text a code to the stored username and starts a
 * 120-second countdown on the code button. submit checks the inputs, hashes the new password with
 * SM3 and posts it with the old password and the code; on success it opens the main screen and
 * closes this one. The two toggle methods switch the password fields between masked and plain
 * text.
 */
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
import app.common.util.CodeCountDownTimer;
import app.crypto.Sm3Util;
import app.net.callback.BooleanCallback;

import com.zalnenia.lovelink.MainActivity;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.databinding.ActivityChangeSureLoginPasswordLayoutBinding;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.zalnenia.lovelink.utils.AppHelper;
import com.blankj.utilcode.util.ToastUtils;

import app.http.model.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：
 * 修改（忘记）登录密码 确认密码
 */
public class ChangeSureLoginPasswordActivity extends BaseEloveActivity {


    /**
     * Assigned in initViews; sendCode, submit and the toggles all read fields from it, so they
     * rely on initViews having run.
     */
    private ActivityChangeSureLoginPasswordLayoutBinding binding;

    /**
     * Copied from the "oldPassword" extra and sent unchanged by submit; it is null when the
     * activity was started without that extra.
     */
    private String oldPassword;

    @Override
    protected void loadData() {


    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // Hands this activity to the layout, which is how the layout's views can reach the public
        // methods below.
        binding.setActivity(this);
        initTopbar("修改登录密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setupViews();
    }

    private void setupViews() {

    }


    /**
     * 跳转到二次校验密码页面
     */
    public static void start2(Context activity, String oldPassword) {
        Intent intent = new Intent(activity, ChangeSureLoginPasswordActivity.class);
        intent.putExtra("oldPassword", oldPassword);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntentExtras(Bundle args) {
        this.oldPassword = args.getString("oldPassword");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_sure_login_password_layout;
    }


    /**
     * 发送验证码
     */
    public void sendCode() {
        // When no username is stored, nothing is requested and the user sees no message.
        String phone = ApiProvider.getService(LoginApi.class).getUsername();
        if (!TextUtils.isEmpty(phone)){
            ApiProvider.getService(LoginApi.class).sendSettingSms(phone, new BooleanCallback() {
                @Override
                public void onSuccess(HttpResult<LzyResponse<Boolean>> response) {
                    // A null response or body is ignored without a toast; a code of 0 with data
                    // false counts as a failed send.
                    if (response != null && response.getBody() != null){
                        if (response.getBody().code == 0) {
                            if (response.getBody().data) {
                                ToastUtils.showShort("验证码已发送");
                                //开启120秒倒计时
                                CodeCountDownTimer timer = new CodeCountDownTimer(binding.firstText, 120000, 1000);
                                timer.start();
                            } else {
                                ToastUtils.showShort( "验证码发送失败");
                            }
                        } else {
                            ToastUtils.showShort( "验证码发送失败");
                        }
                    }
                }

                @Override
                public void onError(HttpResult<LzyResponse<Boolean>> response) {

                }
            });
        }
    }

    /**
     * 提交密码
     */
    public void submit() {
        // The fields map as follows: secondEditText holds the new password, thirdEditText the
        // confirmation, and firstEditText the SMS code.
        String newPassword = binding.secondEditText.getText().toString();
        String confirmPassword = binding.thirdEditText.getText().toString();
        String checkCode = binding.firstEditText.getText().toString();

        // The passwords are checked before the code, so an empty code is reported only once both
        // passwords pass.
        if (!checkInput(newPassword, confirmPassword)) {
            return;
        }

        if (TextUtils.isEmpty(checkCode)){
            ToastUtils.showShort("请输入验证码");
            return;
        }

        // 加密密码
        String password = Sm3Util.digestHex(newPassword.getBytes()).toLowerCase();

        JSONObject params = new JSONObject();

        try {
            params.put("password",password);
            params.put("oldPassword",oldPassword);
            params.put("phonecode",checkCode);
            params.put("type",2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiProvider.getService(LoginApi.class).updateSettingPassword(params, new BooleanCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> response) {
                // Both failure branches show the server's msg. A null response or body is dropped
                // silently.
                if (response != null && response.getBody() != null){
                    if (response.getBody().code == 0) {
                        if (response.getBody().data) {
                            ToastUtils.showShort("修改密码成功");
                            // The main screen is opened before finish, so the user lands there
                            // rather than on the previous screen.
                            MainActivity.start(ChangeSureLoginPasswordActivity.this,0);
                            finish();
                        } else {
                            ToastUtils.showShort(response.getBody().msg);
                        }
                    } else {
                        ToastUtils.showShort(response.getBody().msg);
                    }
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> response) {
                // An error response may carry no body, e.g. on a network failure.
                if (response != null && response.getBody() != null) {
                    ToastUtils.showShort(response.getBody().msg);
                } else {
                    ToastUtils.showShort("修改密码失败");
                }
            }
        });
    }

    /**
     * 切换确认密码显示状态
     */
    public void toggleConfirmVisibility() {
        // secondCheckBox controls the confirmation field, not the new-password field.
        if (binding.secondCheckBox.isChecked()) {
            // 显示密码
            binding.thirdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text in both branches.
            binding.thirdEditText.setSelection(binding.thirdEditText.getText().length());
        } else {
            // 隐藏密码
            binding.thirdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.thirdEditText.setSelection(binding.thirdEditText.getText().length());
        }
    }

    /**
     * 切换新密码显示状态
     */
    public void togglePasswordVisibility() {
        // firstCheckBox controls the new-password field, secondEditText.
        if (binding.firstCheckBox.isChecked()) {
            // 显示密码
            binding.secondEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.secondEditText.setSelection(binding.secondEditText.getText().length());
        } else {
            // 隐藏密码
            binding.secondEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.secondEditText.setSelection(binding.secondEditText.getText().length());
        }
    }

    /**
     * The checks run in order and stop at the first one that fails, so only one toast appears. For
     * example, "abc123" and "abc124", with the first passing isValidPassword, give the mismatch
     * message.
     */
    private boolean checkInput(String newPassword, String confirmPassword) {
        if (newPassword.isEmpty()) {
            ToastUtils.showShort("请输入密码");
            return false;
        } else if (!AppHelper.isValidPassword(newPassword)) {
            ToastUtils.showShort(R.string.pass_note);
            return false;
        } else if (confirmPassword.isEmpty()) {
            ToastUtils.showShort("请输入确认密码");
            return false;
        } else if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showShort("两次输入密码不一致");
            return false;
        }
        return true;
    }


}
