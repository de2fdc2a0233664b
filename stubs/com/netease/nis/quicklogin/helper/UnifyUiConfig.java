// Stand-in for the NetEase quick-login SDK (not served): the look of the authorisation page,
// with the getters that CmccLoginActivity and the stand-in's helpers read and the builder setters
// that the app calls. 0, null and false mean "not set"; sizes and offsets are in dp.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.ActivityResultCallbacks;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.listener.LoginListener;
import com.netease.nis.quicklogin.listener.MaskNumberListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;

import java.util.ArrayList;

public class UnifyUiConfig {
    private String activityEnterAnimation;
    private String activityExitAnimation;
    private ActivityLifecycleCallbacks activityLifecycleCallbacks;
    private ActivityResultCallbacks activityResultCallbacks;
    private boolean backPressedAvailable = true;
    private String backgroundGif;
    private Drawable backgroundGifDrawable;
    private String backgroundImage;
    private Drawable backgroundImageDrawable;
    private View backgroundShadow;
    private String backgroundVideo;
    private String backgroundVideoImage;
    private Drawable backgroundVideoImageDrawable;
    private int checkBoxGravity;
    private Drawable checkedImageDrawable;
    private String checkedImageName;
    private ClickEventListener clickEventListener;
    private int dialogHeight;
    private int dialogWidth;
    private int dialogX;
    private int dialogY;
    private ViewGroup loadingView;
    private boolean loadingVisible = true;
    private Drawable loginBtnBackgroundDrawable;
    private String loginBtnBackgroundRes;
    private int loginBtnBottomYOffset;
    private int loginBtnHeight;
    private String loginBtnText;
    private int loginBtnTextColor;
    private int loginBtnTextDpSize;
    private int loginBtnTextSize;
    private int loginBtnTopYOffset;
    private int loginBtnWidth;
    private int loginBtnXOffset;
    private LoginListener loginListener;
    private int logoBottomYOffset;
    private int logoHeight;
    private Drawable logoIconDrawable;
    private String logoIconName;
    private int logoTopYOffset;
    private int logoWidth;
    private int logoXOffset;
    private String maskNumberBackgroundRes;
    private int maskNumberBottomYOffset;
    private int maskNumberColor;
    private int maskNumberDpSize;
    private MaskNumberListener maskNumberListener;
    private int maskNumberSize;
    private int maskNumberTopYOffset;
    private Typeface maskNumberTypeface;
    private int maskNumberXOffset;
    private String navBackIcon;
    private Drawable navBackIconDrawable;
    private int navBackIconGravity;
    private int navBackIconHeight = 25;
    private int navBackIconMargin = 12;
    private int navBackIconWidth = 25;
    private int navBackgroundColor;
    private int navHeight = 50;
    private String navTitle;
    private int navTitleColor;
    private int navTitleDpSize;
    private Drawable navTitleDrawable;
    private int navTitleDrawablePadding;
    private int navTitleSize;
    private int privacyBottomYOffset;
    private int privacyCheckBoxHeight;
    private int privacyCheckBoxWidth;
    private boolean privacyDialogAuto;
    private String privacyDialogText;
    private float privacyDialogTextSize;
    private int privacyDpSize;
    private int privacyLineSpacingAdd;
    private float privacyLineSpacingMul;
    private int privacyMarginLeft;
    private int privacyMarginRight;
    private int privacySize;
    private int privacyTextLayoutGravity;
    private int privacyTextMarginLeft;
    private int privacyTopYOffset;
    private int sloganBottomYOffset;
    private int sloganColor;
    private int sloganDpSize;
    private int sloganSize;
    private int sloganTopYOffset;
    private int sloganXOffset;
    private int statusBarColor;
    private String unCheckedImageName;
    private Drawable unCheckedImageNameDrawable;
    private boolean bottomDialog;
    private boolean dialogMode;
    private boolean hideBackIcon;
    private boolean hideLogo;
    private boolean hideNav;
    private boolean hidePrivacyCheckBox;
    private boolean landscape;
    private boolean navTitleBold;
    private boolean privacyState;
    private boolean privacyTextGravityCenter;
    private boolean statusBarDarkColor;
    private boolean virtualButtonHidden;
    private int privacyTextColor;
    private int privacyProtocolColor;
    private boolean hidePrivacySmh;
    private String privacyTextStart = "登录即同意";
    private String protocolConnect = "和";
    private String protocolText;
    private String protocolLink;
    private String userProtocolConnect = "、";
    private String protocol2Text;
    private String protocol2Link;
    private String privacyTextEnd = "并授权获取本机号码";
    private final ArrayList<LoginUiHelper.CustomViewHolder> customViewHolders = new ArrayList<>();

