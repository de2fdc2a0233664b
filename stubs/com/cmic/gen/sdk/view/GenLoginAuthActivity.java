// Stand-in for the carrier (China Mobile) one-pass SDK's authorisation page (com.cmic.gen.sdk,
// not served): the carrier's own views (masked number, login area, agreement box) over the layout
// of the SDK that opened it. The login area answers only with the agreement ticked; login and
// back go to the opening SDK.
package com.cmic.gen.sdk.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class GenLoginAuthActivity extends Activity {

    /** Set by the opening SDK before the page starts (the carrier SDK's theme config and listener). */
    public interface AuthPage {
        View createContentView(Activity page);

        String getMaskedNumber();

        void onLoginClick(Activity page);

        void onCancel(Activity page);
    }

    private static AuthPage authPage;

    private AuthPage page;
    private CheckBox agreement;

    public static void setAuthPage(AuthPage authPage) {
        GenLoginAuthActivity.authPage = authPage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = authPage;
        RelativeLayout root = new RelativeLayout(this);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 0: the opening SDK's layout.
        root.addView(page != null ? page.createContentView(this) : new View(this),
                new RelativeLayout.LayoutParams(match, match));

        // 1: the number.
        RelativeLayout numberArea = new RelativeLayout(this);
        TextView number = new TextView(this);
        number.setText(page != null ? page.getMaskedNumber() : "");
        number.setTextColor(Color.BLACK);
        number.setTextSize(22);
        numberArea.addView(number);
        RelativeLayout.LayoutParams numberParams = new RelativeLayout.LayoutParams(wrap, wrap);
        numberParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        numberParams.topMargin = dp(150);
        root.addView(numberArea, numberParams);

        // 2: the login area, one child.
        RelativeLayout loginArea = new RelativeLayout(this);
        TextView login = new TextView(this);
        login.setText("本机号码一键登录");
        login.setTextColor(Color.WHITE);
        login.setPadding(dp(40), dp(12), dp(40), dp(12));
        loginArea.addView(login);
        loginArea.setBackgroundColor(0xFF0085D0);
        loginArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!agreement.isChecked()) {
                    Toast.makeText(GenLoginAuthActivity.this, "请勾选同意服务条款", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (page != null) {
                    page.onLoginClick(GenLoginAuthActivity.this);
                }
            }
        });
        RelativeLayout.LayoutParams loginParams = new RelativeLayout.LayoutParams(wrap, wrap);
        loginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginParams.topMargin = dp(220);
        root.addView(loginArea, loginParams);

        // 3: the agreement, the box two levels down.
        LinearLayout agreementArea = new LinearLayout(this);
        LinearLayout agreementRow = new LinearLayout(this);
        agreement = new CheckBox(this);
        agreementRow.addView(agreement);
        TextView terms = new TextView(this);
        terms.setText("同意《中国移动认证服务条款》");
        agreementRow.addView(terms);
        agreementArea.addView(agreementRow);
        RelativeLayout.LayoutParams agreementParams = new RelativeLayout.LayoutParams(wrap, wrap);
        agreementParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        agreementParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        agreementParams.bottomMargin = dp(30);
        root.addView(agreementArea, agreementParams);

        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        if (page != null) {
            page.onCancel(this);
        }
        super.onBackPressed();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
