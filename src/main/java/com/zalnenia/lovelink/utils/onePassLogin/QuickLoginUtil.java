/*
 * Wraps the one-click phone login SDK. A lazily created singleton keeps the Context used for SDK
 * init and view inflation, while the SDK handle itself is static. Callers are expected to call
 * getInstance, then setBusinessId, then prefetchMobileNumber, and then buildUiConfig and
 * startOnePassLogin; the static methods quietly do nothing while the SDK handle is still null.
 * Token and prefetch results are passed on to app-side listeners, and token errors are reported as
 * cancellations. The privacy-checked and prefetch-succeeded flags are plain fields that callers
 * set and read, and nothing here writes them from SDK callbacks.
 */
package com.zalnenia.lovelink.utils.onePassLogin;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnenia.lovelink.EApplication;
import com.zalnenia.lovelink.R;
import com.blankj.utilcode.util.ToastUtils;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.LoginListener;
import com.netease.nis.quicklogin.listener.MaskNumberListener;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import app.common.util.DensityUtils;
import app.common.util.FontScaleUtils;

import quicklogin.MobileNumberCallback;
import quicklogin.QuickLoginTokenListener2;

/**
 * 一键登录工具类
 */
public class QuickLoginUtil {
    /**
     * Created once by getInstance and never replaced, so the first Context passed in is the one
     * that setBusinessId and buildUiConfig use.
     */
    private static QuickLoginUtil instance;
    /**
     * SDK handle shared by every static method; it stays null until setBusinessId, and the other
     * static methods return early while it is null.
     */
    private static QuickLogin quickLogin;
    private Context context;
    private  boolean privacyChecked=false;//协议勾选状态
    private boolean prefetchSucceeded=false;//预取号是否成功
    public QuickLoginUtil(Context context) {
        this.context = context;
    }
    /**
     * Not synchronized; once the instance exists, later calls ignore their argument and return the
     * first instance.
     */
    public static QuickLoginUtil getInstance(Context controller){
        if (instance == null){
            instance = new QuickLoginUtil(controller);
        }
        return instance;
    }

    /**
     * Initialises the SDK only on the first call, so a key passed later is ignored; getInstance
     * must have run first because init reads instance.context. Debug mode is set again on every
     * call.
     */
    public static void setBusinessId(String key){
        if(quickLogin == null){
            quickLogin = QuickLogin.getInstance();
            quickLogin.init(instance.context, key);
        }
        quickLogin.setDebugMode(true);
    }

    /**
     * 结束授权页面
     */
    public static void quitLogin(){
        if(quickLogin != null){
            quickLogin.quitActivity();
        }
    }

    /**
     * 授权页 UI 配置
     * @return UnifyUiConfig
     */
    public static UnifyUiConfig buildUiConfig(QuickLoginTokenListener2 listener) {
        UnifyUiConfig.Builder builder = new UnifyUiConfig.Builder();
        //状态栏配置
        builder.setHideNavigation(true); //隐藏授权页系统导航栏
        builder.setStatusBarColor(android.R.color.transparent); //状态栏背景透明


        //手机号样式
        builder.setMaskNumberColor(EApplication.getInstance().getResources().getColor(R.color.grey)); //设置手机掩码部分字体颜色
        builder.setMaskNumberTypeface(Typeface.DEFAULT_BOLD);//字体加粗
        builder.setMaskNumberSize(20); //手机号码字体大小
        builder.setMaskNumberBackgroundRes("background_quicklogin_mobile");//背景
        builder.setMaskNumberListener(new MaskNumberListener() {
            @Override
            public void onGetMaskNumber(TextView number, String mobile) {
                number.setBackground(EApplication.getInstance().getDrawable(R.drawable.background_quicklogin_mobile));
                number.setText(mobile);//设置掩码手机号
                // A 20dp top padding pushes the number down inside its 88dp-tall background box,
                // and horizontal centring keeps it mid-width.
                number.setPadding(0, DensityUtils.toPixels(20.0F), 0, 0);
                number.setGravity(Gravity.CENTER_HORIZONTAL);//居中
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.toPixels(88.0F));
                // Left and right margins are 20dp and the top margin is 210dp, all converted to
                // pixels; the bottom margin of 10 is passed as raw pixels.
                layoutParams.setMargins(DensityUtils.toPixels(20.0F), DensityUtils.toPixels(210.0F), DensityUtils.toPixels(20.0F), 10);
                number.setLayoutParams(layoutParams);
            }
        });
        //Slogan 配置
        builder.setSloganColor(EApplication.getInstance().getResources().getColor(R.color.black));
        builder.setSloganTopYOffset(266);
        //登录按钮样式
        builder.setLoginBtnBackgroundDrawable(EApplication.getInstance().getResources().getDrawable(R.drawable.background_login_jianbian));
        builder.setLoginBtnTextSize(17);
        builder.setLoginBtnWidth(300);
        // With large system fonts the button moves from 380 to 446, and the bottom view's margin
        // below moves from 450dp to 500dp in the same case, so the two stay spaced apart.
        if (FontScaleUtils.isLargeFont(EApplication.getInstance())) {
            builder.setLoginBtnTopYOffset(446);
        } else {
            builder.setLoginBtnTopYOffset(380);
        }
        //隐私栏配置
        builder.setPrivacyTopYOffset(260);
        builder.setPrivacySize(14);
        builder.setHidePrivacySmh(true);
        builder.setCheckedImageName("readyes");
        builder.setUnCheckedImageName("readno");
        // The privacy box starts unticked, so the disagree callback set on the login listener
        // below is what handles a login tap until the user ticks it.
        builder.setPrivacyState(false);
        builder.setPrivacyTextMarginLeft(10);
        builder.setPrivacyCheckBoxWidth(18);
        builder.setPrivacyCheckBoxHeight(18);
        builder.setPrivacyTextColor(EApplication.getInstance().getResources().getColor(R.color.color_grey_999999));
        builder.setPrivacyMarginLeft(20);
        int color= EApplication.getInstance().getResources().getColor(R.color.color_F75249);
        builder.setPrivacyProtocolColor(color);
        //隐私配置
        builder.setPrivacyTextStart("阅读并同意 ");
        builder.setProtocolConnect(" 和 ");
        builder.setProtocolText("示例应用服务协议");
        builder.setProtocolLink("https://app.example/pages/protocol/index-andr");
        builder.setUserProtocolConnect(" 及 ");
        builder.setProtocol2Text("示例应用隐私政策");
        builder.setProtocol2Link("https://app.example/pages/policy/index-andr");
        builder.setPrivacyTextEnd("");

