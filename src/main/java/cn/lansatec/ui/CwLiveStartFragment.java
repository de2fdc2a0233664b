/*
 * Shows the guide screen that comes before liveness capture, with every text, colour and image
 * taken from a customer UI config or, when none is set, from a default one. The theme colour is
 * parsed once in initView and tints each vector icon, the start button shape and the agreement
 * controls. The isChecked flag is shared by the agreement checkbox, the overlay's accept and
 * cancel buttons and the start button. The start button first requires agreement when the privacy
 * page is on, then camera permission, and then opens the portrait or landscape live activity and
 * finishes the host. A missing permission goes through an explanatory dialog and a system request
 * whose result, handled in onRequestPermissionsResult, opens the same activity.
 */
package cn.lansatec.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.res.ResourcesCompat;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.LiveActivity;
import cn.lansatec.libproject.LiveActivityLandscape;
import cn.lansatec.libproject.R;
import cn.lansatec.libproject.code.CwLiveCode;
import cn.lansatec.libproject.base.CwBaseFragment;
import cn.lansatec.util.NoDoubleClickListener;
import cn.lansatec.util.PermissionUtil;

public class CwLiveStartFragment extends CwBaseFragment {

    /**
     * Agreement state, false on creation. The checkbox toggles it, accept sets it, cancel clears
     * it, and the start button reads it when the privacy page is enabled.
     */
    private boolean isChecked;
    /**
     * Agreement row, visible only when the config enables the privacy page.
     */
    private LinearLayout cwLlAgreement;
    /**
     * In-layout overlay holding the agreement WebView. showAgreementDialog shows it; accept,
     * cancel and back hide it.
     */
    private LinearLayout cwDialogAgreement;
    private WebView agreementWebView;
    /**
     * Parsed once in initView from the config's theme string, then reused for every tint and
     * passed to the permission dialog.
     */
    private int themeColor;
    private CwCustomerUiConfig cwCustomerUiConfig;

    /**
     * Decodes with default Base64 flags, then decodes the raw bytes as an image; BitmapFactory
     * returns null when the bytes are not a supported image format.
     */
    public static Bitmap decodeBase64ToBitmap(String base64String) {
        // 将Base64编码的字符串解码为字节数组
        byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
        // 将字节数组转换为Bitmap
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }


