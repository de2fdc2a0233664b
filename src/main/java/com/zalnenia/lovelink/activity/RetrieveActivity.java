/*
 * Runs password reset for a phone number: an image captcha gates a request for an SMS code, and
 * the code then lets resetPassword send a new password. loadImage stores the captcha uuid in a
 * field that onClick sends with the typed captcha text. For the code request, the phone number is
 * RSA-encrypted. A phone passed in the "phone" extra is pre-filled into the phone field.
 * resetPassword sends the lowercase SM3 hex digest of the new password and closes the screen on
 * success.
 */
package com.zalnenia.lovelink.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.CaptchaImageBean;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.zalnenia.lovelink.utils.RsaCipherUtil;
import com.zalnenia.lovelink.utils.AppHelper;
import com.blankj.utilcode.util.ToastUtils;

import app.http.model.HttpResult;

import app.api.ApiProvider;
import app.api.LoginApi;

import app.net.callback.BooleanCallback;
import app.net.callback.CaptchaCallback;
import app.net.callback.LongCallback;

import app.common.util.CodeCountDownTimer;

import app.crypto.Sm3Util;

/**
 * Every click target is bound to onClick. The boolean fields record whether each password field is
 * currently shown in plain text.
 */
public class RetrieveActivity extends BaseEloveActivity implements View.OnClickListener {