        //背景
        builder.setBackgroundImage("quick_login_bg");
        // Both custom views are inflated with the singleton's context, so getInstance must have
        // been called before this method.
        View topView = View.inflate(instance.context, R.layout.quick_login_top_view, null);
        View bottomView = View.inflate(instance.context,  R.layout.quick_login_bottom_view, null);
        // Of the bottom view, only the "other login way" entry is shown; its title and bottom row
        // are hidden.
        bottomView.findViewById(R.id.tv_other_type).setVisibility(View.VISIBLE);
        bottomView.findViewById(R.id.tv_other_type_title).setVisibility(View.GONE);
        bottomView.findViewById(R.id.ll_otjer_type_bottom).setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (FontScaleUtils.isLargeFont(EApplication.getInstance())) {
            layoutParams.setMargins(0, DensityUtils.toPixels(500.0F), 0, 0);
        } else {
            layoutParams.setMargins(0, DensityUtils.toPixels(450.0F), 0, 0);
        }
        bottomView.setLayoutParams(layoutParams);
        // The click goes straight to the caller's listener; with a null listener the entry does
        // nothing.
        bottomView.findViewById(R.id.tv_other_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOtherLoginClick();
                }
            }
        });
        // No SDK click callback is passed (null), since the bottom view's click is handled by its
        // own listener above.
        builder.addCustomView(topView, "topView", 0, null);
        builder.addCustomView(bottomView, "bottomView", 0, null);
        builder.setLoginListener(new LoginListener() {//未同意协议回调
            @Override
            public boolean onDisagreePrivacy(TextView fail, Button disagree) {
                ToastUtils.showShort("请先同意示例应用服务协议及示例应用隐私政策");
                return true;
            }
        });
        // Built with the singleton's context, like the inflated views.
        return builder.build(instance.context);
    }


    /**
     * Only the setter below changes this flag; nothing in this class reads or writes it otherwise.
     */
    public boolean getPrivacyChecked(){
        return privacyChecked;
    }
    public void setPrivacyChecked(boolean checked){
        this.privacyChecked=checked;
    }

    /**
     * One-click login is offered only after a number prefetch worked.
     */
    public boolean isAvailable(){
        return prefetchSucceeded;
    }
    /**
     * Callers must set this from their prefetch callback, because prefetchMobileNumber does not
     * update the flag itself.
     */
    public void setPrefetchSucceeded(boolean succeeded){
        this.prefetchSucceeded=succeeded;
    }

    /**
     * //获取token
     * @param config UnifyUiConfig
     * @param listener QuickLoginTokenListener2
     */
    public static void startOnePassLogin(UnifyUiConfig config, QuickLoginTokenListener2 listener) {
        // If setBusinessId has not run, this returns silently and the listener never hears back.
        if(quickLogin == null){
            return;
        }
        // The config is applied before onePass so that the authorisation page it opens uses this
        // UI.
        quickLogin.setUnifyUiConfig(config);
        quickLogin.onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(String accessCode, String token) {
                if (listener != null){
                    listener.onGetTokenSuccess(accessCode,token);
                }
            }

            @Override
            public void onGetTokenError(String code, int requestCode, String content) {
                // No token came: the caller hears it as a cancelled authorisation.
                if (listener != null){
                    listener.onCancelGetToken();
                }
            }

            @Override
            public void onCancelGetToken() {
                // Runs the interface's default handling first, then forwards the cancellation.
                QuickLoginTokenListener.super.onCancelGetToken();
                if (listener != null){
                    listener.onCancelGetToken();
                }
            }
        });
    }

    /**
     * 预取号
     * @param callback MobileNumberCallback
     */
    public static void prefetchMobileNumber(MobileNumberCallback callback) {
        // Returns silently when the SDK is not initialised, so the callback is never called.
        if(quickLogin == null){
            return;
        }
        // Both outcomes are passed through unchanged, and a null callback simply drops them.
        quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YD, String mobile) {
                if (callback != null){
                    callback.onGetMobileNumberSuccess(YD,mobile);
                }
            }

            @Override
            public void onGetMobileNumberError(String YD, String msg) {
                if (callback != null){
                    callback.onGetMobileNumberError(YD,msg);
                }
            }
        });
    }
}
