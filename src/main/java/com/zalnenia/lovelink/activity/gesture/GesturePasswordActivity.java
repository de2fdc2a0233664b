/*
 * Collects a gesture pattern through LockView and registers it with the server in one of three
 * modes, then mirrors the raw pattern in GestureStorage. The mode and a login-password digest
 * arrive as extras, and initLockView sets the prompt and wires the LockView callbacks. In mode 2
 * the first drawing is checked as the old gesture by checkOldPassword, which records its digest in
 * pendingPassword and sets verified. Later drawings follow the draw-then-confirm path. Once the
 * two drawings match, mode 2 sends the old and new digests, mode 3 sends the login-password digest
 * with the new one, and mode 1 sends only the new digest. Each success saves the pattern and
 * finishes, while a failure clears storage and finishes.
 */
package com.zalnenia.lovelink.activity.gesture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.api.ApiProvider;
import app.api.LoginApi;
import util.GestureStorage;
import app.crypto.Sm3Util;
import app.net.callback.BooleanCallback;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.BaseEloveActivity;
import com.zalnenia.lovelink.databinding.ActivityGesturePasswordLayoutBinding;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.blankj.utilcode.util.ToastUtils;
import com.zalnenia.lovelink.view.LockView;

import app.http.model.HttpResult;

/**
 * 手勢密碼 設定 Activity
 */
public class GesturePasswordActivity extends BaseEloveActivity {
    /**
     * Any value other than 1, 2 or 3, including 0 from a missing extra, makes a confirmed match do
     * nothing.
     */
    private int mode;//1-開啓時設置手勢密碼,2-修改手勢密碼,3-忘記手勢密碼
    /**
     * Read only in mode 2. After it turns true, checkOldPassword is no longer reached, so it stays
     * true for the rest of the screen's life.
     */
    private boolean verified = false;  // 旧手势密码验证是否通过
    private ActivityGesturePasswordLayoutBinding binding;//布局对象

    /**
     * Login-password digest from GestureLoginPasswordSwitchActivity. It is an empty string when
     * the switch page opens mode 2 and is used only by updateGesturePassword in mode 3.
     */
    private String password;
    /**
     * Set in checkOldPassword, so in mode 2 it holds the old gesture digest that
     * updateNewGesturePassword needs; in other modes it stays null.
     */
    private String pendingPassword;  // 已验证的旧手势密码摘要

    public static void start(Context context, int mode, String password) {
        final Intent intent = new Intent(context, GesturePasswordActivity.class);
        // The key "type" matches what handleIntentExtras reads, even though the parameter is
        // called mode.
        intent.putExtra("type", mode);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_password_layout;
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        mode = bundle.getInt("type");
        password = bundle.getString("password");
        // Mode 3 clears local gesture data here as soon as the extras are read; loadData clears it
        // again for every mode.
        if(mode == 3){
            //忘记密码
            GestureStorage.clear();
        }
    }

    @Override
    protected void loadData() {
        GestureStorage.clear();
        // Uses binding, so loadData must run after initViews has created it.
        binding.lockView.clearPattern();
    }