    private EditText etUsername;
    private ImageView ivClose,ivPass,ivPass2;
    private TextView tvLogin,tvGetCode;
    /**
     * false means masked. Each tap on the matching eye icon flips the flag.
     */
    private boolean isSelectPass = false,isSelectOk = false;
    /**
     * Filled by handleIntentExtras and read only to pre-fill the phone field.
     */
    private String phone;
    /**
     * Value returned by getUpPhoneCode once the code is sent. Zero is treated as not sent.
     */
    private long key;
    private EditText etPassword;
    private EditText etOkPassword;
    private EditText etCode;
    private ImageView ivNumber;
    private EditText etNumber;
    /**
     * Captcha id from the most recent successful loadImage. It stays null until then and is sent
     * with the typed captcha text.
     */
    private String uuid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve;
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // The extra may be absent, and with it the whole bundle. initViews then leaves the phone
        // field empty.
        phone = extras == null ? null : extras.getString("phone");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ivClose = findViewById(R.id.iv_close);
        TextView tvTitle = findViewById(R.id.tv_title);
        RelativeLayout relativePhone = findViewById(R.id.relative_phone);
        TextView tvPhoneTit = findViewById(R.id.tv_phone_tit);
        etUsername =  findViewById(R.id.et_username);
        etNumber =  findViewById(R.id.et_number_code);
        RelativeLayout relativePassword = findViewById(R.id.relative_password);
        TextView tvPasswordTit = findViewById(R.id.tv_password_tit);
        etPassword =  findViewById(R.id.et_password);
        RelativeLayout relativeOkPassword = findViewById(R.id.relative_ok_password);
        TextView tvOkPasswordTit = findViewById(R.id.tv_ok_password_tit);
        etOkPassword =  findViewById(R.id.et_ok_password);
        RelativeLayout relativeCode = findViewById(R.id.relative_code);
        TextView tvCode = findViewById(R.id.tv_code);
        etCode =  findViewById(R.id.et_code);
        tvGetCode =findViewById(R.id.tv_get_code);
        tvLogin = findViewById(R.id.tv_login);
        ivPass =  findViewById(R.id.iv_pass);
        ivPass2 = findViewById(R.id.iv_pass2);
        ivNumber = findViewById(R.id.iv_get_number);
        AppHelper.scaleImageView(ivNumber);
        // Here the close icon only finishes the screen, with no other navigation.
        ivClose.setOnClickListener(this::onClick);
        tvLogin.setOnClickListener(this::onClick);
        tvGetCode.setOnClickListener(this::onClick);
        ivPass.setOnClickListener(this::onClick);
        ivPass2.setOnClickListener(this::onClick);
        ivNumber.setOnClickListener(this::onClick);
        // Pre-fills the phone field and puts the cursor after the last digit. A null or empty
        // phone leaves the field blank.
        if (!TextUtils.isEmpty(phone)) {
            etUsername.setText(phone);
            etUsername.setSelection(phone.length());
        }
    }

    @Override
    protected void loadData() {
        // Fetches the first captcha when the screen loads, so uuid is set before a code can be
        // requested, if the request succeeds.
        loadImage();
    }

    /**
     * Asynchronous: the image and uuid change only in the success callback. Missing data or an
     * error leaves the previous captcha in place.
     */
    public void loadImage(){
        ApiProvider.getService(LoginApi.class)
                .getCaptchaImage(new CaptchaCallback() {
                    @Override
                    public void onSuccess(HttpResult<LzyResponse<CaptchaImageBean>> value) {
                        if (value.body() != null && value.body().data != null){
                            uuid = value.body().data.getUuid();
                            // img is Base64 text of the image bytes. The decoded bytes are turned
                            // straight into the bitmap shown by ivNumber.
                            byte[] decode = Base64.decode(value.body().data.getImg(), Base64.DEFAULT);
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
        Integer mipmap = R.mipmap.vispassword;
        Integer mipmap1 = R.mipmap.selectpassword;
        int currentId = v.getId();
        // Same check order as sign-up: phone, then both passwords, then captcha text. Only a
        // password failure reloads the captcha.
        if (currentId == R.id.tv_get_code) {
            String userName = etUsername.getText().toString().trim();
            if (!checkPhone(userName)) return;
            String password = etPassword.getText().toString().trim();
            String pwdConfirm = etOkPassword.getText().toString().trim();
            String code = etNumber.getText().toString().trim();
            if (!checkPassword(password,pwdConfirm)){
                loadImage();
                return;
            }
            if (TextUtils.isEmpty(code)){
                ToastUtils.showShort("请输入图片验证码");
                return;
            }
            // The phone is RSA-encrypted with the public key (the embedded one unless the setting
            // replaces it) before the reset code is requested. resetPassword later sends the phone as typed.
            RsaCipherUtil mRsaCipherUtil = new RsaCipherUtil();
            mRsaCipherUtil.initPublicKey(System.getProperty("lovelink.rsa.publicKey", "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKoR8mX0rGKLqzcWmOzbfj64K8ZIgOdHnzkXSOVOZbFu/TJhZ7rFAN+eaGkl3C4buccQd/EjEsj9ir7ijT7h96MCAwEAAQ=="));
            // Encrypts the trimmed phone with the public key's hex form and the "UTF8" charset
            // name. The result is sent in place of the phone.
            String rsaPhone = mRsaCipherUtil.encrypt(userName, mRsaCipherUtil.getPublicKeyHex(), "UTF8");
            ApiProvider.getService(LoginApi.class)
                    .getUpPhoneCode(rsaPhone, uuid ,code, new LongCallback() {
                        @Override
                        public void onSuccess(HttpResult<LzyResponse<Long>> value) {
                            if (value.body().code == 0) {
                                // Success needs code 0 and a non-zero id. Otherwise the captcha is
                                // reloaded and the server's msg is shown.
                                if (value.body().data != 0L) {
                                    ToastUtils.showShort("验证码已发送");
                                    key = value.body().data;
                                    // Locks the phone field so it keeps the number the code was
                                    // sent to. The countdown runs 120 * 1000 = 120000 ms in 1000
                                    // ms ticks.
                                    etUsername.setFocusable(false);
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
                        public void onError(HttpResult<LzyResponse<Long>> value) {
                            if (value != null && value.body() != null) {
                                // Shows the HttpResult's own message rather than the body's msg,
                                // and only when a body exists.
                                ToastUtils.showShort(value.message());
                            }
                        }
                    });
        } else if (currentId == R.id.tv_login) {
            // On this screen tv_login starts the password reset.
            resetPassword();
        } else if (R.id.iv_get_number == currentId) {
            loadImage();
        }else if (currentId == R.id.iv_pass) {
            // Visible state: mask the field, show the vispassword icon, clear the flag, and keep
            // the cursor at the end.
            if (isSelectPass) {
                isSelectPass = false;
                Glide.with(this)
                        .load(mipmap)
                        .into(ivPass);
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                //切换后将EditText光标置于末尾
                CharSequence charSequence = etPassword.getText();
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
                // Same toggle for the confirm field, with its state kept in isSelectOk and its
                // icon in ivPass2.
                isSelectOk = false;
                Glide.with(this).load(mipmap).into(ivPass2);
                etOkPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                //切换后将EditText光标置于末尾
                CharSequence charSequence = etOkPassword.getText();
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());
            } else {
                isSelectOk = true;
                Glide.with(this).load(mipmap1).into(ivPass2);
                etOkPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                //切换后将EditText光标置于末尾
                CharSequence charSequence = etOkPassword.getText();
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());
            }
        }else if(currentId == R.id.iv_close){finish();}
    }


    /**
     * 重置密码
     */
    private void resetPassword() {
        // Does not call checkPhone. It checks the passwords and a non-empty SMS code.
        String userName = etUsername.getText().toString().trim();
        String password1 = etPassword.getText().toString().trim();
        String password2 = etOkPassword.getText().toString().trim();
        String verification = etCode.getText().toString().trim();
        // A password failure reloads the captcha before returning.
        if (!checkPassword(password1,password2)){
            loadImage();
            return;
        }
        if (verification.isEmpty()){
            ToastUtils.showShort("请输入验证码");
            return;
        }
        //gm密碼加密
        String gmPwd = Sm3Util.digestHex(password1.getBytes()).toLowerCase();
        // Argument order is digest first, then the phone as typed, then the SMS code.
        ApiProvider.getService(LoginApi.class)
                .resetPassword(gmPwd, userName, verification, new BooleanCallback() {
                    @Override
                    public void onSuccess(HttpResult<LzyResponse<Boolean>> value) {
                        if (value.body().code == 0) {
                            // On code 0 the screen closes and a success toast is shown. Any other
                            // code shows the server's msg.
                            finish();
                            ToastUtils.showShort("修改密码成功");
                        } else {
                            ToastUtils.showShort(value.body().msg);
                        }
                    }

                    @Override
                    public void onError(HttpResult<LzyResponse<Boolean>> value) {
                        if (value != null && value.body() != null) {
                            // As in the code request, the HttpResult message is shown, and only
                            // when a body is present.
                            ToastUtils.showShort(value.message());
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
        // Empty and short input fail first, each with its own toast. The format rule itself is
        // left to AppHelper.isValidPhone. For example, "1380013800" (10 chars) stops at the length
        // check.
        if (phone.isEmpty()) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        }
        if (phone.length() < 11) {
            ToastUtils.showShort("请输入11位手机号");
            return false;
        }
        boolean phoneNO = AppHelper.isValidPhone(phone);
        if (!phoneNO) {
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
    private boolean checkPassword(String pwd,String pwdConfirm) {
        // Callers pass trimmed text. The order is password empty, password rule, confirm empty,
        // then equality, and the first failure shows its toast and returns false.
        if (pwd.isEmpty()) {
            ToastUtils.showShort("请输入密码");
            return false;
        }
        if (!AppHelper.isValidPassword(pwd)) {
            ToastUtils.showShort(R.string.pass_note);
            return false;
        }
        if (pwdConfirm.isEmpty()) {
            ToastUtils.showShort("请输入确认密码");
            return false;
        }
        // Exact, case-sensitive comparison, so the two fields must match character for character
        // after trimming.
        if (!pwd.equals(pwdConfirm)) {
            ToastUtils.showShort("密码与确认密码不同");
            return false;
        }
        return true;
    }

}