    /**
     * Called from onCreateView, so every field it assigns, including cwDialogAgreement used by
     * onBackPressed, is set before any click or back press can reach it.
     */
    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView(View rootView) {

        // The config object must be a CwCustomerUiConfig or the cast throws; a null config falls
        // back to one built from the current context.
        cwCustomerUiConfig = (CwCustomerUiConfig) Builder.getCwLiveConfig().getUiConfig();
        if (cwCustomerUiConfig == null) {
            cwCustomerUiConfig = new CwCustomerUiConfig(getContext());
        }


        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException otherwise, so every colour string read from the config must use
        // one of them.
        themeColor = Color.parseColor(cwCustomerUiConfig.getThemeColor());

        ImageView leftImage = rootView.findViewById(R.id.cw_live_action_bar).findViewById(R.id.cw_action_bar_left_image);
        TextView actionBarTitle = rootView.findViewById(R.id.cw_live_action_bar).findViewById(R.id.cw_action_bar_title);
        actionBarTitle.setText(cwCustomerUiConfig.getNavTitle());
        actionBarTitle.setTextSize(cwCustomerUiConfig.getNavTitleFontSize());
        actionBarTitle.setTextColor(Color.parseColor(cwCustomerUiConfig.getNavTitleFontColor()));
        FrameLayout frameLayout = rootView.findViewById(R.id.cw_live_action_bar);
        frameLayout.setBackgroundColor(Color.parseColor(cwCustomerUiConfig.getNavBgColor()));
        // The back arrow is tinted black whatever the theme colour is.
        leftImage.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

        leftImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });

        agreementWebView = rootView.findViewById(R.id.cw_agreement_webview);
        TextView cwLiveStartTips1 = rootView.findViewById(R.id.cw_live_start_tips1);
        Log.e("zmzmzm",cwCustomerUiConfig.getGuideTips1());
        cwLiveStartTips1.setText(cwCustomerUiConfig.getGuideTips1());
        cwLiveStartTips1.setTextColor(Color.parseColor(cwCustomerUiConfig.getGuideTips1FontColor()));
        cwLiveStartTips1.setTextSize(cwCustomerUiConfig.getGuideTips1FontSize());

        TextView cwLiveStartTips2 = rootView.findViewById(R.id.cw_live_start_tips2);
        cwLiveStartTips2.setText(cwCustomerUiConfig.getGuideTips2());
        cwLiveStartTips2.setTextColor(Color.parseColor(cwCustomerUiConfig.getGuideTips2FontColor()));
        cwLiveStartTips2.setTextSize(cwCustomerUiConfig.getGuideTips2FontSize());

        TextView cwLiveStartTips3 = rootView.findViewById(R.id.cw_live_start_tips3);
        cwLiveStartTips3.setText(cwCustomerUiConfig.getGuideTips3());
        cwLiveStartTips3.setTextColor(Color.parseColor(cwCustomerUiConfig.getGuideTips3FontColor()));
        cwLiveStartTips3.setTextSize(cwCustomerUiConfig.getGuideTips3FontSize());

        // The button background comes from the base UI config, not from the customer config; -1
        // keeps the layout's own background.
        RelativeLayout startLiveButton = rootView.findViewById(R.id.cw_start_live_button);
        int btnBackColor = Builder.getCwLiveConfig().getCwBaseUiConfig().getBtnBackColor();
        if (-1 != btnBackColor) {
            startLiveButton.setBackgroundColor(btnBackColor);
        }
        // Checks run in a fixed order: agreement, then camera permission, then host activity. For
        // example, with the privacy page on and the box unchecked, only the overlay opens and no
        // permission prompt appears.
        startLiveButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Activity activity = getActivity();
                if (cwCustomerUiConfig.isUsePrivacyPage() && !isChecked) {
                    showAgreementDialog();
                    return;
                }

                // When permission is missing, launching resumes from onRequestPermissionsResult
                // after the user grants it.
                if (!PermissionUtil.checkPremissions(getContext(), Manifest.permission.CAMERA)) {
                    showCustomPermissionDialog();
                    return;
                }

                if (null == activity) {
                    return;
                }

                // The config's landscape flag picks the activity, and finishing the host keeps
                // this screen out of the back stack behind the live screen.
                if (Builder.getCwLiveConfig().isLandscape()) {
                    startActivity(new Intent(activity, LiveActivityLandscape.class));
                } else {
                    startActivity(new Intent(activity, LiveActivity.class));
                }
                activity.finish();
            }
        });

        TextView cwTvTips01 = rootView.findViewById(R.id.cw_tv_tips_01);
        cwTvTips01.setText(cwCustomerUiConfig.getGuideDetectionTips1());
        cwTvTips01.setTextColor(Color.parseColor(cwCustomerUiConfig.getGuideDetectionTipsFontColor()));
        cwTvTips01.setTextSize(cwCustomerUiConfig.getGuideDetectionTipsFontSize());

        TextView cwTvTips02 = rootView.findViewById(R.id.cw_tv_tips_02);
        cwTvTips02.setText(cwCustomerUiConfig.getGuideDetectionTips2());
        cwTvTips02.setTextColor(Color.parseColor(cwCustomerUiConfig.getGuideDetectionTipsFontColor()));
        cwTvTips02.setTextSize(cwCustomerUiConfig.getGuideDetectionTipsFontSize());

        TextView cwTvTips03 = rootView.findViewById(R.id.cw_tv_tips_03);
        cwTvTips03.setText(cwCustomerUiConfig.getGuideDetectionTips3());
        cwTvTips03.setTextColor(Color.parseColor(cwCustomerUiConfig.getGuideDetectionTipsFontColor()));
        cwTvTips03.setTextSize(cwCustomerUiConfig.getGuideDetectionTipsFontSize());

        TextView cwTvAgreementBefore = rootView.findViewById(R.id.cw_tv_agreement_tips);
        cwTvAgreementBefore.setText(cwCustomerUiConfig.getGuideAgreementBefore());
        cwTvAgreementBefore.setTextColor(Color.parseColor(cwCustomerUiConfig.getGuideAgreementBeforeFontColor()));
        cwTvAgreementBefore.setTextSize(cwCustomerUiConfig.getGuideAgreementBeforeFontSize());

        TextView cwTvAgreementName = rootView.findViewById(R.id.cw_tv_face_agreement_title);
        cwTvAgreementName.setText(cwCustomerUiConfig.getGuideAgreementName());

        cwTvAgreementName.setTextColor(Color.parseColor(cwCustomerUiConfig.getThemeColor()));
        cwTvAgreementName.setTextSize(cwCustomerUiConfig.getGuideAgreementNameFontSize());

        ImageView cwLiveGuide = rootView.findViewById(R.id.cw_live_guide);
        // An empty or null background string shows the bundled face drawable tinted with the
        // theme; otherwise the string is decoded as a Base64 image.
        if (TextUtils.isEmpty(cwCustomerUiConfig.getBackgroundImg())) {
            // The cast requires this resource to be a vector drawable; the same holds for the tip
            // and agreement icons below.
            VectorDrawable liveGuide = (VectorDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.cw_live_start_face, null);
            liveGuide.setTint(themeColor);
            cwLiveGuide.setImageDrawable(liveGuide);
        } else {
            cwLiveGuide.setImageBitmap(decodeBase64ToBitmap(cwCustomerUiConfig.getBackgroundImg()));
        }

        ImageView cwIvTips01 = rootView.findViewById(R.id.cw_iv_tips_01);
        VectorDrawable tips01 = (VectorDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.cw_tips_01, null);
        tips01.setTint(themeColor);
        cwIvTips01.setImageDrawable(tips01);

        ImageView cwIvTips02 = rootView.findViewById(R.id.cw_iv_tips_02);
        VectorDrawable tips02 = (VectorDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.cw_tips_02, null);
        tips02.setTint(themeColor);
        cwIvTips02.setImageDrawable(tips02);

        ImageView cwIvTips03 = rootView.findViewById(R.id.cw_iv_tips_03);
        VectorDrawable tips03 = (VectorDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.cw_tips_03, null);
        tips03.setTint(themeColor);
        cwIvTips03.setImageDrawable(tips03);

        ImageView cwStartLiveIv = rootView.findViewById(R.id.cw_start_live_iv);
        // The start button image is a shape drawable, so it is cast to GradientDrawable before
        // tinting.
        GradientDrawable btnStart = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.cw_btn_start, null);
        btnStart.setTint(themeColor);
        cwStartLiveIv.setImageDrawable(btnStart);

        TextView cwStartLiveTv = rootView.findViewById(R.id.cw_start_live_tv);
        cwStartLiveTv.setText(cwCustomerUiConfig.getGuideBtnContent());
        cwStartLiveTv.setTextColor(Color.parseColor(cwCustomerUiConfig.getGuideBtnContentFontColor()));
        cwStartLiveTv.setTextSize(cwCustomerUiConfig.getGuideBtnContentFontSize());

        ImageView cwIvAgreement = rootView.findViewById(R.id.cw_iv_agreement);
        VectorDrawable agreementNormal = (VectorDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.cw_agreement_normal, null);
        agreementNormal.setTint(themeColor);
        cwIvAgreement.setImageDrawable(agreementNormal);


        // Each tap flips isChecked and swaps between the clicked and normal icons, loading and
        // re-tinting a drawable on every swap.
        cwIvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChecked) {
                    isChecked = true;
                    VectorDrawable agreementClick = (VectorDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.cw_agreement_click, null);
                    agreementClick.setTint(themeColor);
                    cwIvAgreement.setImageDrawable(agreementClick);
                } else {
                    isChecked = false;
                    VectorDrawable agreementClick = (VectorDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.cw_agreement_normal, null);
                    agreementClick.setTint(themeColor);
                    cwIvAgreement.setImageDrawable(agreementClick);
                }
            }
        });

        cwLlAgreement = rootView.findViewById(R.id.cw_ll_agreement);
        // The start button tests the same isUsePrivacyPage flag, so hiding this row also removes
        // the agreement requirement.
        if (cwCustomerUiConfig.isUsePrivacyPage()) {
            cwLlAgreement.setVisibility(View.VISIBLE);
        } else {
            cwLlAgreement.setVisibility(View.GONE);
        }
        TextView cwAgreementCancel = rootView.findViewById(R.id.cw_agreement_cancel);
        RelativeLayout cwAgreementAccept = rootView.findViewById(R.id.cw_agreement_accept);
        ImageView cwAcceptIv = rootView.findViewById(R.id.cw_accept_iv);

        GradientDrawable dialogAcceptBtn = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.cw_dialog_accept_btn, null);
        dialogAcceptBtn.setTint(themeColor);
        cwAcceptIv.setImageDrawable(dialogAcceptBtn);

        cwDialogAgreement = rootView.findViewById(R.id.cw_dialog_agreement);

        // Tapping the agreement name opens the overlay whatever the checkbox state is.
        cwTvAgreementName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAgreementDialog();
            }
        });

        // Accepting in the overlay counts as checking the box, so the next start tap skips the
        // agreement step.
        cwAgreementAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChecked = true;
                VectorDrawable agreementClick = (VectorDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.cw_agreement_click, null);
                agreementClick.setTint(themeColor);
                cwIvAgreement.setImageDrawable(agreementClick);
                cwDialogAgreement.setVisibility(View.GONE);
            }
        });


        // Cancel always clears isChecked but swaps the icon back only when it was checked, because
        // the normal icon is already showing otherwise.
        cwAgreementCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cwDialogAgreement.setVisibility(View.GONE);
                if (isChecked) {
                    VectorDrawable agreementNormal = (VectorDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.cw_agreement_normal, null);
                    agreementNormal.setTint(themeColor);
                    cwIvAgreement.setImageDrawable(agreementNormal);
                }
                isChecked = false;

            }
        });

    }


    /**
     * Shows the overlay first, then reloads its content on every call. Types 0 and 1 load the
     * config's HTML string; type 2 loads a URL when the config type is 1 and the HTML string
     * otherwise. Any other type leaves whatever the WebView last held.
     */
    private void showAgreementDialog() {
        cwDialogAgreement.setVisibility(View.VISIBLE);

        switch (cwCustomerUiConfig.getPrivacyAgreeType()) {
            case 0:
            case 1:
                agreementWebView.getSettings().setJavaScriptEnabled(true);
                // 以概览模式加载，使内容适应屏幕宽度
                agreementWebView.getSettings().setLoadWithOverviewMode(true);
                // 支持 viewport 元标签
                agreementWebView.getSettings().setUseWideViewPort(true);
                // 滚动条覆盖在内容之上
                agreementWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                // A null base URL and the "text/html" type make the WebView render the config
                // string as inline UTF-8 HTML.
                agreementWebView.loadDataWithBaseURL(null, cwCustomerUiConfig.getPrivacyAgreeContent(), "text/html", "UTF-8", null);
                break;
            case 2:
                if (cwCustomerUiConfig.getPrivacyAgreeConfigType() == 1) {
                    // url
                    agreementWebView.setWebViewClient(new WebViewClient());
                    // 设置WebView属性，能够执行Javascript脚本
                    agreementWebView.getSettings().setJavaScriptEnabled(true);

                    // 以概览模式加载，使内容适应屏幕宽度
                    agreementWebView.getSettings().setLoadWithOverviewMode(true);
                    // 支持 viewport 元标签
                    agreementWebView.getSettings().setUseWideViewPort(true);

                    // DOM storage is enabled only on the URL branch; the inline HTML branches
                    // leave it at its default.
                    agreementWebView.getSettings().setDomStorageEnabled(true);

                    // A WebViewClient was set just above, so links on the loaded page open inside
                    // this WebView instead of an external browser.
                    agreementWebView.loadUrl(cwCustomerUiConfig.getGuideAgreementUrl());
                } else {
                    agreementWebView.getSettings().setJavaScriptEnabled(true);

                    // 以概览模式加载，使内容适应屏幕宽度
                    agreementWebView.getSettings().setLoadWithOverviewMode(true);
                    agreementWebView.getSettings().setUseWideViewPort(true);
                    // 滚动条覆盖在内容之上
                    agreementWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                    agreementWebView.loadDataWithBaseURL(null, cwCustomerUiConfig.getPrivacyAgreeContent(), "text/html", "UTF-8", null);
                }

                break;
            default:
                break;
        }


    }


    /**
     * Shows an explanation before the system prompt. A positive answer requests CAMERA with code
     * 101, which onRequestPermissionsResult matches; a negative one only shows a toast.
     */
    private void showCustomPermissionDialog() {
        CustomPermissionDialog dialog = new CustomPermissionDialog(getContext(),
                "获取相机权限",
                "     人脸识别服务需要通过摄像头采集人脸信息，人需要获取相机权限。此次相机权限以及采集信息仅用于人脸识别身份确认。",
                new CustomPermissionDialog.PermissionDialogCallback() {
                    @Override
                    public void onPermissionResult(boolean isGranted) {
                        if (isGranted) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
                        } else {
                            Toast.makeText(getContext(), "获取权限失败，无法使用该功能", Toast.LENGTH_LONG).show();
                        }
                    }
                }, themeColor);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // An open agreement overlay takes the first back press, which closes it and does nothing
        // else.
        if (cwDialogAgreement.getVisibility() == View.VISIBLE) {
            cwDialogAgreement.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();

        // The cancel callback is optional and fires only after the base class has handled the back
        // press.
        if (null != Builder.getCwLiveConfig().getFrontDetectCallback()) {
            Builder.getCwLiveConfig().getFrontDetectCallback().onLivenessCancel(CwLiveCode.LIVE_START_CANCEL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.cw_fragment_live_start, container, false);
        initView(rootView);
        return rootView;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request code other than 101 is not from this screen's camera request and is ignored.
        if (requestCode != 101) {
            return;
        }

        // An empty result array means the request was interrupted, so it is treated like a denial.
        if (grantResults.length <= 0) {
            // 权限申请被取消，视为拒绝
            Toast.makeText(getContext(), "获取权限失败，无法使用该功能", Toast.LENGTH_LONG).show();
            return;
        }

        // Every requested permission must be granted; the first denied entry shows a toast and
        // stops.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // 用户拒绝了权限，提示获取权限失败
                Toast.makeText(getContext(), "获取权限失败,无法使用该功能", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // This repeats the start button's launch without the agreement check, because the request
        // is only reached after that check has passed.
        if (Builder.getCwLiveConfig().isLandscape()) {
            startActivity(new Intent(getActivity(), LiveActivityLandscape.class));
        } else {
            startActivity(new Intent(getActivity(), LiveActivity.class));
        }
        getActivity().finish();
    }
}