    @Override
    public void onBackPressed() {
        onBackCleanup();
        super.onBackPressed();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        String title = (mode == 2) ? "修改手势密码" : "设置手势密码";
        initTopbar(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackCleanup();  // 左上角返回时也清理
                finish();
            }
        });
        initLockView();
    }

    private void onBackCleanup() {
    }

    private void checkOldPassword(String input) {
        // Assigned before the request, so it holds the digest of the most recent drawing checked,
        // accepted or not. After verification it keeps the accepted old digest that setNewPassword
        // sends.
        pendingPassword = Sm3Util.digestHex(input.getBytes()).toLowerCase();
        // The account is identified by the last phone number stored in LoginApi.
        String accountId = ApiProvider.getService(LoginApi.class).getLastPhone();
        ApiProvider.getService(LoginApi.class).checkGesturePassword(accountId, pendingPassword, new BooleanCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> response) {
                // The pattern and storage are cleared before the result is read, so every outcome
                // leaves a blank lock view for the next drawing.
                GestureStorage.clear();
                binding.lockView.clearPattern();
                if (response.body().code == 0) {
                    if (response.body().data) {
                        // From now on, onFirstDrawn takes its else branch, so the next drawing
                        // starts the new-pattern draw-and-confirm sequence.
                        verified = true;
                        binding.messageText.setText("请绘制解锁图案");
                    } else {
                        verified = false;
                        ToastUtils.showShort("密码错误，请重新输入密码");
                    }
                } else {
                    verified = false;
                    ToastUtils.showShort("密码错误，请重新输入密码");
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> response) {
                ToastUtils.showShort("密码错误，请重新输入密码");
                GestureStorage.clear();
                binding.lockView.clearPattern();
                verified = false;
            }
        });
    }


    private void setNewPassword(String input) {
        String newPassword = Sm3Util.digestHex(input.getBytes()).toLowerCase();
        ApiProvider.getService(LoginApi.class).updateNewGesturePassword(pendingPassword, newPassword, new BooleanCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> response) {
                // Success requires a non-null, true data value; the response code is not
                // consulted.
                boolean success = response != null && response.body() != null && response.body().data != null && response.body().data;
                if (success) {
                    // Local storage receives the raw pattern string, while the server only ever
                    // receives its SM3 digest.
                    GestureStorage.save(input);
                    ToastUtils.showShort("手势密码设置成功");
                    finish();
                } else {
                    // A mode 2 failure goes through showSetFailed, which closes the screen instead
                    // of allowing another attempt.
                    showSetFailed();
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> response) {
                showSetFailed();
            }
        });
    }


    private void initLockView() {
        // 初始化提示文字
        if (mode == 2) {
            binding.messageText.setText("请输入您的手势密码\n以验证身份");
        } else {
            binding.messageText.setText("请绘制解锁图案");
        }

        binding.lockView.setOnLockListener(new LockView.LockListener() {

            @Override
            public void onTooShort() {
                ToastUtils.showShort("密码长度需至少5个点，请重新绘制");
            }


            @Override
            public void onCheckResult(String password, boolean isFirstSetupSuccess) {
                if (isFirstSetupSuccess) {
                    binding.messageText.setText("请绘制解锁图案");
                } else {
                    ToastUtils.showShort("密码不对，请重新输入");
                }
            }

            @Override
            public void onFirstDrawn(String password) {
                // Example in mode 2: drawing A is checked as the old gesture; once verified,
                // drawing B and then B again reach onConfirmDrawn with a match, and
                // setNewPassword(B) runs.
                if (mode == 2 && !verified) {
                    checkOldPassword(password);  // 验证旧手势密码
                } else {
                    binding.messageText.setText("请再次绘制解锁图案");
                }
            }

            @Override
            public void onConfirmDrawn(String password, boolean isMatch) {
                // Only a matching confirmation reaches the server; which call is made depends
                // solely on mode.
                if (isMatch) {
                    if (mode == 2) {
                        setNewPassword(password);  // 修改密码
                    } else if (mode == 3) {
                        updateGesturePassword(password);  // 忘记手势密码
                    } else if (mode == 1) {
                        setFirstGesturePassword(password);  // 开启时设置手势密码
                    }
                } else {
                    // After a mismatch the screen stays open and prompts for the second drawing
                    // again.
                    ToastUtils.showShort("两次密码不一致");
                    binding.messageText.setText("请再次绘制解锁图案");
                }
            }
        });
    }


    /**
     * Used for mode 2 failures; like showSetFailedAndExit it clears local storage and closes the
     * screen, but it also runs onBackCleanup.
     */
    private void showSetFailed() {
        ToastUtils.showShort("手势密码设置失败");
        GestureStorage.clear();
        onBackCleanup();
        finish();
    }

    /**
     * Used for mode 1 and mode 3 failures, whether the server refused or the request errored.
     */
    private void showSetFailedAndExit() {
        GestureStorage.clear();
        ToastUtils.showShort("手势密码设置失败，请重新设置");
        finish();
    }


    private void updateGesturePassword(String input) {
        ApiProvider.getService(LoginApi.class).getId();
        String newDigest = Sm3Util.digestHex(input.getBytes()).toLowerCase();
        // Mode 3 authorizes the change with the login-password digest received as an extra instead
        // of the old gesture.
        ApiProvider.getService(LoginApi.class).updateGesturePassword(password, newDigest, new BooleanCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> response) {
                boolean success = response != null && response.body() != null && response.body().data != null && response.body().data;
                if (success) {
                    GestureStorage.save(input);
                    ToastUtils.showShort("手势密码设置成功");
                    finish();
                } else {
                    showSetFailedAndExit();
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> response) {
                showSetFailedAndExit();
            }
        });
    }


    private void setFirstGesturePassword(String gesturePassword) {
        String digest = Sm3Util.digestHex(gesturePassword.getBytes()).toLowerCase();
        // Mode 1 has no earlier credential to send, so only the new digest goes to the server.
        ApiProvider.getService(LoginApi.class).setGesturePassword(digest, new BooleanCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> response) {
                boolean success = response != null && response.body() != null && response.body().data != null && response.body().data;
                if (success) {
                    GestureStorage.save(gesturePassword);
                    ToastUtils.showShort("手势密码设置成功");
                    finish();
                } else {
                    showSetFailedAndExit();
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> response) {
                showSetFailedAndExit();
            }
        });
    }
}
