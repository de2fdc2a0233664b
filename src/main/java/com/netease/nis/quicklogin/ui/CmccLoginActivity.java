/*
 * Restyles the login-authorization screen of the parent activity, using a UnifyUiConfig that
 * onCreate reads from the LoginUiHelper singleton. initViews runs setup in a fixed order: window
 * mode, background, status bar, then setupContent. setupContent styles the bundled views, copies
 * the parent layout's masked number into its own field, and hides the parent's checkbox and login
 * area. The styled login button then triggers that hidden area with performClick. Clicks are
 * reported through notifyClickEvent, and the registered ActivityLoginCallback lets outside code
 * finish the screen, read or set the privacy box, and remove views. Background video playback
 * follows the activity lifecycle.
 */
package com.netease.nis.quicklogin.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.netease.nis.basesdk.Logger;
import com.netease.nis.quicklogin.StringIds;
import com.netease.nis.quicklogin.ViewIds;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.LoginListener;
import com.netease.nis.quicklogin.listener.MaskNumberListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;
import com.netease.nis.quicklogin.utils.PrivacyHelper;
import com.netease.nis.quicklogin.utils.ReportManager;
import com.netease.nis.quicklogin.view.FastClickButton;
import com.netease.nis.quicklogin.view.GifView;
import com.netease.nis.quicklogin.view.PlayerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import l2.LocalStore;
import l2.LayoutUtils;
import l2.ResourceHelper;
import l2.TextConstants;

/**
 * Most fields below stay null until initViews fills them. Every setup method therefore checks its
 * view first or runs only after initViews has assigned it.
 */
public class CmccLoginActivity extends GenLoginAuthActivity {
    /*token 回调*/
    private static QuickLoginTokenListener tokenListener;

    /**
     * Non-null only when setupBackground picked the video branch. The lifecycle methods and the
     * shadow insertion in initViews test it for exactly that reason.
     */
    private PlayerView videoView;
    /**
     * Holds either the config's own loading view, added to the root, or the bundled yd_rl_loading
     * view. The login click shows it only when the config allows loading.
     */
    private ViewGroup loadingView;
    /**
     * Receives the masked number copied from the parent layout in setupContent. setupMaskNumber
     * then styles it and passes its text to the listener.
     */
    private EditText numberEdit;
    private TextView sloganText;
    private FastClickButton loginButton;
    private TextView privacyText;
    private CheckBox privacyCheckBox;
    private UnifyUiConfig uiConfig; //UI配置信息

    //移动页面原有的隐私协议勾选框
    private WeakReference<CheckBox> privacyCheckBoxRef;
    /**
     * Target containers for custom views. addCustomView maps holder type 1 to navLayout, 0 to
     * bodyLayout and 2 to rootLayout.
     */
    private RelativeLayout rootLayout, navLayout, bodyLayout;
    /**
     * Read from the singleton in onCreate. It is used only in the error report sent when the root
     * layout is missing.
     */
    private String mobileNumber;
    private ResourceHelper resourceHelper;

    /**
     * Wraps a custom view's client listener. It holds the activity weakly, so a listener attached
     * to a view that the config also stores does not by itself keep the activity reachable.
     */
    private static class CustomViewClickListener implements View.OnClickListener {
        private final WeakReference<CmccLoginActivity> activityRef;
        private final LoginUiHelper.CustomViewHolder viewHolder;

