package com.zalnenia.lovelink.activity.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.BaseEloveActivity;
import com.zalnenia.lovelink.activity.WebActivity;
import com.zalnenia.lovelink.databinding.ActivityPrivacyAgreementLayoutBinding;
import com.zalnenia.lovelink.databinding.ActivityPrivacyLayoutBinding;

import app.api.ApiProvider;
import app.api.LoginApi;
import com.zalnenia.lovelink.EApplication;
import app.common.util.LoginRouter;

/**
 * The launcher. Until the user agrees, it shows the privacy agreement: agreeing saves the consent
 * and routes on, declining closes the app. Once agreed, a start from the launcher routes straight
 * on, and any other start shows the privacy page with the three documents.
 */
public class PrivacyActivity extends BaseEloveActivity {

    private boolean agreed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getLayoutId and initViews both branch on this flag, so it is read before super.onCreate
        // runs.
        agreed = ApiProvider.getService(LoginApi.class).isAgreed();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return agreed ? R.layout.activity_privacy_layout : R.layout.activity_privacy_agreement_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Without consent only the agreement page is shown, whatever started the activity.
        if (!agreed) {
            ActivityPrivacyAgreementLayoutBinding binding =
                    DataBindingUtil.setContentView(this, R.layout.activity_privacy_agreement_layout);
            binding.tvAgreet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Consent is stored first so that the routed-to screens and every later start
                    // see it. The risk SDK is started only after consent.
                    ApiProvider.getService(LoginApi.class).setAgreed(true);
                    EApplication.getInstance().startRiskSdk();
                    LoginRouter.routeAfterLaunch(PrivacyActivity.this);
                    finish();
                }
            });
            binding.tvLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining stores nothing, so the next start shows the agreement again.
                    finish();
                }
            });
            return;
        }
        // A launcher start after consent shows no page here and only routes on.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            LoginRouter.routeAfterLaunch(this);
            finish();
            return;
        }
        ActivityPrivacyLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_layout);
        binding.setActivity(this);
        binding.firstItem.tvLeftTop.setText(R.string.privacy_user_agreement);
        binding.secondItem.tvLeftTop.setText(R.string.privacy_policy);
        binding.thirdItem.tvLeftTop.setText(R.string.privacy_disclaimer);
        initTopbar(getString(R.string.privacy_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * Each item opens the document named by its label in initViews.
     */
    public void onFirstItemClick() {
        WebActivity.launch(this, "https://portal.example/pages/protocol/index-andr");
    }

    public void onSecondItemClick() {
        WebActivity.launch(this, "https://portal.example/pages/policy/index-andr");
    }

    public void onThirdItemClick() {
        WebActivity.launch(this, "https://portal.example/pages/my/info/disclaimer");
    }
}
