package com.zalnenia.lovelink.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.utils.AppHelper;
import com.zalnenia.lovelink.utils.TopBarNativeWebViewProxy;
import com.zalnenia.lovelink.view.TopbarView;

import java.io.IOException;
import java.util.ArrayList;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.common.util.Base64Utils;
import listener.MiniProgramListener;
import selector.PictureSelector;

/**
 * Web page under the app's own top bar (the chatbot and customer-service pages), with the
 * window.native bridge of TopBarNativeWebViewProxy. Pictures the page asks for through
 * native.upload come back here and are kept for the bridge: the camera's (102) as the H5 camera
 * image, the gallery's (101) as the H5 picture; a pick that brings none answers the bridge "".
 */
public class TopBarWebActivity extends BaseEloveActivity implements MiniProgramListener {

    private WebView webView;
    private TopbarView topbar;
    private TopBarNativeWebViewProxy proxy;

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, TopBarWebActivity.class);
        intent.putExtra("loadurl", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webactivity_third;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        topbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.web);
        // The title starts empty. onReceivedTitle then fills it with each page's own title.
        initTopbar("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow walks the page history first, like onBackPressed, and closes the
                // screen only at the first page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        // Pages and the native bridge need JavaScript. DOM storage lets pages keep localStorage
        // data.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(AppHelper.appendAppTag(webView.getSettings().getUserAgentString()));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                topbar.setCenterText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A WebView cannot load tel: links. They go to the system dialer through
                // ACTION_VIEW, and returning true stops the WebView from trying.
                if (url.startsWith(WebView.SCHEME_TEL)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        proxy = new TopBarNativeWebViewProxy(this);
        // Pages reach the proxy as window.native, the name the bridge methods are called on.
        webView.addJavascriptInterface(proxy, "native");
        proxy.setOnMiniProgramListener(this);
    }

    @Override
    protected void loadData() {
        String pageUrl = getIntent().getStringExtra("loadurl");
        if (!TextUtils.isEmpty(pageUrl)) {
            // loadData runs after initViews, so settings, clients and the bridge exist before the
            // first load. An empty or missing loadurl loads nothing.
            webView.loadUrl(AppHelper.replaceUserPlaceholders(pageUrl));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 101 (gallery) and 102 (camera) belong to the bridge. Other results are ignored
        // here.
        if (requestCode != 101 && requestCode != 102) {
            return;
        }
        // Cancelling, a null intent or an empty list all answer the bridge with cancelUpload. Only
        // the first picked path is used.
        ArrayList<String> paths = resultCode == RESULT_OK && data != null
                ? data.getStringArrayListExtra(PictureSelector.SELECT_RESULT) : null;
        if (paths == null || paths.isEmpty()) {
            proxy.cancelUpload();
            return;
        }
        String path = paths.get(0);
        // The extension is lowercased before the lookup. For example, "/sdcard/a.PNG" gives "png"
        // and then "image/png". No extension, or one the map does not know, gives null, and the
        // data URL then says image/jpeg.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path).toLowerCase());
        String image;
        try {
            image = "data:" + (type != null ? type : "image/jpeg") + ";base64," + Base64Utils.readFileAsBase64(path);
        } catch (IOException e) {
            LogUtils.i(e.getMessage());
            proxy.cancelUpload();
            return;
        }
        LoginApi loginApi = ApiProvider.getService(LoginApi.class);
        // The camera result is kept as the H5 camera image. Everything else, which is only 101, is
        // kept as the H5 picture.
        if (requestCode == 102) {
            loginApi.setH5Camera(image);
        } else {
            loginApi.setH5Picture(image);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
