package com.zalnenia.lovelink.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.gesture.GesturePasswordSwitchActivity;
import com.zalnenia.lovelink.activity.privacy.PrivacyActivity;
import com.zalnenia.lovelink.bean.UpdateApkBean;
import com.zalnenia.lovelink.databinding.ActivitySettingBinding;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.zalnenia.lovelink.view.TwoButtonPopView;
import com.zalnenia.lovelink.view.UpdateDialog;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.common.util.LoginRouter;
import app.http.model.HttpResult;
import app.net.callback.BooleanCallback;
import app.net.callback.UpdateApkCallback;
import util.SessionHelper;

/**
 * 设置页面: account and security, gesture password, new-message settings, privacy, update check
 * and logout. The binding routes each row's click to the matching on...Click method.
 */
public class SettingActivity extends BaseEloveActivity {
    private ActivitySettingBinding binding;//布局对象

    public static void launch(Context context) {
        final Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setActivity(this); // 传递点击事件回调方法
        initTopbar("设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.itemAccount.title.setText("账号与安全");
        binding.itemUpdate.title.setText("检查更新");
        binding.itemNotify.title.setText("新消息通知");
        binding.itemPassword.title.setText("手势密码");
        binding.itemAccountInfo.title.setText("隐私设置");
        // The action button is the logout button. Its click goes to onActionButtonClick.
        binding.actionButton.setText("退出登录");
        // This app has no feedback, about, language or further screens: their rows stay hidden.
        binding.itemFeedback.getRoot().setVisibility(View.GONE);
        binding.itemAbout.getRoot().setVisibility(View.GONE);
        binding.itemLanguage.getRoot().setVisibility(View.GONE);
        binding.itemBottom.getRoot().setVisibility(View.GONE);
        binding.sectionRelative.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
    }

    //账号与安全
    public void onAccountClick() {
        ChangePasswordActivity.start(this);
    }

    //检查更新
    public void onUpdateClick() {
        ApiProvider.getService(LoginApi.class).getBrandUpdate(new UpdateApkCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<UpdateApkBean>> response) {
                // Here the body is read through body(), where other screens use getBody().
                LzyResponse<UpdateApkBean> body = response.body();
                // A missing body, non-zero code or missing data counts as failure. The server's
                // msg is shown, or the generic text when msg is empty.
                if (body == null || body.code != 0 || body.data == null) {
                    ToastUtils.showShort(body == null || TextUtils.isEmpty(body.msg) ? "检查更新失败" : body.msg);
                    return;
                }
                // The server names the current release in brand; any other installed version is
                // offered the update.
                if (TextUtils.equals(body.data.getBrand(), AppUtils.getAppVersionName())) {
                    ToastUtils.showShort("已是最新版本");
                    return;
                }
                // The dialog takes the whole UpdateApkBean, so it works from what the server
                // returned.
                UpdateDialog dialog = new UpdateDialog(SettingActivity.this);
                dialog.setApkBean(body.data);
                dialog.show();
            }

            @Override
            public void onError(HttpResult<LzyResponse<UpdateApkBean>> response) {
                // Transport errors show only the generic text, never a server message.
                ToastUtils.showShort("检查更新失败");
            }
        });
    }

    public void onFeedbackClick() {
        // row hidden: no feedback screen
    }

    public void onAboutClick() {
        // row hidden: no about screen
    }

    //新消息通知
    public void onNotifyClick() {
        NewMessageActivity.open(this);
    }

    public void onLanguageClick() {
        // row hidden: no language screen
    }

    //手势密码
    public void onPasswordClick() {
        GesturePasswordSwitchActivity.start(this);
    }

    //隐私设置
    public void onAccountInfoClick() {
        startActivity(new Intent(this, PrivacyActivity.class));
    }

    public void onBottomItemClick() {
        // row hidden: no screen for it
    }

    public void onSectionClick() {
        // section hidden: no screen for it
    }

    //退出登录
    public void onActionButtonClick() {
        // Nothing happens until the user confirms. The left button only closes the popup.
        final TwoButtonPopView popView = new TwoButtonPopView(this);
        popView.setTitleText("确定退出登录吗？");
        popView.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popView.dismiss();
            }
        });
        popView.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before logout moves to the login screen, so it is not left
                // showing over a leaving activity.
                popView.dismiss();
                logout();
            }
        });
        popView.showPopupWindow();
    }

    /**
     * Ends the session on the server, then locally whatever the server answered, and returns to
     * the login screen.
     */
    private void logout() {
        ApiProvider.getService(LoginApi.class).logout(new BooleanCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> response) {
                // Success and error both end the session locally, so an unreachable or refusing
                // server cannot keep the user signed in.
                finishLogout();
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> response) {
                finishLogout();
            }
        });
    }

    private void finishLogout() {
        // Stored login info is cleared before routing to the login screen, and the user data after
        // it.
        ApiProvider.getService(LoginApi.class).clearLoginInfo();
        LoginRouter.toLogin(this);
        SessionHelper.clearUserData(this);
    }
}
