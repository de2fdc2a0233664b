/*
 * Lets a user set a password, confirmed by an SMS code, then signs them in and opens MainActivity.
 * The phone field can be prefilled from the "phone_number" extra, and a captcha image is loaded in
 * loadData. Asking for an SMS code checks the phone, both passwords and the typed image code, then
 * sends them with captchaUuid to sendUpdateSms. Submitting sends the SMS code, the phone and SM3
 * digests of both passwords to firstUpdatePassword; on success the access token is stored.
 * captchaUuid is shared between refreshCaptcha and the SMS request, so a captcha must have loaded
 * before a code is requested.
 */
package com.zalnenia.lovelink.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.lovelink.MainActivity;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.CaptchaImageBean;
import com.zalnenia.lovelink.bean.LoginInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.zalnenia.lovelink.utils.AppHelper;
import com.blankj.utilcode.util.ToastUtils;

import app.http.model.HttpResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.api.ApiProvider;
import app.api.LoginApi;

import app.net.callback.BooleanCallback;
import app.net.callback.CaptchaCallback;
import app.net.callback.LoginCallback;

import app.common.util.CodeCountDownTimer;
import app.common.util.LoginRouter;

import app.crypto.Sm3Util;

public class NewUserSetPassActivity extends BaseEloveActivity implements View.OnClickListener {
    private EditText phoneInput;
    private EditText passwordInput;
    private EditText okPasswordInput;
    private EditText imageCodeInput;
    private ImageView captchaImage;
    /**
     * Id of the captcha image now on screen, set only by refreshCaptcha and sent with the typed
     * image code; it stays null until the first captcha response arrives.
     */
    private String captchaUuid;
    private ImageView closeButton;
    private TextView getCodeButton;
    private EditText codeInput;
    private TextView loginButton;
    private ImageView passToggle;
    private ImageView passToggle2;
    /**
     * These flags record whether each password field shows plain text; both start false, so the
     * first tap on a toggle switches that field to plain text.
     */
    private boolean passVisible = false;
    private boolean passVisible2 = false;
    /**
     * Starts as "" so loadData's emptiness check works before any extra is read.
     */
    private String phoneNumber = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user_set_pass;
    }

    /**
     * Checks run in order (empty, fewer than 11 characters, pattern), and the first failure shows
     * its own toast and returns false; e.g. a 10-digit entry stops at the length check.
     */
    private boolean checkPhone(String phone) {
        if (phone.isEmpty()) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        }
        if (phone.length() < 11) {
            ToastUtils.showShort("请输入11位手机号");
            return false;
        }
        // Anchored pattern: "1", one character from the class, then nine digits, 11 characters in
        // all; a 12-character entry passes the length check above but fails here.
        Pattern pattern = Pattern.compile("^1[3,4,5,6,7,8,9][0-9]{9}$");
        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
            ToastUtils.showShort("请输入正确手机号");
            return false;
        }
        return true;
    }

    /**
     * Checks the password is non-empty and passes AppHelper.isValidPassword (rule text from
     * R.string.pass_note), then the confirmation is non-empty and equal; each failure toasts and
     * returns false. Callers pass trimmed text, so surrounding spaces never cause a mismatch.
     */
    private boolean checkPassword(String password, String confirm) {
        if (password.isEmpty()) {
            ToastUtils.showShort("请输入密码");
            return false;
        } else {
            if (!AppHelper.isValidPassword(password)) {
                ToastUtils.showShort(R.string.pass_note);
                return false;
            }
        }
        if (confirm.isEmpty()) {
            ToastUtils.showShort("请输入确认密码");
            return false;
        } else {
            if (!password.equals(confirm)) {
                ToastUtils.showShort("密码与确认密码不同");
                return false;
            }
        }
        return true;
    }

    /**
     * Validates the passwords and the SMS code only; the phone is sent as typed. A password
     * failure also reloads the captcha, while an empty SMS code just toasts.
     */
    private void submitRegister() {
        final String phone = phoneInput.getText().toString().trim();
        final String password = passwordInput.getText().toString().trim();
        final String confirm = okPasswordInput.getText().toString().trim();
        final String smsCode = codeInput.getText().toString().trim();
        final boolean pwdValid = checkPassword(password, confirm);
        if (!pwdValid) {
            refreshCaptcha();
            return;
        }
        if (smsCode.isEmpty()) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        // Passwords are sent as lowercase hex digests
        String encryptPassword = Sm3Util.digestHex(password.getBytes()).toLowerCase();
        // The confirmation is hashed the same way, so two equal passwords give two equal digests.
        // getBytes uses the platform default charset, UTF-8 on Android.
        String encryptConfirm = Sm3Util.digestHex(confirm.getBytes()).toLowerCase();
        ApiProvider.getService(LoginApi.class).firstUpdatePassword(smsCode, phone, encryptPassword, encryptConfirm, new LoginCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<LoginInfo>> response) {
                // Success needs a non-null body with code 0; any other result shows the same
                // failure toast as onError.
                if (response.getBody() != null && response.getBody().code == 0) {
                    LoginInfo loginData = response.getBody().data;
                    // The token is stored before MainActivity is started and this screen is
                    // finished.
                    ApiProvider.getService(LoginApi.class).setToken(loginData.getAccessToken());
                    Intent matchIntent = new Intent(NewUserSetPassActivity.this, MainActivity.class);
                    NewUserSetPassActivity.this.startActivity(matchIntent);
                    NewUserSetPassActivity.this.finish();
                } else {
                    ToastUtils.showShort("登录失败");
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<LoginInfo>> response) {
                ToastUtils.showShort("登录失败");
            }
        });
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // getString returns null when the key is absent; loadData's TextUtils.isEmpty check covers
        // that.
        phoneNumber = extras.getString("phone_number");
    }

    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneInput.setText(phoneNumber);
        }
        // Runs on every loadData so captchaUuid gets a value before the user can request an SMS
        // code.
        refreshCaptcha();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Only views read or changed later are kept in fields; the rest are looked up into locals.
        closeButton = findViewById(R.id.iv_close);
        ImageView logoImage = findViewById(R.id.iv_yf);
        RelativeLayout phoneContainer = findViewById(R.id.relative_phone);
        TextView phoneTitle = findViewById(R.id.tv_phone_tit);
        phoneInput = findViewById(R.id.et_username);
        RelativeLayout passwordContainer = findViewById(R.id.relative_password);
        TextView passwordTitle = findViewById(R.id.tv_password_tit);
        passwordInput = findViewById(R.id.et_password);
        RelativeLayout confirmPasswordContainer = findViewById(R.id.relative_ok_password);
        TextView confirmPasswordTitle = findViewById(R.id.tv_ok_password_tit);
        okPasswordInput = findViewById(R.id.et_ok_password);
        RelativeLayout captchaContainer = findViewById(R.id.relative_code);
        imageCodeInput = findViewById(R.id.et_number_code);
        captchaImage = findViewById(R.id.iv_get_number);
        AppHelper.scaleImageView(captchaImage);
        TextView smsCodeTitle = findViewById(R.id.tv_code);
        codeInput = findViewById(R.id.et_code);
        getCodeButton = findViewById(R.id.tv_get_code);
        loginButton = findViewById(R.id.tv_login);
        passToggle = findViewById(R.id.iv_pass);
        passToggle2 = findViewById(R.id.iv_pass2);
        // All six clickable views route to the one onClick, which dispatches on view id.
        loginButton.setOnClickListener(this::onClick);
        closeButton.setOnClickListener(this::onClick);
        getCodeButton.setOnClickListener(this::onClick);
        passToggle.setOnClickListener(this::onClick);
        passToggle2.setOnClickListener(this::onClick);
        captchaImage.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order phone, passwords, image code; only a password failure reloads
            // the captcha, while an invalid phone or empty image code just toasts.
            case R.id.tv_get_code:
                String phone = phoneInput.getText().toString().trim();
                boolean validPhone = checkPhone(phone);
                if (!validPhone) {
                    // checkPhone has already shown its own toast.
                    return;
                }
                String password = passwordInput.getText().toString().trim();
                String confirm = okPasswordInput.getText().toString().trim();
                String captchaCode = imageCodeInput.getText().toString().trim();
                boolean pwdValid = checkPassword(password, confirm);
                if (!pwdValid) {
                    refreshCaptcha();
                    return;
                }
                if (TextUtils.isEmpty(captchaCode)) {
                    ToastUtils.showShort("请输入图片验证码");
                    return;
                }
                ApiProvider.getService(LoginApi.class).sendUpdateSms(phone, captchaUuid, captchaCode, new BooleanCallback() {
                    @Override
                    public void onSuccess(HttpResult<LzyResponse<Boolean>> response) {
                        // A missing response or body is ignored without any message.
                        if (response == null || response.getBody() == null) {
                            return;
                        }
                        if (response.getBody().code == 0) {
                            if (Boolean.TRUE.equals(response.getBody().data)) {
                                ToastUtils.showShort("验证码已发送");
                                // 120000 ms in 1000 ms steps gives 120 one-second ticks on the
                                // get-code button; each successful send starts a new timer.
                                CodeCountDownTimer timer = new CodeCountDownTimer(NewUserSetPassActivity.this.getCodeButton, 120000L, 1000L);
                                timer.start();
                            } else {
                                // When the server accepts the request but reports data other than
                                // TRUE, a new captcha is loaded so the next attempt uses a fresh
                                // image code.
                                refreshCaptcha();
                                ToastUtils.showShort("验证码发送失败");
                            }
                        } else {
                            refreshCaptcha();
                            // Non-zero codes show the server's own message after loading a new
                            // captcha.
                            ToastUtils.showShort(response.getBody().msg);
                        }
                    }

                    @Override
                    public void onError(HttpResult<LzyResponse<Boolean>> response) {
                    }
                });
                break;
            case R.id.iv_close:
                // Closing hands navigation to LoginRouter before this screen finishes.
                LoginRouter.routeAfterLaunch(this);
                finish();
                break;
            case R.id.tv_login:
                submitRegister();
                break;
            case R.id.iv_get_number:
                refreshCaptcha();
                break;
            // Each toggle swaps the icon and the transformation method together, then moves the
            // cursor back to the end because changing the transformation method resets the
            // selection.
            case R.id.iv_pass:
                if (passVisible) {
                    com.bumptech.glide.Glide.with(this).load(R.mipmap.vispassword).into(passToggle);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().length());
                    passVisible = false;
                } else {
                    com.bumptech.glide.Glide.with(this).load(R.mipmap.selectpassword).into(passToggle);
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().length());
                    passVisible = true;
                }
                break;
            case R.id.iv_pass2:
                if (passVisible2) {
                    com.bumptech.glide.Glide.with(this).load(R.mipmap.vispassword).into(passToggle2);
                    okPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    okPasswordInput.setSelection(okPasswordInput.getText().length());
                    passVisible2 = false;
                } else {
                    com.bumptech.glide.Glide.with(this).load(R.mipmap.selectpassword).into(passToggle2);
                    okPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    okPasswordInput.setSelection(okPasswordInput.getText().length());
                    passVisible2 = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asynchronous: the uuid and image are updated together only when the body and its data are
     * non-null; otherwise, and on error, the previous captcha and uuid stay in place. The image
     * arrives as Base64 text decoded with DEFAULT flags.
     */
    public void refreshCaptcha() {
        ApiProvider.getService(LoginApi.class).getCaptchaImage(new CaptchaCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<CaptchaImageBean>> response) {
                if (response.getBody() == null || response.getBody().data == null) {
                    return;
                }
                captchaUuid = response.getBody().data.getUuid();
                byte[] imageBytes = Base64.decode(response.getBody().data.getImg(), Base64.DEFAULT);
                // decodeByteArray returns null for bytes that are not an image, and
                // setImageBitmap(null) then clears the view.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                captchaImage.setImageBitmap(bitmap);
            }

            @Override
            public void onError(HttpResult<LzyResponse<CaptchaImageBean>> response) {

            }
        });
    }
}