        public CustomViewClickListener(CmccLoginActivity activity, LoginUiHelper.CustomViewHolder viewHolder) {
            this.activityRef = new WeakReference<>(activity);
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            // Any exception thrown by the client listener is printed and swallowed, so a failing
            // callback cannot crash the login screen.
            LoginUiHelper.CustomViewListener listener = viewHolder.listener;
            if (listener != null) {
                try {
                    listener.onClick(activityRef.get().getApplicationContext(), activityRef.get(), viewHolder.view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Registered with the LoginUiHelper singleton in initViews. It gives outside code a handle on
     * this screen. Every view and the activity are held weakly, and each method does nothing when
     * its referent is gone.
     */
    private static class ActivityLoginCallback implements LoginUiHelper.LoginViewCallback {
        private final WeakReference<CmccLoginActivity> activityRef;
        private final WeakReference<CheckBox> privacyCheckBoxRef;
        private final WeakReference<RelativeLayout> rootLayoutRef;
        private final WeakReference<RelativeLayout> navLayoutRef;
        private final WeakReference<RelativeLayout> bodyLayoutRef;

        public ActivityLoginCallback(CmccLoginActivity activity, CheckBox checkBox, RelativeLayout rootLayout,
                                     RelativeLayout titleBarLayout, RelativeLayout rlbody) {
            activityRef = new WeakReference<>(activity);
            privacyCheckBoxRef = new WeakReference<>(checkBox);
            rootLayoutRef = new WeakReference<>(rootLayout);
            navLayoutRef = new WeakReference<>(titleBarLayout);
            bodyLayoutRef = new WeakReference<>(rlbody);
        }

        @Override
        public void finishActivity() {
            if (activityRef.get() != null) {
                activityRef.get().finish();
            }
        }

        @Override
        public boolean isPrivacyChecked() {
            // A checkbox that has already been collected counts as checked, so this returns true
            // once the screen is gone.
            return privacyCheckBoxRef.get() == null || privacyCheckBoxRef.get().isChecked();
        }

        @Override
        public void setPrivacyChecked(boolean checked) {
            if (privacyCheckBoxRef.get() != null) {
                privacyCheckBoxRef.get().setChecked(checked);
            }
        }

        @Override
        public void removeViewFromLayer(int layer, View v) {
            // 1：导航栏，0：主体，其他：根布局
            if (layer == 1) {
                if (navLayoutRef.get() != null) {
                    navLayoutRef.get().removeView(v);
                }
            } else if (layer == 0) {
                if (bodyLayoutRef.get() != null) {
                    bodyLayoutRef.get().removeView(v);
                }
            } else {
                if (rootLayoutRef.get() != null) {
                    rootLayoutRef.get().removeView(v);
                }
            }
        }
    }

    /**
     * Applies at most one of three backgrounds: a static image, a GIF or a video. A configured
     * drawable always beats the same option's resource name.
     */
    private void setupBackground() {
        String backgroundImage = uiConfig.getBackgroundImage();
        Drawable bgImgDrawable = uiConfig.getBackgroundImageDrawable();
        String bgGif = uiConfig.getBackgroundGif();
        Drawable bgGifDrawable = uiConfig.getBackgroundGifDrawable();

        // The static image is used only when no GIF is configured in either form. It is drawn on
        // the root's parent after the root is made transparent, so the image shows through the
        // root.
        if ((!TextUtils.isEmpty(backgroundImage) || bgImgDrawable != null) && TextUtils.isEmpty(bgGif)
                && bgGifDrawable == null) {
            View relativeLayout = findViewById(ViewIds.yd_rl_root);
            relativeLayout.setBackgroundColor(Color.TRANSPARENT);
            View layout = (View) relativeLayout.getParent();
            if (bgImgDrawable != null) {
                layout.setBackground(bgImgDrawable);
            } else {
                layout.setBackgroundResource(resourceHelper.getDrawableId(backgroundImage));
            }
        }

        String bgVideo = uiConfig.getBackgroundVideo();
        String bgVideoImage = uiConfig.getBackgroundVideoImage();
        Drawable bgVideoImgDrawable = uiConfig.getBackgroundVideoImageDrawable();

        // A GIF takes priority over video. Video needs both a URI and a cover image, either as a
        // drawable or a resource name; a URI alone adds nothing.
        if (!TextUtils.isEmpty(bgGif) || bgGifDrawable != null) {
            // Turns off system-window fitting so the full-screen background is not inset by system
            // window padding.
            rootLayout.setFitsSystemWindows(false);
            GifView gifView = new GifView(this);
            if (bgGifDrawable != null) {
                gifView.setGifDrawable(bgGifDrawable);
            } else {
                gifView.setGifResId(resourceHelper.getDrawableId(bgGif));
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            gifView.setLayoutParams(params);
            // Index 0 puts the GIF beneath all existing children, so the form stays on top.
            rootLayout.addView(gifView, 0);
        } else if (!TextUtils.isEmpty(bgVideo)
                && (!TextUtils.isEmpty(bgVideoImage) || bgVideoImgDrawable != null)) {
            rootLayout.setFitsSystemWindows(false);
            videoView = new PlayerView(this);
            videoView.setVideoURI(Uri.parse(bgVideo));
            // This re-reads the same getter whose value is held in bgVideoImgDrawable. The
            // drawable therefore beats the resource name.
            if (uiConfig.getBackgroundVideoImageDrawable() != null) {
                videoView.setLoadingImageResId(bgVideoImgDrawable);
            } else {
                videoView.setLoadingImageResId(resourceHelper.getDrawableId(bgVideoImage));
            }
            videoView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            // Playback starts here. onStart and onResume restart it later if it is not playing.
            videoView.playVideo();
            rootLayout.addView(videoView, 0);
        }
    }

    /**
     * A plain size is set in the TextView default unit of sp, and the dp size applies only when
     * the plain size is 0. For example, size 0 with dp size 14 gives 14dip. Every zero-valued
     * offset keeps the layout's default, and an X offset of 0 means centered.
     */
    private void setupSlogan() {
        if (sloganText == null) {
            return;
        }
        sloganText.setText(TextConstants.slogan);
        if (uiConfig.getSloganSize() != 0) {
            sloganText.setTextSize(uiConfig.getSloganSize());
        } else if (uiConfig.getSloganDpSize() != 0) {
            sloganText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, uiConfig.getSloganDpSize());
        }
        if (uiConfig.getSloganColor() != 0) {
            sloganText.setTextColor(uiConfig.getSloganColor());
        }
        if (uiConfig.getSloganTopYOffset() != 0) {
            LayoutUtils.setTopYOffset(sloganText, uiConfig.getSloganTopYOffset());
        }
        if (uiConfig.getSloganBottomYOffset() != 0) {
            LayoutUtils.setBottomYOffset(sloganText, uiConfig.getSloganBottomYOffset());
        }

        if (uiConfig.getSloganXOffset() != 0) {
            LayoutUtils.setXOffset(sloganText, uiConfig.getSloganXOffset());
        } else {
            LayoutUtils.centerHorizontal(sloganText);
        }
    }

    private void setupLoginButton() {
        if (loginButton == null) {
            return;
        }
        // Turns off automatic capitalization so the configured button text shows in the case it
        // was given.
        loginButton.setAllCaps(false);
        // Width and height are dp values converted by dip2px. A value of 0 keeps the layout's own
        // size.
        if (uiConfig.getLoginBtnWidth() != 0) {
            loginButton.getLayoutParams().width = LayoutUtils.dip2px(this, uiConfig.getLoginBtnWidth());
        }
        if (uiConfig.getLoginBtnHeight() != 0) {
            loginButton.getLayoutParams().height = LayoutUtils.dip2px(this, uiConfig.getLoginBtnHeight());
        }

        if (!TextUtils.isEmpty(uiConfig.getLoginBtnText())) {
            loginButton.setText(uiConfig.getLoginBtnText());
        }

        if (uiConfig.getLoginBtnTextColor() != 0) {
            loginButton.setTextColor(uiConfig.getLoginBtnTextColor());
        }

        if (uiConfig.getLoginBtnTextSize() != 0) {
            loginButton.setTextSize(uiConfig.getLoginBtnTextSize());
        } else if (uiConfig.getLoginBtnTextDpSize() != 0) {
            loginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, uiConfig.getLoginBtnTextDpSize());
        }
        if (uiConfig.getLoginBtnTopYOffset() != 0) {
            LayoutUtils.setTopYOffset(loginButton, uiConfig.getLoginBtnTopYOffset());
        }
        if (uiConfig.getLoginBtnBottomYOffset() != 0) {
            LayoutUtils.setBottomYOffset(loginButton, uiConfig.getLoginBtnBottomYOffset());
        }

        if (uiConfig.getLoginBtnXOffset() != 0) {
            LayoutUtils.setXOffset(loginButton, uiConfig.getLoginBtnXOffset());
        } else {
            LayoutUtils.centerHorizontal(loginButton);
        }
        // A background drawable wins over a background resource name. With neither set, the
        // layout's background stays.
        if (uiConfig.getLoginBtnBackgroundDrawable() != null) {
            loginButton.setBackground(uiConfig.getLoginBtnBackgroundDrawable());
        } else if (!TextUtils.isEmpty(uiConfig.getLoginBtnBackgroundRes())) {
            loginButton.setBackground(resourceHelper.getDrawable(uiConfig.getLoginBtnBackgroundRes()));
        }
    }

    /**
     * The logo is resized only when at least one dimension is non-zero, and a missing dimension
     * defaults to 70dp. Example: width 0 and height 50 gives 70dp by 50dp. Both 0 keeps the
     * original params.
     */
    private void setupLogo() {
        ImageView logoView = findViewById(ViewIds.yd_iv_logo);
        if (logoView == null) {
            return;
        }

        int logoWidth = uiConfig.getLogoWidth();
        int logoHeight = uiConfig.getLogoHeight();
        if ((logoWidth != 0) || (logoHeight != 0)) {
            RelativeLayout.LayoutParams params;
            if (logoWidth == 0) {
                params = new RelativeLayout.LayoutParams(LayoutUtils.dip2px(this, 70), LayoutUtils.dip2px(this,
                        logoHeight));
            } else if (logoHeight == 0) {
                params = new RelativeLayout.LayoutParams(LayoutUtils.dip2px(this, logoWidth),
                        LayoutUtils.dip2px(this, 70));
            } else {
                params = new RelativeLayout.LayoutParams(LayoutUtils.dip2px(this, logoWidth), LayoutUtils.dip2px(this,
                        logoHeight));
            }
            // Fresh params replace the old ones, so any rules or margins from the layout are
            // dropped before the offset and centering calls below.
            logoView.setLayoutParams(params);
        }

        if (uiConfig.getLogoTopYOffset() != 0) {
            LayoutUtils.setTopYOffset(logoView, uiConfig.getLogoTopYOffset());
        }

        if (uiConfig.getLogoBottomYOffset() != 0) {
            LayoutUtils.setBottomYOffset(logoView, uiConfig.getLogoBottomYOffset());
        }

        if (uiConfig.getLogoXOffset() != 0) {
            LayoutUtils.setXOffset(logoView, uiConfig.getLogoXOffset());
        } else {
            LayoutUtils.centerHorizontal(logoView);
        }

        if (uiConfig.getLogoIconDrawable() != null) {
            logoView.setImageDrawable(uiConfig.getLogoIconDrawable());
        } else if (!TextUtils.isEmpty(uiConfig.getLogoIconName())) {
            logoView.setImageResource(resourceHelper.getDrawableId(uiConfig.getLogoIconName()));
        }
        if (uiConfig.isHideLogo()) {
            // INVISIBLE rather than GONE keeps the logo's space, so views positioned against it do
            // not move.
            logoView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs after the scan in setupContent, so the edit already holds the masked number copied from
     * the parent layout. The listener then receives that text. Its exceptions are printed and
     * swallowed.
     */
    private void setupMaskNumber() {
        if (numberEdit == null) {
            return;
        }
        if (uiConfig.getMaskNumberSize() != 0) {
            numberEdit.setTextSize(uiConfig.getMaskNumberSize());
        } else if (uiConfig.getMaskNumberDpSize() != 0) {
            numberEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, uiConfig.getMaskNumberDpSize());
        }
        if (uiConfig.getMaskNumberColor() != 0) {
            numberEdit.setTextColor(uiConfig.getMaskNumberColor());
        }
        if (uiConfig.getMaskNumberTypeface() != null) {
            numberEdit.setTypeface(uiConfig.getMaskNumberTypeface());
        }
        if (uiConfig.getMaskNumberTopYOffset() != 0) {
            LayoutUtils.setTopYOffset(numberEdit, uiConfig.getMaskNumberTopYOffset());
        }
        if (uiConfig.getMaskNumberBottomYOffset() != 0) {
            LayoutUtils.setBottomYOffset(numberEdit, uiConfig.getMaskNumberBottomYOffset());
        }
        if (!TextUtils.isEmpty(uiConfig.getMaskNumberBackgroundRes())) {
            numberEdit.setBackground(resourceHelper.getDrawable(uiConfig.getMaskNumberBackgroundRes()));
        }
        if (uiConfig.getMaskNumberXOffset() != 0) {
            LayoutUtils.setXOffset(numberEdit, uiConfig.getMaskNumberXOffset());
        } else {
            LayoutUtils.centerHorizontal(numberEdit);
        }
        if (uiConfig.getMaskNumberListener() != null) {
            try {
                MaskNumberListener numberListener = uiConfig.getMaskNumberListener();
                numberListener.onGetMaskNumber(numberEdit, numberEdit.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Styles the title bar, the back icon and the title. Unlike most settings, the bar height and
     * the back icon size are always assigned from the config, even when the value is 0.
     */
    private void setupNavigation() {
        if (navLayout != null) {
            if (uiConfig.getNavBackgroundColor() != 0) {
                navLayout.setBackgroundColor(uiConfig.getNavBackgroundColor());
            }
            if (uiConfig.isHideNav()) {
                navLayout.setVisibility(View.INVISIBLE);
            }
            RelativeLayout.LayoutParams nav_layout_params = (RelativeLayout.LayoutParams) navLayout.getLayoutParams();
            nav_layout_params.height = LayoutUtils.dip2px(this, uiConfig.getNavHeight());
            navLayout.setLayoutParams(nav_layout_params);
        }
        ImageView backTextView = findViewById(ViewIds.yd_iv_navigation);
        if (backTextView != null) {
            if (uiConfig.isHideBackIcon()) {
                backTextView.setVisibility(View.INVISIBLE);
            }
            if (uiConfig.getNavBackIconDrawable() != null) {
                backTextView.setImageDrawable(uiConfig.getNavBackIconDrawable());
            } else if (!TextUtils.isEmpty(uiConfig.getNavBackIcon())) {
                backTextView.setImageResource(resourceHelper.getDrawableId(uiConfig.getNavBackIcon()));
            }
            RelativeLayout.LayoutParams back_text_layout_params = (RelativeLayout.LayoutParams) backTextView.getLayoutParams();
            back_text_layout_params.width = LayoutUtils.dip2px(this, uiConfig.getNavBackIconWidth());
            back_text_layout_params.height = LayoutUtils.dip2px(this, uiConfig.getNavBackIconHeight());

            // 默认值0时，Gravity.NO_GRAVITY
            if (uiConfig.getNavBackIconGravity() == 0 && uiConfig.isDialogMode()) {
                back_text_layout_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                back_text_layout_params.addRule(uiConfig.getNavBackIconGravity() == Gravity.RIGHT
                        ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
            }
            // Only the left margin is set, and top, right and bottom are reset to 0.
            if (uiConfig.getNavBackIconMargin() != 0) {
                back_text_layout_params.setMargins(LayoutUtils.dip2px(this,
                        uiConfig.getNavBackIconMargin()), 0, 0, 0);
            }
            backTextView.setLayoutParams(back_text_layout_params);

            backTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 返回按钮点击
                    notifyClickEvent(3, 0);
                    // The cancel is reported before finish, because finish clears the static
                    // listener.
                    if (tokenListener != null) {
                        tokenListener.onCancelGetToken();
                    }
                    finish();
                }
            });
        }
        TextView titleTextView = findViewById(ViewIds.yd_tv_navigation);
        if (titleTextView != null) {
            if (!TextUtils.isEmpty(uiConfig.getNavTitle())) {
                titleTextView.setText(uiConfig.getNavTitle());
            }
            if (uiConfig.getNavTitleColor() != 0) {
                titleTextView.setTextColor(uiConfig.getNavTitleColor());
            }

            if (uiConfig.getNavTitleSize() != 0) {
                titleTextView.setTextSize(uiConfig.getNavTitleSize());
            } else if (uiConfig.getNavTitleDpSize() != 0) {
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, uiConfig.getNavTitleDpSize());
            }
            if (uiConfig.isNavTitleBold()) {
                titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            // setCompoundDrawables does not size the drawable, so the config's drawable must
            // already have bounds to show at a visible size.
            if (uiConfig.getNavTitleDrawable() != null) {
                titleTextView.setCompoundDrawables(uiConfig.getNavTitleDrawable(), null, null, null);
                if (uiConfig.getNavTitleDrawablePadding() != 0) {
                    titleTextView.setCompoundDrawablePadding(uiConfig.getNavTitleDrawablePadding());
                }
            }
        }
    }

    /**
     * Configures the replacement checkbox and the privacy text. It reads privacyCheckBoxRef, which
     * the scan in setupContent fills, so it must run after that scan.
     */
    private void setupPrivacy() {
        LinearLayout linearLayout = findViewById(ViewIds.yd_ll_protocol);
        if (linearLayout == null) {
            return;
        }
        RelativeLayout privacyLayout = (RelativeLayout) linearLayout.findViewById(ViewIds.yd_rl_privacy);
        // GONE, unlike INVISIBLE, frees the checkbox area's space in the protocol row.
        if (uiConfig.isHidePrivacyCheckBox()) {
            if (privacyLayout != null) {
                privacyLayout.setVisibility(View.GONE);
            }
        } else {
            if (uiConfig.getCheckBoxGravity() != 0) {
                LinearLayout.LayoutParams checkBoxParams = (LinearLayout.LayoutParams) privacyLayout.getLayoutParams();
                checkBoxParams.gravity = uiConfig.getCheckBoxGravity();
                privacyLayout.setLayoutParams(checkBoxParams);
            }
        }

        if (uiConfig.getPrivacyCheckBoxWidth() != 0) {
            privacyCheckBox.getLayoutParams().width = LayoutUtils.dip2px(this, uiConfig.getPrivacyCheckBoxWidth());
        }

        if (uiConfig.getPrivacyCheckBoxHeight() != 0) {
            privacyCheckBox.getLayoutParams().height = LayoutUtils.dip2px(this, uiConfig.getPrivacyCheckBoxHeight());
        }

        // The parent's own checkbox is ticked whenever it is still reachable. Its container is
        // hidden, so users can only toggle the replacement box.
        if (PrivacyHelper.isReferenceValid(privacyCheckBoxRef)) {
            privacyCheckBoxRef.get().setChecked(true);
        }
        // The initial state and its background come from the config, using the same drawable-first
        // choice as the listener below.
        if (uiConfig.isPrivacyState()) {
            privacyCheckBox.setChecked(true);
            if (uiConfig.getCheckedImageDrawable() != null) {
                privacyCheckBox.setBackground(uiConfig.getCheckedImageDrawable());
            } else if (!TextUtils.isEmpty(uiConfig.getCheckedImageName())) {
                privacyCheckBox.setBackgroundResource(resourceHelper.getDrawableId(uiConfig.getCheckedImageName()));
            }
        } else {
            privacyCheckBox.setChecked(false);
            if (uiConfig.getUnCheckedImageNameDrawable() != null) {
                privacyCheckBox.setBackground(uiConfig.getUnCheckedImageNameDrawable());
            } else if (!TextUtils.isEmpty(uiConfig.getUnCheckedImageName())) {
                privacyCheckBox.setBackgroundResource(
                        resourceHelper.getDrawableId(uiConfig.getUnCheckedImageName()));
            }
        }
        // Registered after the initial setChecked calls, so setting the starting state does not
        // report a click event.
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 勾选框点击：选中
                    notifyClickEvent(2, 1);
                    if (uiConfig.getCheckedImageDrawable() != null) {
                        privacyCheckBox.setBackground(uiConfig.getCheckedImageDrawable());
                    } else if (!TextUtils.isEmpty(uiConfig.getCheckedImageName())) {
                        privacyCheckBox.setBackgroundResource(
                                resourceHelper.getDrawableId(uiConfig.getCheckedImageName()));
                    }
                } else {
                    // 勾选框点击：取消选中
                    notifyClickEvent(2, 0);
                    if (uiConfig.getUnCheckedImageNameDrawable() != null) {
                        privacyCheckBox.setBackground(uiConfig.getUnCheckedImageNameDrawable());
                    } else if (!TextUtils.isEmpty(uiConfig.getUnCheckedImageName())) {
                        privacyCheckBox.setBackgroundResource(
                                resourceHelper.getDrawableId(uiConfig.getUnCheckedImageName()));
                    }
                }
            }
        });
        if (privacyText != null) {
            privacyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 协议文本点击
                    notifyClickEvent(1, 0);
                }
            });

            // Line spacing changes only when the extra spacing is non-zero, and a multiplier of 0
            // or below falls back to 1.0. Example: add 4 and multiplier 0 gives dip2px(4) extra
            // pixels at multiplier 1.0.
            if (uiConfig.getPrivacyLineSpacingAdd() != 0) {
                privacyText.setLineSpacing(LayoutUtils.dip2px(this,
                        uiConfig.getPrivacyLineSpacingAdd()), uiConfig.getPrivacyLineSpacingMul() > 0.0f
                        ? uiConfig.getPrivacyLineSpacingMul() : 1.0f);
            }

            try {
                // A failure while building the text is printed, and the styling below still runs.
                PrivacyHelper.setPrivacyText(0, uiConfig, privacyText);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (uiConfig.getPrivacySize() != 0) {
                privacyText.setTextSize(uiConfig.getPrivacySize());
            } else if (uiConfig.getPrivacyDpSize() != 0) {
                privacyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, uiConfig.getPrivacyDpSize());
            }
            if (uiConfig.getPrivacyTextMarginLeft() != 0) {
                LayoutUtils.setMarginLeft(privacyText, uiConfig.getPrivacyTextMarginLeft());
            }

            // The top offset is used only when no bottom offset is set, and it is shifted by the
            // status bar height. Example: top 20 passes 20 plus the status bar height.
            if (uiConfig.getPrivacyTopYOffset() != 0 && uiConfig.getPrivacyBottomYOffset() == 0) {
                LayoutUtils.setTopYOffset(linearLayout, uiConfig.getPrivacyTopYOffset()
                        + LayoutUtils.getStatusBarHeight(this));
            }

            if (uiConfig.getPrivacyBottomYOffset() != 0) {
                LayoutUtils.setBottomYOffset(linearLayout, uiConfig.getPrivacyBottomYOffset());
            }

            // The row's left margin is set when configured. Otherwise LayoutUtils applies its
            // default horizontal position.
            if (uiConfig.getPrivacyMarginLeft() != 0) {
                LayoutUtils.setXOffset(linearLayout, uiConfig.getPrivacyMarginLeft());
            } else {
                LayoutUtils.applyDefaultHorizontalPosition(linearLayout);
            }

            if (uiConfig.getPrivacyMarginRight() != 0) {
                LayoutUtils.setMarginRight(privacyText, uiConfig.getPrivacyMarginRight());
            }

            if (uiConfig.isPrivacyTextGravityCenter()) {
                privacyText.setGravity(Gravity.CENTER);
            }
            if (uiConfig.getPrivacyTextLayoutGravity() != 0) {
                LinearLayout.LayoutParams privacyTextParam = (LinearLayout.LayoutParams) privacyText.getLayoutParams();
                privacyTextParam.gravity = uiConfig.getPrivacyTextLayoutGravity();
                privacyText.setLayoutParams(privacyTextParam);
            }
        }
    }

