/*
 * Collects a person's name and ID card number by hand, then opens the liveness screen with them.
 * Two text watchers set isEnterName and isEnterCardNo and call canNext, which tints the start
 * button and sets isCanClick. The button's click handler reads that flag, checks both fields
 * again, passes the values to CwLiveSdk, and starts either the ready page or the live screen,
 * depending on the shared config. Going back reports a cancel to the front-detect callback when
 * one is set. initView runs from onCreateView and creates the drawable that canNext tints, so it
 * must run before any watcher fires.
 */
package cn.lansatec.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.res.ResourcesCompat;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.LiveActivity;
import cn.lansatec.libproject.LiveStartActivity;
import cn.lansatec.libproject.R;
import cn.lansatec.libproject.code.CwLiveCode;
import cn.lansatec.libproject.base.CwBaseFragment;
import cn.lansatec.util.NoDoubleClickListener;

public class CwManuallyEnterInfoFragment extends CwBaseFragment {
    private EditText cwEtUserCardNo;
    private EditText cwEtUserName;
    private ImageView cwStartLiveIv;
    private RelativeLayout liveBtn;
    private GradientDrawable drawableCwStartLiveIv;

    private int themeColor;

    /**
     * Only the two watchers write these flags, and isCanClick becomes true only when canNext sees
     * both of them set.
     */
    private boolean isEnterName = false;
    private boolean isEnterCardNo = false;

    private boolean isCanClick = false;

    /**
     * Recomputes the button state from both flags. For example, the name "Li" with an 18-character
     * number gives the theme tint and isCanClick true, while a 17-character number falls back to
     * grey and false. The tint is applied only on Lollipop and later, so older devices keep the
     * drawable's own color, but the flag still gates clicks.
     */
    private void canNext() {
        if (isEnterCardNo && isEnterName) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawableCwStartLiveIv.setTint(themeColor);
            }
            cwStartLiveIv.setImageDrawable(drawableCwStartLiveIv);
            isCanClick = true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawableCwStartLiveIv.setTint(Color.parseColor("#C3C3C3"));
            }
            cwStartLiveIv.setImageDrawable(drawableCwStartLiveIv);
            isCanClick = false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint("NewApi")
    private void initView(View rootView) {
        // Falls back to a default CwCustomerUiConfig when the SDK config has none, so
        // getThemeColor below has an object to read from.
        CwCustomerUiConfig uiConfig = (CwCustomerUiConfig) Builder.getCwLiveConfig().getUiConfig();
        CwCustomerUiConfig config;

        if (uiConfig == null) {
            config = new CwCustomerUiConfig(getContext());
        } else {
            config = uiConfig;
        }

        // 返回按钮
        ImageView actionBarLeft = rootView.findViewById(R.id.cw_live_action_bar).findViewById(R.id.cw_action_bar_left_image);
        // Forces the back arrow to opaque black, whatever color its drawable has.
        actionBarLeft.setColorFilter(0xff000000, PorterDuff.Mode.SRC_ATOP);
        actionBarLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                onBackPressed();
            }
        });

        // 主题颜色
        themeColor = Color.parseColor(config.getThemeColor());

        // 输入框
        cwEtUserCardNo = rootView.findViewById(R.id.cw_et_user_cardno);
        cwEtUserName = rootView.findViewById(R.id.cw_et_user_name);
        liveBtn = rootView.findViewById(R.id.cw_user_info_next_button);

        // 开始活检
        cwStartLiveIv = rootView.findViewById(R.id.cw_manually_next_iv);
        // 设置背景修改颜色
        drawableCwStartLiveIv = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.cw_btn_start, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawableCwStartLiveIv.setTint(Color.parseColor("#C3C3C3"));
        }
        cwStartLiveIv.setImageDrawable(drawableCwStartLiveIv);
        // The button starts disabled because both fields begin empty and no watcher has fired yet.
        isCanClick = false;

        liveBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The greyed button blocks the tap, as on the OCR entry form.
                if (!isCanClick) {
                    return;
                }
                // Re-checks the field text at tap time, before handing it to the SDK.
                if (TextUtils.isEmpty(cwEtUserName.getText().toString())) {
                    Toast.makeText(getContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(cwEtUserCardNo.getText().toString())) {
                    Toast.makeText(getContext(), "请输入身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 跳转后开始活检
                CwLiveSdk.newInstance()
                        .setCName(cwEtUserName.getText().toString())
                        .setCId(cwEtUserCardNo.getText().toString());
                // isShowReadyPage decides whether an intermediate ready screen comes first. Either
                // way the host activity is finished, so pressing back does not return to this
                // form.
                if (Builder.getCwLiveConfig().isShowReadyPage()) {
                    Intent intent = new Intent(getContext(), LiveStartActivity.class);
                    startActivity(intent);
                    finishActivity();
                } else {
                    Intent intent = new Intent(getContext(), LiveActivity.class);
                    startActivity(intent);
                    finishActivity();
                }
            }
        });

        // 监听进行按钮是否可以点击
        cwEtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text counts as a name, even a single space.
                if (s.toString().length() > 0) {
                    isEnterName = true;
                } else {
                    isEnterName = false;
                }

                canNext();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cwEtUserCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked: 16 or 18 characters counts as a complete number,
                // whatever the characters are.
                if (s.toString().length() == 16 || s.toString().length() == 18) {
                    isEnterCardNo = true;
                } else {
                    isEnterCardNo = false;
                }

                canNext();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // framework.
        View rootView = inflater.inflate(R.layout.cw_fragment_manually_enter_info, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onBackPressed() {
        // The cancel is reported after the base class has handled back, and nothing is reported
        // when no callback is registered.
        super.onBackPressed();
        if (Builder.getCwLiveConfig().getFrontDetectCallback() != null) {
            Builder.getCwLiveConfig().getFrontDetectCallback().onLivenessCancel(CwLiveCode.LIVE_START_CANCEL);
        }
    }
}
