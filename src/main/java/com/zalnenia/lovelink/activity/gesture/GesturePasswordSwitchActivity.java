/*
 * Shows and changes whether the gesture password is on for the last logged-in account, and links
 * to the change and forgotten-gesture flows. Each onResume asks the server for the status and
 * syncs the checkbox, LoginApi's enabled flag and the container's visibility. A status of "0" or
 * any failure counts as off. Turning the switch off asks the server to store "0" and clears local
 * gesture data only after it confirms. Turning it on opens the login-password check in mode 1, and
 * the refresh on return shows the outcome.
 */
package com.zalnenia.lovelink.activity.gesture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.api.ApiProvider;
import app.api.LoginApi;
import util.GestureStorage;
import app.net.callback.BooleanCallback;
import app.net.callback.StringValueCallback;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.BaseEloveActivity;
import com.zalnenia.lovelink.databinding.ActivityGesturePasswordSwitchLayoutBinding;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.blankj.utilcode.util.ToastUtils;

import app.http.model.HttpResult;

/**
 * 手势密码开关页面
 */
public class GesturePasswordSwitchActivity extends BaseEloveActivity {
    private ActivityGesturePasswordSwitchLayoutBinding binding;//布局对象

    public static void start(Context context) {
        final Intent intent = new Intent(context, GesturePasswordSwitchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 禁用手势密码，清除状态并提示
     */
    private void disableGesturePassword() {
        // Runs only after the server confirmed the status change, so local state is never cleared
        // while the server still has the feature on.
        binding.checkBox.setChecked(false);
        ApiProvider.getService(LoginApi.class).setGestureEnabled(false);
        binding.container.setVisibility(View.GONE);
        GestureStorage.clear();
        GestureStorage.reset();
        ToastUtils.showShort("手势密码开关设置成功");
    }


    private void setTextLabels() {
        binding.firstItem.title.setText("修改手势密码");
        binding.secondItem.title.setText("忘记手势密码");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_password_switch_layout;
    }

    @Override
    protected void loadData() {
        // 可加载初始数据
    }


    private void refreshSwitchState() {
        String accountId = ApiProvider.getService(LoginApi.class).getLastPhone();
        ApiProvider.getService(LoginApi.class).getGesturePasswordStatus(accountId, new StringValueCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<String>> response) {
                // A missing body is treated as off, the same as a failed request.
                if (response.body() == null) {
                    binding.checkBox.setChecked(false);
                    ApiProvider.getService(LoginApi.class).setGestureEnabled(false);
                    binding.container.setVisibility(View.GONE);
                    return;
                }
                if (response.body().code == 0) {
                    // Only the exact string "0" means off; any other data, including null, shows
                    // the feature as enabled.
                    if (TextUtils.equals("0", response.body().data)) {
                        binding.checkBox.setChecked(false);
                        ApiProvider.getService(LoginApi.class).setGestureEnabled(false);
                        binding.container.setVisibility(View.GONE);
                    } else {
                        binding.checkBox.setChecked(true);
                        ApiProvider.getService(LoginApi.class).setGestureEnabled(true);
                        binding.container.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 接口失败，一律视为关闭
                    binding.checkBox.setChecked(false);
                    ApiProvider.getService(LoginApi.class).setGestureEnabled(false);
                    binding.container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<String>> response) {
                // 接口异常，一律视为关闭
                binding.checkBox.setChecked(false);
                ApiProvider.getService(LoginApi.class).setGestureEnabled(false);
                binding.container.setVisibility(View.GONE);
            }
        });
    }


    private void onSwitchToggled() {
        // The checkbox is read after the click, so an unchecked box means the user asked to turn
        // the feature off.
        if (!binding.checkBox.isChecked()) {
            String accountId = ApiProvider.getService(LoginApi.class).getLastPhone();
            ApiProvider.getService(LoginApi.class).updateGesturePasswordStatus(accountId, "0", new BooleanCallback() {
                @Override
                public void onSuccess(HttpResult<LzyResponse<Boolean>> response) {
                    if (response.body() != null && response.body().code == 0) {
                        // Boolean.TRUE.equals treats null data as a refusal, not as success.
                        if (Boolean.TRUE.equals(response.body().data)) {
                            disableGesturePassword();
                        } else {
                            // Every refusal or error re-checks the box, so the switch returns to
                            // on.
                            showEnabledState();
                        }
                    } else {
                        showEnabledState();
                    }
                }

                @Override
                public void onError(HttpResult<LzyResponse<Boolean>> response) {
                    showEnabledState();
                }
            });
        } else {
            // The box stays checked without a server call here; if the gesture setup is abandoned,
            // refreshSwitchState in onResume restores the server's real status.
            GestureLoginPasswordSwitchActivity.start(this,1);
        }
    }

    /**
     * Also used to revert the switch when turning it off did not succeed.
     */
    public void showEnabledState() {
        binding.checkBox.setChecked(true);
        ApiProvider.getService(LoginApi.class).setGestureEnabled(true);
        binding.container.setVisibility(View.VISIBLE);
    }


    // 开关点击回调
    public void onToggleClick() {
        onSwitchToggled();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on every resume picks up changes made by the gesture screens this page
        // opens.
        refreshSwitchState();
    }


    @Override
    protected void handleIntentExtras(Bundle bundle) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setActivity(this); // 传递点击事件回调方法
        initTopbar("手势密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTextLabels();
    }

    //修改手势密码
    public void openSetPassword() {
        // Opens mode 2 with an empty login-password digest, because that flow authenticates with
        // the old gesture instead.
        GesturePasswordActivity.start(this, 2, "");
    }

    //忘记手势密码
    public void openChangePassword() {
        // Opens mode 3 through the login-password check first, whose digest later authorizes
        // updateGesturePassword.
        GestureLoginPasswordSwitchActivity.start(this, 3);
    }
}