    private void setupStatusBar() {
        LayoutUtils.setStatusBarColor(this, uiConfig.getStatusBarColor());
        LayoutUtils.setStatusBarDarkMode(this, uiConfig.isStatusBarDarkColor());

    }

    /**
     * The local rootLayout shadows the field. It is the first child of the window content frame,
     * which contains the parent activity's views.
     */
    private void setupContent() {
        ViewGroup rootLayout = (ViewGroup) ((ViewGroup) getWindow().getDecorView().findViewById(
                android.R.id.content)).getChildAt(0);

        String bgGif = uiConfig.getBackgroundGif();
        // Null is turned into an empty string before the emptiness test below.
        bgGif = bgGif == null ? "" : bgGif;
        Drawable bgGifDrawable = null;
        if (uiConfig.getBackgroundGifDrawable() != null) {
            bgGifDrawable = uiConfig.getBackgroundGifDrawable();
        }

        String bgVideo = uiConfig.getBackgroundVideo();
        bgVideo = bgVideo == null ? "" : bgVideo;

        // This runs only when a GIF or video is configured, mirroring setupBackground.
        if (!TextUtils.isEmpty(bgGif) || bgGifDrawable != null || !TextUtils.isEmpty(bgVideo)) {
            rootLayout.setFitsSystemWindows(false);
        }

        // These three need nothing from the scan below. setupMaskNumber and setupPrivacy must come
        // after it.
        setupNavigation();
        setupLogo();
        setupSlogan();

        // Walks every descendant and acts on two kinds of view: a text showing the masked number
        // and a checkbox other than ours.
        List<View> allChildViews = LayoutUtils.getAllChildViews(rootLayout);
        for (int i = 0; i < allChildViews.size(); i++) {
            View viewTmp = allChildViews.get(i);

            if (viewTmp instanceof TextView) {
                String textViewContent = ((TextView) viewTmp).getText().toString();
                // A TextView whose text contains four asterisks is taken to be the masked number.
                // The number edit itself is excluded, since after copying it contains the same
                // pattern.
                if (!TextUtils.isEmpty(textViewContent) && textViewContent.contains("****")
                        && viewTmp.getId() != ViewIds.yd_et_number
                        && findViewById(ViewIds.yd_et_number) != null) {
                    ((EditText) findViewById(ViewIds.yd_et_number)).setText(textViewContent);
                    // The copied number is also stored under the key "phone" through LocalStore.
                    LocalStore.putString(this, "phone",
                            textViewContent);
                    if (viewTmp.getParent() != null) {
                        ((ViewGroup) viewTmp.getParent()).setVisibility(View.GONE);
                    }
                }
            }
            // Any checkbox other than yd_cb_privacy is treated as the parent's privacy box. Its
            // grandparent is hidden and it is saved for setupPrivacy; if several are found, the
            // last one wins.
            if (viewTmp instanceof CheckBox) {
                if (viewTmp.getId() != ViewIds.yd_cb_privacy) {
                    CheckBox checkBox = (CheckBox) viewTmp;
                    ViewGroup parent = (ViewGroup) checkBox.getParent().getParent();
                    if (parent != null) {
                        parent.setVisibility(View.GONE);
                    }
                    privacyCheckBoxRef = new WeakReference<>(checkBox);
                }
            }
        }

        setupMaskNumber();

        //根据第三个子控件判断是否为登录按钮区域
        ViewGroup abLayout = null;
        // The third child of the content root is treated as the parent's login area only when it
        // is a RelativeLayout with exactly one child. Otherwise the login button gets no click
        // handler.
        if ((rootLayout.getChildCount() >= 3) && rootLayout.getChildAt(2) instanceof ViewGroup) {
            abLayout = (ViewGroup) rootLayout.getChildAt(2);
        }

        if ((abLayout != null) && abLayout instanceof RelativeLayout) {
            if (abLayout.getChildCount() == 1) {
                // The area is hidden, but it can still be clicked through code. Our login button
                // forwards to it by performClick.
                abLayout.setVisibility(View.GONE);
                setupLoginButton();
                if (loginButton != null) {
                    final ViewGroup a = abLayout;
                    loginButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View paramAnonymousView) {
                            if (privacyCheckBox.isChecked()) {
                                // The loading view is shown only when the config enables it and a
                                // loading view exists.
                                if (uiConfig.getLoadingVisible() && loadingView != null) {
                                    loadingView.setVisibility(View.VISIBLE);
                                }
                                // 登录按钮点击：已勾选协议
                                notifyClickEvent(4, 1);
                                loginButton.setPrivacyChecked(true);
                                // The actual login is left to the hidden parent area's own click
                                // handling.
                                a.performClick();
                            } else {
                                loadingView.setVisibility(View.GONE);
                                loginButton.setPrivacyChecked(false);
                                // 登录按钮点击：未勾选协议
                                notifyClickEvent(4, 0);
                                LoginListener listener = uiConfig.getLoginListener();
                                LinearLayout linearLayout = (LinearLayout) findViewById(ViewIds.yd_ll_protocol);
                                TextView textView = null;
                                if (linearLayout != null) {
                                    textView = (TextView) linearLayout.findViewById(ViewIds.yd_tv_privacy);
                                }

                                if (textView != null) {
                                    try {
                                        // The listener can return true to replace the default
                                        // dialog. A null listener or a false result shows the
                                        // dialog.
                                        if (listener == null || !listener.onDisagreePrivacy(textView, loginButton)) {
                                            AlertDialog alertDialog = new AlertDialog.Builder(CmccLoginActivity.this)
                                                    .setMessage(TextUtils.isEmpty(uiConfig.getPrivacyDialogText()) ? PrivacyHelper.buildPrivacyText(
                                                            0,
                                                            uiConfig, "请您仔细阅读", "，点击“确认”，表示您已经阅读并同意以上协议", true) :
                                                            uiConfig.getPrivacyDialogText())
                                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            privacyCheckBox.setChecked(true);
                                                            if (dialog != null) {
                                                                dialog.dismiss();
                                                            }
                                                            // With auto mode on, re-clicking the now-checked
                                                            // button goes straight to the checked branch and
                                                            // starts the login.
                                                            if (uiConfig.getPrivacyDialogAuto()) {
                                                                loginButton.performClick();
                                                            }
                                                        }
                                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            if (dialog != null) {
                                                                dialog.dismiss();
                                                            }
                                                        }
                                                    }).create();
                                            // The dialog is shown only while the activity is not
                                            // finishing. The window tweaks below still run either
                                            // way.
                                            if (!CmccLoginActivity.this.isFinishing()) {
                                                alertDialog.show();
                                            }

                                            // The width is set after show so it overrides the
                                            // dialog's default size. Example: a 1080 px screen
                                            // width gives 1026 px.
                                            Window window = alertDialog.getWindow();
                                            WindowManager.LayoutParams params = window.getAttributes();
                                            params.width = (int) (0.95 * LayoutUtils.getScreenWidth(CmccLoginActivity.this));
                                            params.gravity = Gravity.CENTER;
                                            window.setAttributes(params);

                                            ((TextView) alertDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());

                                            ((TextView) alertDialog.findViewById(android.R.id.message))
                                                    .setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                                            uiConfig.getPrivacyDialogTextSize() != 0
                                                                    ? uiConfig.getPrivacyDialogTextSize() : 13.0f);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Without the privacy text view, no dialog is built and the
                                    // user only gets a long toast.
                                    Toast.makeText(getApplicationContext(),
                                            StringIds.yd_privacy_agree,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                }

            }
        }

        // Runs last because it reads the parent checkbox reference that the scan above collected.
        setupPrivacy();
    }

