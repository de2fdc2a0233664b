// Stand-in for the NetEase quick-login SDK (not served): holds what the open authorisation page
// reads (look, token listener, masked number), the page's callback for closing it, and builds the
// SDK's own layout, which the carrier page lays under its views.
package com.netease.nis.quicklogin.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nis.quicklogin.ViewIds;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.netease.nis.quicklogin.view.FastClickButton;

import l2.LayoutUtils;

public final class LoginUiHelper {

    /** What the page offers the SDK while it is open. */
    public interface LoginViewCallback {
        void finishActivity();

        boolean isPrivacyChecked();

        void setPrivacyChecked(boolean checked);

        /** Layer 1 navigation bar, 0 body, anything else the root. */
        void removeViewFromLayer(int layer, View view);
    }

    /** Clicks on a custom view; the page passes the application context, itself and the view. */
    public interface CustomViewListener {
        void onClick(Context context, Activity activity, View view);
    }

    /** A view of the app added to the page through UnifyUiConfig.Builder.addCustomView. */
    public static class CustomViewHolder {
        public View view;
        public String viewName;
        public int type;
        public CustomViewListener listener;
    }

    private static final LoginUiHelper INSTANCE = new LoginUiHelper();

    private UnifyUiConfig uiConfig;
    private QuickLoginTokenListener tokenListener;
    private String mobileNumber;
    private LoginViewCallback viewCallback;

    private LoginUiHelper() {
    }

    public static LoginUiHelper getInstance() {
        return INSTANCE;
    }

    /** Called by QuickLogin.onePass before the page opens. */
    public void prepare(UnifyUiConfig config, QuickLoginTokenListener listener, String maskedNumber) {
        uiConfig = config;
        tokenListener = listener;
        mobileNumber = maskedNumber;
    }

    public UnifyUiConfig getUiConfig() {
        return uiConfig;
    }

    public QuickLoginTokenListener getTokenListener() {
        return tokenListener;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setViewCallback(LoginViewCallback callback) {
        viewCallback = callback;
    }

    public LoginViewCallback getViewCallback() {
        return viewCallback;
    }

    /**
     * The SDK's authorisation layout: navigation bar (back, title), body (logo, number, slogan,
     * login button, agreement row) and a hidden loading cover. CmccLoginActivity positions and
     * styles it from UnifyUiConfig.
     */
    public View createContentView(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setId(ViewIds.yd_rl_root);
        root.setBackgroundColor(Color.WHITE);

        RelativeLayout nav = new RelativeLayout(context);
        nav.setId(ViewIds.yd_rl_navigation);
        ImageView back = new ImageView(context);
        back.setId(ViewIds.yd_iv_navigation);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setContentDescription("返回");
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nav.addView(back, backParams);
        TextView title = new TextView(context);
        title.setId(ViewIds.yd_tv_navigation);
        title.setTextColor(Color.BLACK);
        title.setTextSize(17);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        nav.addView(title, titleParams);
        RelativeLayout.LayoutParams navParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        navParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        root.addView(nav, navParams);

        RelativeLayout body = new RelativeLayout(context);
        body.setId(ViewIds.yd_rl_body);
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bodyParams.addRule(RelativeLayout.BELOW, ViewIds.yd_rl_navigation);
        root.addView(body, bodyParams);

        ImageView logo = new ImageView(context);
        logo.setId(ViewIds.yd_iv_logo);
        logo.setImageResource(context.getApplicationInfo().icon);
        body.addView(logo, topAligned(context, LayoutUtils.dip2px(context, 70), LayoutUtils.dip2px(context, 70), 30));

        EditText number = new EditText(context);
        number.setId(ViewIds.yd_et_number);
        // Shows the number; it is not for typing.
        number.setInputType(InputType.TYPE_NULL);
        number.setFocusable(false);
        number.setBackground(null);
        number.setTextColor(Color.BLACK);
        number.setTextSize(24);
        number.setGravity(Gravity.CENTER);
        body.addView(number, topAligned(context, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 120));

        TextView brand = new TextView(context);
        brand.setId(ViewIds.yd_tv_brand);
        brand.setTextColor(Color.GRAY);
        brand.setTextSize(12);
        body.addView(brand, topAligned(context, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 170));

        FastClickButton login = new FastClickButton(context);
        login.setId(ViewIds.yd_btn_oauth);
        login.setText("本机号码一键登录");
        login.setTextColor(Color.WHITE);
        login.setBackgroundColor(0xFF3F7BF7);
        body.addView(login, topAligned(context, LayoutUtils.dip2px(context, 300), LayoutUtils.dip2px(context, 45), 220));

        LinearLayout protocol = new LinearLayout(context);
        protocol.setId(ViewIds.yd_ll_protocol);
        protocol.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout privacyBox = new RelativeLayout(context);
        privacyBox.setId(ViewIds.yd_rl_privacy);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setId(ViewIds.yd_cb_privacy);
        // The page draws the box with the checked / unchecked images of the config.
        checkBox.setButtonDrawable(null);
        checkBox.setBackgroundResource(android.R.drawable.checkbox_off_background);
        privacyBox.addView(checkBox, new RelativeLayout.LayoutParams(LayoutUtils.dip2px(context, 18),
                LayoutUtils.dip2px(context, 18)));
        protocol.addView(privacyBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView privacy = new TextView(context);
        privacy.setId(ViewIds.yd_tv_privacy);
        privacy.setTextSize(12);
        LinearLayout.LayoutParams privacyParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        privacyParams.leftMargin = LayoutUtils.dip2px(context, 5);
        protocol.addView(privacy, privacyParams);
        RelativeLayout.LayoutParams protocolParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        protocolParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        protocolParams.bottomMargin = LayoutUtils.dip2px(context, 30);
        body.addView(protocol, protocolParams);

        RelativeLayout loading = new RelativeLayout(context);
        loading.setId(ViewIds.yd_rl_loading);
        loading.setBackgroundColor(0x66000000);
        // Takes the taps while a token is on its way.
        loading.setClickable(true);
        loading.setVisibility(View.GONE);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loading.addView(new ProgressBar(context), progressParams);
        root.addView(loading, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private static RelativeLayout.LayoutParams topAligned(Context context, int width, int height, int topDp) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = LayoutUtils.dip2px(context, topDp);
        return params;
    }
}
