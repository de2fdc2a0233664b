/*
 * Runs phone-number sign-up in three steps: an image captcha, then an SMS code, then account
 * creation, after which the same credentials log in and open the main screen. loadImage stores the
 * captcha's uuid in a field, and the SMS request in onClick sends that uuid with the typed captcha
 * text, so uuid stays null until a captcha load succeeds. onClick dispatches every tap by view id.
 * register and login both send the password as a lowercase SM3 hex digest. Validation failures
 * show short toasts, and password failures also fetch a new captcha.
 */
package com.zalnenia.lovelink.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import app.net.callback.LongCallback;

import app.common.util.CodeCountDownTimer;
import app.common.util.LoginRouter;
import app.common.util.AnalyticsHelper;

import app.crypto.Sm3Util;

/**
 * Every tappable view is bound to onClick. The two boolean fields record whether each password
 * field is currently shown in plain text.
 */
public class RegisterActivity extends BaseEloveActivity implements View.OnClickListener {

    private ImageView ivClose;
    private EditText etUsername;
    private TextView tvGetCode,tvLogin;
    /**
     * false means the field is masked. Each tap on the matching eye icon in onClick flips the
     * flag, and the flag picks the icon and transformation to apply next.
     */
    private boolean isSelectPass = false,isSelectOk = false;
    private ImageView ivPass,ivPassOk;
    /**
     * Captcha id from the most recent successful loadImage. It is null before that and is replaced
     * on every reload. The SMS request pairs it with whatever is typed in etNumber.
     */
    private String uuid;
    private EditText etPassword;
    private EditText etOkPassword;
    /**
     * Shows the decoded captcha image, and tapping it fetches a new one.
     */
    private ImageView ivNumber;
    /**
     * Holds the typed captcha text. It is only read when requesting the SMS code.
     */
    private EditText etNumber;
    /**
     * Holds the SMS code. register sends it as the verification value, and login reuses it as its
     * third argument.
     */
    private EditText etCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ivClose = findViewById(R.id.iv_close);
        ImageView ivYf = findViewById(R.id.iv_yf);
        RelativeLayout relativePhone = findViewById(R.id.relative_phone);
        TextView tvPhoneTit = findViewById(R.id.tv_phone_tit);
        etUsername = findViewById(R.id.et_username);
        etNumber = findViewById(R.id.et_number_code);
        RelativeLayout relativePassword = findViewById(R.id.relative_password);
        TextView tvPasswordTit = findViewById(R.id.tv_password_tit);
        etPassword = findViewById(R.id.et_password);
        RelativeLayout relativeOkPassword = findViewById(R.id.relative_ok_password);
        TextView tvOkPasswordTit = findViewById(R.id.tv_ok_password_tit);
        etOkPassword = findViewById(R.id.et_ok_password);
        RelativeLayout relativeCode = findViewById(R.id.relative_code);
        TextView tvCode = findViewById(R.id.tv_code);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvLogin = findViewById(R.id.tv_login);
        LinearLayout linearRegister = findViewById(R.id.linear_register);
        ivPass = findViewById(R.id.iv_pass);
        ivPassOk = findViewById(R.id.iv_pass2);
        // All six click targets share onClick, which tells them apart by R.id comparisons.
        tvLogin.setOnClickListener(this::onClick);
        ivClose.setOnClickListener(this::onClick);
        // linear_register leads back out the same way as the close icon.
        linearRegister.setOnClickListener(this::onClick);
        tvGetCode.setOnClickListener(this::onClick);
        ivPass.setOnClickListener(this::onClick);
        ivPassOk.setOnClickListener(this::onClick);
        ivNumber = findViewById(R.id.iv_get_number);
        AppHelper.scaleImageView(ivNumber);
        ivNumber.setOnClickListener(this::onClick);
    }

    @Override
    protected void loadData() {
        // Fetches the first captcha when the screen loads, so uuid has a value before the user
        // asks for an SMS code, provided the request succeeds.
        loadImage();
    }

    /**
     * Asynchronous: it returns at once, and the image and uuid change only inside the callback. It
     * is called on load, on a captcha tap, and after several failures.
     */
    public void loadImage(){
        ApiProvider.getService(LoginApi.class)
                .getCaptchaImage(new CaptchaCallback() {
                    @Override
                    public void onSuccess(HttpResult<LzyResponse<CaptchaImageBean>> value) {
                        // If the body or its data is missing, the previous uuid and image stay in
                        // place. onError leaves them unchanged as well.
                        if (value.body() != null && value.body().data != null){
                            uuid = value.body().data.getUuid();
                            // img is Base64 text of the image bytes, decoded with the DEFAULT
                            // flags.
                            byte[] decode = Base64.decode(value.body().data.getImg(), Base64.DEFAULT);
                            // 使用BitmapFactory将字节数组转换为Bitmap
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                            ivNumber.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onError(HttpResult<LzyResponse<CaptchaImageBean>> value) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // vispassword is the icon for a masked field and selectpassword the icon for a visible
        // one. Both are boxed so Glide can load them by resource id.
        Integer mipmap = R.mipmap.vispassword;
        Integer mipmap1 = R.mipmap.selectpassword;
        int currentId = v.getId();
        // Checks run in order (phone, then both passwords, then captcha text), so a code is only
        // requested once the passwords would also pass register's check.
        if (currentId == R.id.tv_get_code) {
            String userName = etUsername.getText().toString().trim();
            if (!checkPhone(userName)) return;
            String password = etPassword.getText().toString().trim();
            String pwdConfirm = etOkPassword.getText().toString().trim();
            String code = etNumber.getText().toString().trim();
            // Only a password failure reloads the captcha. A bad phone or empty captcha text
            // returns with the current image kept.
            if (!checkPassword(password, pwdConfirm)){
                loadImage();
                return;
            }
            if (TextUtils.isEmpty(code)){
                ToastUtils.showShort("请输入图片验证码");
                return;
            }
            // The phone is sent as typed, together with the stored uuid and the captcha text.
            ApiProvider.getService(LoginApi.class)
                    .sendRegisterSms(userName, uuid, code, new BooleanCallback() {
                        @Override
                        public void onSuccess(HttpResult<LzyResponse<Boolean>> value) {
                            // Success needs code 0 and non-null data. Both failure paths fetch a
                            // new captcha and show the server's msg.
                            if (value.body().code == 0) {
                                if (value.body().data != null) {
                                    ToastUtils.showShort("验证码已发送");
                                    // Makes the phone field unfocusable, so it keeps the number
                                    // the SMS was sent to.
                                    etUsername.setFocusable(false);
                                    // A 120 * 1000 = 120000 ms countdown ticking every 1000 ms,
                                    // that is 120 ticks shown on tvGetCode.
                                    CodeCountDownTimer c = new CodeCountDownTimer(tvGetCode, 120 * 1000, 1000);
                                    c.start();

                                } else {
                                    loadImage();
                                    ToastUtils.showShort(value.body().msg);
                                }
                            } else {
                                loadImage();
                                ToastUtils.showShort(value.body().msg);
                            }
                        }

                        @Override
                        public void onError(HttpResult<LzyResponse<Boolean>> value) {
                            // Transport errors with no message in the body show nothing.
                            if (value != null && value.body() != null && !TextUtils.isEmpty(value.body().msg)) {
                                ToastUtils.showShort(value.body().msg);
                            }
                        }
                    });
        } else if (currentId == R.id.tv_login) {
            // On this screen tv_login starts registration.
            register();
        } else if (R.id.iv_get_number == currentId) {
            loadImage();
        } else if (currentId == R.id.iv_pass) {
            // Visible state: switch back to masked, show the vispassword icon, and clear the flag.
            if (isSelectPass) {
                isSelectPass = false;
                Glide.with(this)
                        .load(mipmap)
                        .into(ivPass);
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                //切换后将EditText光标置于末尾
                CharSequence charSequence = etPassword.getText();
                // The cast holds because EditText.getText returns an Editable, which is a
                // Spannable.
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());
            } else {
                isSelectPass = true;
                Glide.with(this)
                        .load(mipmap1)
                        .into(ivPass);
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                //切换后将EditText光标置于末尾
                CharSequence charSequence = etPassword.getText();
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());
            }
        } else if (currentId == R.id.iv_pass2) {
            //iv_pass2->二次确认密码
            if (isSelectOk) {
                // Same toggle as above, but for the confirm field, with its state kept in
                // isSelectOk.
                isSelectOk = false;
                Glide.with(this).load(mipmap).into(ivPassOk);
                etOkPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                //切换后将EditText光标置于末尾
                CharSequence charSequence = etOkPassword.getText();
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());

            } else {
                isSelectOk = true;
                Glide.with(this).load(mipmap1).into(ivPassOk);
                etOkPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                //切换后将EditText光标置于末尾
                CharSequence charSequence = etOkPassword.getText();
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());
            }
        }else if(currentId == R.id.linear_register || currentId == R.id.iv_close){
            // Both the close icon and the register area hand navigation to LoginRouter and then
            // close this screen.
            LoginRouter.routeAfterLaunch(this);
            finish();
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Called only from register's success path. It reads the fields again: the phone, the
        // plain password and the SMS code from etCode, with "" as the fourth argument.
        String userName = etUsername.getText().toString().trim();
        String password1 = etPassword.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Same digest that register sent, so the login password matches the one just registered.
        String gmPwd = Sm3Util.digestHex(password1.getBytes()).toLowerCase();
        ApiProvider.getService(LoginApi.class)
                .loginByPassword(userName, gmPwd,code, "", new LoginCallback() {
                    @Override
                    public void onSuccess(HttpResult<LzyResponse<LoginInfo>> value) {
                        if (value.body().code == 0) {
                            LoginInfo data = value.body().data;
                            // Appending "" turns the user id into a String for the analytics
                            // upload.
                            AnalyticsHelper.uploadUserId(data.getUserId() + "");
                            // The session gets the tokens and tenant from the response, the phone
                            // twice, the plain password1 rather than the digest, and 0.
                            ApiProvider.getService(LoginApi.class)
                                    .saveSession(userName, data.getUserId(), data.getAccessToken(), data.getRefreshToken(), data.getTenantId(), userName,
                                            password1, 0);
                            // Opens the main screen and finishes this one.
                            Intent intent = new Intent(RegisterActivity.this,
                                    MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // A non-zero code and a transport error show the same failure text.
                            ToastUtils.showShort("登陆失败");
                        }
                    }

                    @Override
                    public void onError(HttpResult<LzyResponse<LoginInfo>> value) {
                        ToastUtils.showShort("登陆失败");
                    }
                });
    }

    /**
     * 注册
     */
    private void register() {
        // Does not call checkPhone, so the phone is sent as typed. It checks the passwords and a
        // non-empty SMS code.
        String userName = etUsername.getText().toString().trim();
        String password1 = etPassword.getText().toString().trim();
        String password2 = etOkPassword.getText().toString().trim();
        String verification = etCode.getText().toString().trim();
        // A password failure reloads the captcha, as it does in the SMS branch of onClick.
        if (!checkPassword(password1, password2)) {
            loadImage();
            return;
        }
        if (verification.isEmpty()) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        //gm密碼加密
        String gmPwd = Sm3Util.digestHex(password1.getBytes()).toLowerCase();
        // The server gets the lowercase SM3 hex digest, never the plain password.
        ApiProvider.getService(LoginApi.class)
                .register(userName, gmPwd, verification,new LongCallback() {
                    @Override
                    public void onSuccess(HttpResult<LzyResponse<Long>> value) {
                        // On code 0, the app logs in straight away with the same fields.
                        if (value.body().code == 0) {
                            ToastUtils.showShort("注册成功");
                            login();
                        } else {
                            // If msg is empty, the generic failure text is shown instead.
                            if (value.body() != null && !TextUtils.isEmpty(value.body().msg)) {
                                ToastUtils.showShort(value.body().msg);
                            } else {
                                ToastUtils.showShort("注册失败");
                            }
                        }
                    }

                    @Override
                    public void onError(HttpResult<LzyResponse<Long>> value) {
                        if (value != null && value.body() != null && !TextUtils.isEmpty(value.body().msg)) {
                            ToastUtils.showShort(value.body().msg);
                        } else {
                            ToastUtils.showShort("注册失败");
                        }
                    }
                });
    }

    /*
     * 校验手机号
     * @params phone 电话
     * @return boolean
     */
    private boolean checkPhone(String phone) {
        // Checks stop at the first failure, each with its own toast. Trace: "" hits the empty
        // check; "1380013800" (10 chars) hits the length check; "12345678901" passes the length
        // check but fails the pattern, because its second digit 2 is not in the class;
        // "13800138000" passes.
        if (phone.isEmpty()) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        }
        // Only too-short input is caught here. A 12-digit string passes this check, then fails the
        // anchored pattern, which needs exactly 11 characters.
        if (phone.length() < 11) {
            ToastUtils.showShort("请输入11位手机号");
            return false;
        }
        // Compiled on every call. ^ and $ make matches() cover the whole string.
        Pattern p = Pattern.compile("^1[3,4,5,6,7,8,9][0-9]{9}$");
        Matcher m = p.matcher(phone);
        if (!m.matches()) {
            ToastUtils.showShort("请输入正确手机号");
            return false;
        }
        return true;
    }

    /*
     * 校验密码
     * @params password 密码
     * @return boolean
     */
    private boolean checkPassword(String pwd, String pwdConfirm) {
        // Callers pass trimmed text. The order is password empty, password rule, confirm empty,
        // then equality, so the confirm field is judged only once the password itself is valid.
        if (pwd.isEmpty()) {
            ToastUtils.showShort("请输入密码");
            return false;
        }
        if (!AppHelper.isValidPassword(pwd)) {
            // The rule lives in AppHelper.isValidPassword, and the toast text comes from
            // R.string.pass_note.
            ToastUtils.showShort(R.string.pass_note);
            return false;
        }
        if (pwdConfirm.isEmpty()) {
            ToastUtils.showShort("请输入确认密码");
            return false;
        }
        // Exact, case-sensitive comparison after trimming, so "Abc123" and "abc123" count as
        // different.
        if (!pwd.equals(pwdConfirm)) {
            ToastUtils.showShort("密码与确认密码不同");
            return false;
        }
        return true;
    }

}