    /**
     * Returns false after reporting error code -3, flushing the report and finishing when the
     * bundled root is missing. initViews stops at that point.
     */
    private boolean initLoadingView() {
        if (rootLayout == null) {
            if (tokenListener != null) {
                tokenListener.onGetMobileNumberError(mobileNumber, "移动接口添加易盾布局文件失败");
            }
            ReportManager.getInstance().recordError(-3, "移动添加易盾布局文件失败");
            ReportManager.getInstance().flush();
            this.finish();
            return false;
        }
        if (uiConfig != null && uiConfig.getLoadingView() != null) {
            loadingView = uiConfig.getLoadingView();
            loadingView.bringToFront();
            try {
                rootLayout.addView(loadingView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The loading view starts hidden; the login click shows it.
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView = findViewById(ViewIds.yd_rl_loading);
        }
        return true;
    }

    /**
     * Forwards a click to the config's listener. Callers use type 1 for the privacy text, 2 for
     * the checkbox, 3 for the back icon and 4 for the login button, where value 1 means checked or
     * agreed. Listener exceptions are swallowed.
     */
    private void notifyClickEvent(int type, int value) {
        try {
            if (uiConfig != null && uiConfig.getClickEventListener() != null) {
                uiConfig.getClickEventListener().onClick(type, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addCustomView(LoginUiHelper.CustomViewHolder holder) {
        // A view can have only one parent, and adding an attached view throws
        // IllegalStateException. The view is therefore detached first, which also covers a second
        // pass over the same holders.
        if (holder.view.getParent() != null && holder.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) holder.view.getParent()).removeView(holder.view);
        }
        // 1：导航栏，0：主体，2：根布局
        if (holder.type == 1) {
            navLayout.addView(holder.view);
        } else if (holder.type == 0) {
            bodyLayout.addView(holder.view);
        } else if (holder.type == 2) {
            rootLayout.addView(holder.view);
        }

        // The click wrapper is attached for every holder type, including ones with no target
        // layout.
        if (holder.view != null) {
            holder.view.setOnClickListener(new CustomViewClickListener(this, holder));
        }
    }

    private void addCustomViews() {
        // Holders without a view are skipped. The list's order is the adding order, so later views
        // sit above earlier ones.
        ArrayList<LoginUiHelper.CustomViewHolder> holders = uiConfig.getCustomViewHolders();
        if (holders == null) {
            return;
        }

        for (LoginUiHelper.CustomViewHolder holder : holders) {
            if (holder.view != null) {
                addCustomView(holder);
            }
        }
    }


    /**
     * Runs from onCreate. It builds the screen in a fixed order: loading view, view lookups,
     * callback registration, window mode, background, status bar, content, shadow and custom
     * views.
     */
    private void initViews() {
        rootLayout = findViewById(ViewIds.yd_rl_root);
        navLayout = findViewById(ViewIds.yd_rl_navigation);
        bodyLayout = findViewById(ViewIds.yd_rl_body);
        // The containers are found before this check, but with no config the screen just closes.
        if (uiConfig == null) {
            this.finish();
            return;
        }
        // Hides the navigation bar depending on API level. Levels 17 and 18 set a flag on the
        // decor view, and 19 and up set hide-navigation plus immersive flags on the window
        // attributes. Levels 16 and below are left unchanged.
        if (uiConfig.isVirtualButtonHidden()) {
            int sdk_int = Build.VERSION.SDK_INT;
            if (sdk_int > 16 && sdk_int < 19) {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(8);
            } else if (sdk_int >= 19) {
                Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
                window.setAttributes(attributes);
            }
        }

        if (!initLoadingView()) {
            return;
        }
        numberEdit = (EditText) findViewById(ViewIds.yd_et_number);
        sloganText = (TextView) findViewById(ViewIds.yd_tv_brand);
        privacyText = (TextView) findViewById(ViewIds.yd_tv_privacy);
        loginButton = (FastClickButton) findViewById(ViewIds.yd_btn_oauth);
        privacyCheckBox = (CheckBox) findViewById(ViewIds.yd_cb_privacy);

        // Registered before any styling, so outside code can reach the checkbox and containers
        // once setup starts.
        LoginUiHelper.getInstance().setViewCallback(new ActivityLoginCallback(this,
                privacyCheckBox, rootLayout, navLayout, bodyLayout));

        // Dialog mode and orientation are exclusive: a dialog screen never gets its orientation
        // set here.
        if (uiConfig.isDialogMode()) {
            LayoutUtils.setDialogMode(this, uiConfig.getDialogWidth(), uiConfig.getDialogHeight(),
                    uiConfig.getDialogX(), uiConfig.getDialogY(), uiConfig.isBottomDialog());
        } else {
            LayoutUtils.setOrientation(this, uiConfig.isLandscape());
        }
        setupBackground();
        setupStatusBar();
        setupContent();

        // The shadow goes at index 1, directly above the video at index 0. It is added only when
        // the video branch was taken.
        if (uiConfig.getBackgroundShadow() != null && videoView != null) {
            rootLayout.addView(uiConfig.getBackgroundShadow(), 1);
        }
        // Custom views are added last, so they sit above every view added during setup.
        addCustomViews();
    }

    /**
     * overridePendingTransition is called after super.finish so the configured animations apply to
     * this close. Animation names are resolved to ids through ResourceHelper.
     */
    @Override
    public void finish() {
        super.finish();
        if (uiConfig != null && (!TextUtils.isEmpty(uiConfig.getActivityEnterAnimation()) ||
                !TextUtils.isEmpty(uiConfig.getActivityExitAnimation()))) {
            ResourceHelper helper = ResourceHelper.getInstance(getApplicationContext());
            overridePendingTransition(helper.getAnimId(uiConfig
                    .getActivityEnterAnimation()), helper.getAnimId(uiConfig
                    .getActivityExitAnimation()));
        }
        // Clearing the static listener stops later events from this instance from reaching the
        // caller.
        if (tokenListener != null) {
            tokenListener = null;
        }
    }

    /**
     * Results are passed on to the config's callback after the parent handles them. Callback
     * exceptions are swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (uiConfig != null && uiConfig.getActivityResultCallbacks() != null) {
                uiConfig.getActivityResultCallbacks().onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The config, token listener and number are read from the singleton before initViews needs
     * them. An exception during setup is only printed, so the screen can stay partly configured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiConfig = LoginUiHelper.getInstance().getUiConfig();
        tokenListener = LoginUiHelper.getInstance().getTokenListener();
        mobileNumber = LoginUiHelper.getInstance().getMobileNumber();
        try {
            if (uiConfig != null && uiConfig.getActivityLifecycleCallbacks() != null) {
                uiConfig.getActivityLifecycleCallbacks().onCreate(this);
            }
            resourceHelper = ResourceHelper.getInstance(getApplicationContext());
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The config callback is notified first. The views are then detached from all three
     * containers, and the video is suspended with its listeners cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (uiConfig != null && uiConfig.getActivityLifecycleCallbacks() != null) {
                uiConfig.getActivityLifecycleCallbacks().onDestroy(this);
            }

            if (rootLayout != null) {
                rootLayout.removeAllViews();
            }

            if (navLayout != null) {
                navLayout.removeAllViews();
            }

            if (bodyLayout != null) {
                bodyLayout.removeAllViews();
            }

            if (videoView != null) {
                videoView.suspend();
                videoView.setOnErrorListener(null);
                videoView.setOnPreparedListener(null);
                videoView.setOnCompletionListener(null);
                videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the config disables back, the back-key release is consumed here and never reaches the
     * parent activity.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && uiConfig != null) {
            if (!uiConfig.getBackPressedAvailable()) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The video is paused only while it is playing. onResume resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (uiConfig != null && uiConfig.getActivityLifecycleCallbacks() != null) {
                uiConfig.getActivityLifecycleCallbacks().onPause(this);
            }

            if (videoView != null) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a timestamp on every resume, not only the first.
        Logger.d("onePass [timeEnd]" + System.currentTimeMillis());
        try {
            if (uiConfig != null && uiConfig.getActivityLifecycleCallbacks() != null) {
                uiConfig.getActivityLifecycleCallbacks().onResume(this);
            }

            if (videoView != null) {
                if (!videoView.isPlaying()) {
                    videoView.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * playVideo here restarts playback after onStop has called stopPlayback.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (uiConfig != null && uiConfig.getActivityLifecycleCallbacks() != null) {
                uiConfig.getActivityLifecycleCallbacks().onStart(this);
            }

            if (videoView != null) {
                if (!videoView.isPlaying()) {
                    videoView.playVideo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * stopPlayback fully stops the video. onStart therefore restarts it with playVideo instead of
     * start.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (uiConfig != null && uiConfig.getActivityLifecycleCallbacks() != null) {
                uiConfig.getActivityLifecycleCallbacks().onStop(this);
            }
            if (videoView != null) {
                videoView.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
