package com.zalnenia.lovelink.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalnenia.lovelink.MainActivity;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.LoginInfo;
import com.zalnenia.lovelink.fragment.MineFragment;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.zalnenia.lovelink.utils.NativeWebViewProxy;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.crypto.Sm3Util;
import app.http.model.HttpResult;
import app.net.callback.LoginCallback;

/**
 * The stand-in's bridge page in WebActivity, with the page's window.native calls made on the
 * bridge as the WebView would make them (Robolectric's WebView runs no JavaScript).
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private final OkHttpClient http = new OkHttpClient();
    private AccountBackend backend;
    private Application app;
    private String pageUrl;

    @Before
    public void setUp() {
        backend = new AccountBackend();
        app = RuntimeEnvironment.getApplication();
        pageUrl = backend.server.baseUrl() + "/pages/bridge";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pageGetsTheLoggedInTokenAndTheBackendAcceptsIt() throws Exception {
        LoginInfo user = logIn();
        WebActivity activity = openPage();
        WebView web = activity.findViewById(R.id.web);
        assertEquals(pageUrl, shadowOf(web).getLastLoadedUrl());
        assertTrue(get(pageUrl).contains("window.native.getToken()"));

        String token = bridge(activity).getToken();

        assertEquals("Bearer " + user.getAccessToken(), token);
        JSONObject info = new JSONObject(get(backend.server.baseUrl() + "/mobile/member/info", token));
        assertEquals(0, info.getInt("code"));
        assertEquals(user.getMobile(), info.getJSONObject("data").getString("mobile"));
    }

    @Test
    public void jumpMyPageOpensMainOnTheMineTab() {
        logIn();
        WebActivity activity = openPage();

        bridge(activity).JumpMyPage();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        ViewPager pager = main.findViewById(R.id.vp_main);
        AccountBackend.await(() -> pager.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        assertEquals(4, pager.getCurrentItem());
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(page instanceof MineFragment);
    }

    @Test
    public void pickedPdfIsUploadedAndThePageGetsItsAddress() throws Exception {
        logIn();
        WebActivity activity = openPage();
        byte[] pdf = "%PDF-1.4\n1 0 obj << >> endobj\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
        File file = new File(app.getCacheDir(), "report.pdf");
        Files.write(file.toPath(), pdf);

        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        bridge(activity).getPdfFromFileExplorer();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no document picker", picker);
        assertEquals("application/pdf", picker.intent.getType());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        WebView web = activity.findViewById(R.id.web);
        String prefix = "javascript:getResultData(";
        AccountBackend.await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith(prefix));

        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith(prefix) && script.endsWith(")"));
        // The argument is a JavaScript string literal holding the JSON list of uploads.
        String literal = script.substring(prefix.length(), script.length() - 1);
        JSONArray uploads = new JSONArray(new JSONArray("[" + literal + "]").getString(0));
        assertEquals(1, uploads.length());
        assertEquals("report.pdf", uploads.getJSONObject(0).getString("name"));
        try (Response download = http.newCall(new Request.Builder().url(uploads.getJSONObject(0).getString("path")).build()).execute()) {
            assertArrayEquals(pdf, download.body().bytes());
        }
    }

    @Test
    public void pickedPdfThatCannotBeUploadedStillAnswersThePage() throws Exception {
        logIn();
        WebActivity activity = openPage();
        File file = new File(app.getCacheDir(), "report.pdf");
        Files.write(file.toPath(), "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        bridge(activity).getPdfFromFileExplorer();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        backend.server.stop();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        WebView web = activity.findViewById(R.id.web);
        String empty = "javascript:getResultData(\"[]\")";
        AccountBackend.await(() -> empty.equals(shadowOf(web).getLastEvaluatedJavascript()));

        assertEquals(empty, shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void userIdPlaceholderLoadsWithTheLoggedInUsersId() {
        AccountBackend.awaitStarted(AccountBackend.loginOnScreen(AccountBackend.PHONE, AccountBackend.PASSWORD));

        WebActivity activity = openPage(pageUrl + "?userId={user.id}");

        assertEquals(pageUrl + "?userId=1", shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void pageOnAFetchedHostShowsTheTopBar() {
        logIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        LoginApi api = ApiProvider.getService(LoginApi.class);
        AccountBackend.await(() -> !TextUtils.isEmpty(api.getOtherHost()));
        String shopPage = "https://jd.example/order/list";
        WebActivity activity = openPage(shopPage);
        WebView web = activity.findViewById(R.id.web);

        shadowOf(web).getWebViewClient().onPageFinished(web, shopPage);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, pageUrl);
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
    }

    private WebActivity openPage() {
        return openPage(pageUrl);
    }

    private WebActivity openPage(String url) {
        Intent intent = new Intent(app, WebActivity.class).putExtra("loadurl", url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static NativeWebViewProxy bridge(WebActivity activity) {
        WebView web = activity.findViewById(R.id.web);
        return (NativeWebViewProxy) shadowOf(web).getJavascriptInterface("native");
    }

    /** Logs the stand-in's user in and keeps the session, as the login screen does. */
    private LoginInfo logIn() {
        LoginApi api = ApiProvider.getService(LoginApi.class);
        Object[] result = new Object[1];
        api.loginByPassword("13800000000", Sm3Util.digestHex("Passw0rd!".getBytes()).toLowerCase(), "", "",
                new LoginCallback() {
                    @Override
                    public void onSuccess(HttpResult<LzyResponse<LoginInfo>> response) {
                        result[0] = response.getBody().data;
                    }

                    @Override
                    public void onError(HttpResult<LzyResponse<LoginInfo>> response) {
                        result[0] = response.getErrorMessage();
                    }
                });
        AccountBackend.await(() -> result[0] != null);
        LoginInfo info = (LoginInfo) result[0];
        api.saveSession(info.getMobile(), info.getUserId(), info.getAccessToken(), info.getRefreshToken(),
                info.getTenantId(), info.getMobile(), "", 0);
        return info;
    }

    private String get(String url) throws Exception {
        return get(url, null);
    }

    private String get(String url, String authorization) throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        if (authorization != null) {
            request.header("authorization", authorization);
        }
        try (Response response = http.newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

}