    private UnifyUiConfig() {
    }

    public String getActivityEnterAnimation() {
        return activityEnterAnimation;
    }

    public String getActivityExitAnimation() {
        return activityExitAnimation;
    }

    public ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return activityLifecycleCallbacks;
    }

    public ActivityResultCallbacks getActivityResultCallbacks() {
        return activityResultCallbacks;
    }

    public boolean getBackPressedAvailable() {
        return backPressedAvailable;
    }

    public String getBackgroundGif() {
        return backgroundGif;
    }

    public Drawable getBackgroundGifDrawable() {
        return backgroundGifDrawable;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public Drawable getBackgroundImageDrawable() {
        return backgroundImageDrawable;
    }

    public View getBackgroundShadow() {
        return backgroundShadow;
    }

    public String getBackgroundVideo() {
        return backgroundVideo;
    }

    public String getBackgroundVideoImage() {
        return backgroundVideoImage;
    }

    public Drawable getBackgroundVideoImageDrawable() {
        return backgroundVideoImageDrawable;
    }

    public int getCheckBoxGravity() {
        return checkBoxGravity;
    }

    public Drawable getCheckedImageDrawable() {
        return checkedImageDrawable;
    }

    public String getCheckedImageName() {
        return checkedImageName;
    }

    public ClickEventListener getClickEventListener() {
        return clickEventListener;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public int getDialogX() {
        return dialogX;
    }

    public int getDialogY() {
        return dialogY;
    }

    public ViewGroup getLoadingView() {
        return loadingView;
    }

    public boolean getLoadingVisible() {
        return loadingVisible;
    }

    public Drawable getLoginBtnBackgroundDrawable() {
        return loginBtnBackgroundDrawable;
    }

    public String getLoginBtnBackgroundRes() {
        return loginBtnBackgroundRes;
    }

    public int getLoginBtnBottomYOffset() {
        return loginBtnBottomYOffset;
    }

    public int getLoginBtnHeight() {
        return loginBtnHeight;
    }

    public String getLoginBtnText() {
        return loginBtnText;
    }

    public int getLoginBtnTextColor() {
        return loginBtnTextColor;
    }

    public int getLoginBtnTextDpSize() {
        return loginBtnTextDpSize;
    }

    public int getLoginBtnTextSize() {
        return loginBtnTextSize;
    }

    public int getLoginBtnTopYOffset() {
        return loginBtnTopYOffset;
    }

    public int getLoginBtnWidth() {
        return loginBtnWidth;
    }

    public int getLoginBtnXOffset() {
        return loginBtnXOffset;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public int getLogoBottomYOffset() {
        return logoBottomYOffset;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public Drawable getLogoIconDrawable() {
        return logoIconDrawable;
    }

    public String getLogoIconName() {
        return logoIconName;
    }

    public int getLogoTopYOffset() {
        return logoTopYOffset;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public int getLogoXOffset() {
        return logoXOffset;
    }

    public String getMaskNumberBackgroundRes() {
        return maskNumberBackgroundRes;
    }

    public int getMaskNumberBottomYOffset() {
        return maskNumberBottomYOffset;
    }

    public int getMaskNumberColor() {
        return maskNumberColor;
    }

    public int getMaskNumberDpSize() {
        return maskNumberDpSize;
    }

    public MaskNumberListener getMaskNumberListener() {
        return maskNumberListener;
    }

    public int getMaskNumberSize() {
        return maskNumberSize;
    }

    public int getMaskNumberTopYOffset() {
        return maskNumberTopYOffset;
    }

    public Typeface getMaskNumberTypeface() {
        return maskNumberTypeface;
    }

    public int getMaskNumberXOffset() {
        return maskNumberXOffset;
    }

    public String getNavBackIcon() {
        return navBackIcon;
    }

    public Drawable getNavBackIconDrawable() {
        return navBackIconDrawable;
    }

    public int getNavBackIconGravity() {
        return navBackIconGravity;
    }

    public int getNavBackIconHeight() {
        return navBackIconHeight;
    }

    public int getNavBackIconMargin() {
        return navBackIconMargin;
    }

    public int getNavBackIconWidth() {
        return navBackIconWidth;
    }

    public int getNavBackgroundColor() {
        return navBackgroundColor;
    }

    public int getNavHeight() {
        return navHeight;
    }

    public String getNavTitle() {
        return navTitle;
    }

    public int getNavTitleColor() {
        return navTitleColor;
    }

    public int getNavTitleDpSize() {
        return navTitleDpSize;
    }

    public Drawable getNavTitleDrawable() {
        return navTitleDrawable;
    }

    public int getNavTitleDrawablePadding() {
        return navTitleDrawablePadding;
    }

    public int getNavTitleSize() {
        return navTitleSize;
    }

    public int getPrivacyBottomYOffset() {
        return privacyBottomYOffset;
    }

    public int getPrivacyCheckBoxHeight() {
        return privacyCheckBoxHeight;
    }

    public int getPrivacyCheckBoxWidth() {
        return privacyCheckBoxWidth;
    }

    public boolean getPrivacyDialogAuto() {
        return privacyDialogAuto;
    }

    public String getPrivacyDialogText() {
        return privacyDialogText;
    }

    public float getPrivacyDialogTextSize() {
        return privacyDialogTextSize;
    }

    public int getPrivacyDpSize() {
        return privacyDpSize;
    }

    public int getPrivacyLineSpacingAdd() {
        return privacyLineSpacingAdd;
    }

    public float getPrivacyLineSpacingMul() {
        return privacyLineSpacingMul;
    }

    public int getPrivacyMarginLeft() {
        return privacyMarginLeft;
    }

    public int getPrivacyMarginRight() {
        return privacyMarginRight;
    }

    public int getPrivacySize() {
        return privacySize;
    }

    public int getPrivacyTextLayoutGravity() {
        return privacyTextLayoutGravity;
    }

    public int getPrivacyTextMarginLeft() {
        return privacyTextMarginLeft;
    }

    public int getPrivacyTopYOffset() {
        return privacyTopYOffset;
    }

    public int getSloganBottomYOffset() {
        return sloganBottomYOffset;
    }

    public int getSloganColor() {
        return sloganColor;
    }

    public int getSloganDpSize() {
        return sloganDpSize;
    }

    public int getSloganSize() {
        return sloganSize;
    }

    public int getSloganTopYOffset() {
        return sloganTopYOffset;
    }

    public int getSloganXOffset() {
        return sloganXOffset;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public String getUnCheckedImageName() {
        return unCheckedImageName;
    }

    public Drawable getUnCheckedImageNameDrawable() {
        return unCheckedImageNameDrawable;
    }

    public boolean isBottomDialog() {
        return bottomDialog;
    }

    public boolean isDialogMode() {
        return dialogMode;
    }

    public boolean isHideBackIcon() {
        return hideBackIcon;
    }

    public boolean isHideLogo() {
        return hideLogo;
    }

    public boolean isHideNav() {
        return hideNav;
    }

    public boolean isHidePrivacyCheckBox() {
        return hidePrivacyCheckBox;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public boolean isNavTitleBold() {
        return navTitleBold;
    }

    public boolean isPrivacyState() {
        return privacyState;
    }

    public boolean isPrivacyTextGravityCenter() {
        return privacyTextGravityCenter;
    }

    public boolean isStatusBarDarkColor() {
        return statusBarDarkColor;
    }

    public boolean isVirtualButtonHidden() {
        return virtualButtonHidden;
    }

    public int getPrivacyTextColor() {
        return privacyTextColor;
    }

    public int getPrivacyProtocolColor() {
        return privacyProtocolColor;
    }

    public boolean isHidePrivacySmh() {
        return hidePrivacySmh;
    }

    public String getPrivacyTextStart() {
        return privacyTextStart;
    }

    public String getProtocolConnect() {
        return protocolConnect;
    }

    public String getProtocolText() {
        return protocolText;
    }

    public String getProtocolLink() {
        return protocolLink;
    }

    public String getUserProtocolConnect() {
        return userProtocolConnect;
    }

    public String getProtocol2Text() {
        return protocol2Text;
    }

    public String getProtocol2Link() {
        return protocol2Link;
    }

    public String getPrivacyTextEnd() {
        return privacyTextEnd;
    }

    public ArrayList<LoginUiHelper.CustomViewHolder> getCustomViewHolders() {
        return customViewHolders;
    }

    public static class Builder {

        private final UnifyUiConfig config = new UnifyUiConfig();

        public Builder setHideNavigation(boolean hideNav) {
            config.hideNav = hideNav;
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            config.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setMaskNumberColor(int maskNumberColor) {
            config.maskNumberColor = maskNumberColor;
            return this;
        }

        public Builder setMaskNumberTypeface(Typeface maskNumberTypeface) {
            config.maskNumberTypeface = maskNumberTypeface;
            return this;
        }

        public Builder setMaskNumberSize(int maskNumberSize) {
            config.maskNumberSize = maskNumberSize;
            return this;
        }

        public Builder setMaskNumberBackgroundRes(String maskNumberBackgroundRes) {
            config.maskNumberBackgroundRes = maskNumberBackgroundRes;
            return this;
        }

        public Builder setMaskNumberListener(MaskNumberListener maskNumberListener) {
            config.maskNumberListener = maskNumberListener;
            return this;
        }

        public Builder setSloganColor(int sloganColor) {
            config.sloganColor = sloganColor;
            return this;
        }

        public Builder setSloganTopYOffset(int sloganTopYOffset) {
            config.sloganTopYOffset = sloganTopYOffset;
            return this;
        }

        public Builder setLoginBtnBackgroundDrawable(Drawable loginBtnBackgroundDrawable) {
            config.loginBtnBackgroundDrawable = loginBtnBackgroundDrawable;
            return this;
        }

        public Builder setLoginBtnTextSize(int loginBtnTextSize) {
            config.loginBtnTextSize = loginBtnTextSize;
            return this;
        }

        public Builder setLoginBtnWidth(int loginBtnWidth) {
            config.loginBtnWidth = loginBtnWidth;
            return this;
        }

        public Builder setLoginBtnTopYOffset(int loginBtnTopYOffset) {
            config.loginBtnTopYOffset = loginBtnTopYOffset;
            return this;
        }

        public Builder setPrivacyTopYOffset(int privacyTopYOffset) {
            config.privacyTopYOffset = privacyTopYOffset;
            return this;
        }

        public Builder setPrivacySize(int privacySize) {
            config.privacySize = privacySize;
            return this;
        }

        public Builder setHidePrivacySmh(boolean hidePrivacySmh) {
            config.hidePrivacySmh = hidePrivacySmh;
            return this;
        }

        public Builder setCheckedImageName(String checkedImageName) {
            config.checkedImageName = checkedImageName;
            return this;
        }

        public Builder setUnCheckedImageName(String unCheckedImageName) {
            config.unCheckedImageName = unCheckedImageName;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            config.privacyState = privacyState;
            return this;
        }

        public Builder setPrivacyTextMarginLeft(int privacyTextMarginLeft) {
            config.privacyTextMarginLeft = privacyTextMarginLeft;
            return this;
        }

        public Builder setPrivacyCheckBoxWidth(int privacyCheckBoxWidth) {
            config.privacyCheckBoxWidth = privacyCheckBoxWidth;
            return this;
        }

        public Builder setPrivacyCheckBoxHeight(int privacyCheckBoxHeight) {
            config.privacyCheckBoxHeight = privacyCheckBoxHeight;
            return this;
        }

        public Builder setPrivacyTextColor(int privacyTextColor) {
            config.privacyTextColor = privacyTextColor;
            return this;
        }

        public Builder setPrivacyMarginLeft(int privacyMarginLeft) {
            config.privacyMarginLeft = privacyMarginLeft;
            return this;
        }

        public Builder setPrivacyProtocolColor(int privacyProtocolColor) {
            config.privacyProtocolColor = privacyProtocolColor;
            return this;
        }

        public Builder setPrivacyTextStart(String privacyTextStart) {
            config.privacyTextStart = privacyTextStart;
            return this;
        }

        public Builder setProtocolConnect(String protocolConnect) {
            config.protocolConnect = protocolConnect;
            return this;
        }

        public Builder setProtocolText(String protocolText) {
            config.protocolText = protocolText;
            return this;
        }

        public Builder setProtocolLink(String protocolLink) {
            config.protocolLink = protocolLink;
            return this;
        }

        public Builder setUserProtocolConnect(String userProtocolConnect) {
            config.userProtocolConnect = userProtocolConnect;
            return this;
        }

        public Builder setProtocol2Text(String protocol2Text) {
            config.protocol2Text = protocol2Text;
            return this;
        }

        public Builder setProtocol2Link(String protocol2Link) {
            config.protocol2Link = protocol2Link;
            return this;
        }

        public Builder setPrivacyTextEnd(String privacyTextEnd) {
            config.privacyTextEnd = privacyTextEnd;
            return this;
        }

        public Builder setBackgroundImage(String backgroundImage) {
            config.backgroundImage = backgroundImage;
            return this;
        }

        public Builder setLoginListener(LoginListener loginListener) {
            config.loginListener = loginListener;
            return this;
        }

        /**
         * Adds a view of the app to the page: type 0 in the body, 1 in the navigation bar, 2 on the
         * root. The name identifies the view to the app.
         */
        public Builder addCustomView(View view, String viewName, int type, LoginUiHelper.CustomViewListener listener) {
            LoginUiHelper.CustomViewHolder holder = new LoginUiHelper.CustomViewHolder();
            holder.view = view;
            holder.viewName = viewName;
            holder.type = type;
            holder.listener = listener;
            config.customViewHolders.add(holder);
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return config;
        }
    }
}
