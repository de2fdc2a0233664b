package com.zalnenia.lovelink.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.api.ApiProvider;
import app.api.LoginApi;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.gesture.GesturePasswordSwitchActivity;
import com.zalnenia.lovelink.databinding.ActivityChangePasswordLayoutBinding;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 功能：
 * 密码管理：修改、找回登录密码，手势密码，登录设备管理
 */
public class ChangePasswordActivity extends BaseEloveActivity {

    private ActivityChangePasswordLayoutBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangePasswordActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setActivity(this);
        initTopbar("密码管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The item ids follow layout position, not meaning. secondItem is the login-account row,
        // fourthItem the payment-account row, and fifthItem the gesture row. The binding wires
        // each row's click to its open... method.
        binding.firstItem.title.setText("修改登录密码");
        binding.thirdItem.title.setText("忘记登录密码");
        binding.fifthItem.title.setText("手势密码");
        binding.secondItem.title.setText("选择登录账户");
        binding.fourthItem.title.setText("选择支付账户");
        binding.item.title.setText("登录设备管理");
    }

    @Override
    protected void loadData() {
    }

    public void openChangeLoginPassword() {
        ChangeLoginPasswordActivity.start(this);
    }

    /**
     * Resets the password of the signed-in phone through the same screen as login's "forgot
     * password".
     */
    public void openRetrievePassword() {
        Intent intent = new Intent(this, RetrieveActivity.class);
        // The stored username is passed under the "phone" key, so the screen opens for the
        // signed-in account.
        intent.putExtra("phone", ApiProvider.getService(LoginApi.class).getUsername());
        startActivity(intent);
    }

    public void openGesturePassword() {
        GesturePasswordSwitchActivity.start(this);
    }

    /** The app has no account choice for login or payment; the rows only say so. */
    public void openChooseAccountForLogin() {
        ToastUtils.showShort("暂未开放");
    }

    public void openChooseAccountForPayment() {
        // Same placeholder as the login-account row.
        ToastUtils.showShort("暂未开放");
    }

    public void openLoginDevices() {
        LoginDeviceActivity.start(this);
    }
}
