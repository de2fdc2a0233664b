package cn.lansatec.libproject.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.AccountBackend;
import com.zalnenia.lovelink.activity.WebActivity;
import com.zalnenia.lovelink.bean.LoginInfo;
import com.zalnenia.lovelink.utils.NativeWebViewProxy;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.api.ApiProvider;
import app.api.LoginApi;
import cn.lansatec.libproject.LiveActivity;
import cn.lansatec.libproject.LiveResultActivity;
import cn.lansatec.libproject.LiveStartActivity;
import cn.lansatec.libproject.code.CwLiveCode;
import cn.lansatec.libproject.compile.DetectResult;
import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;
import cn.lansatec.ui.CwLiveSdk;
import cn.lansatec.ui.LiveSdkTestBase;

/**
 * The web page's face check through the liveness SDK's screens, against the backend stand-in and
 * the engine stand-in, which refuses every licence. The runs behind that refusal start the
 * session as a successful engine start would, and hand the presenter what an engine reports.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest extends LiveSdkTestBase {

    @Before
    public void describePromptSounds() {
        // The prompts are placeholder sounds that Robolectric's player needs described.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(50, 0));
    }

    @Test
    public void pageFaceCheckReachesTheScreensAndTheRefusedLicenceEndsInTheFailureToast() throws Exception {
        WebActivity page = openPageLoggedIn();
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, startFaceCheck(page)).setup().get();

        String toast = AccountBackend.awaitToast();

        assertEquals("认证失败：" + CwLiveCode.getMessageByCode(CwLiveCode.INIT_FAIL), toast);
        Intent result = AccountBackend.awaitStarted(live);
        assertEquals(LiveResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(CwLiveCode.INIT_FAIL, result.getIntExtra("result_code", 0));
    }

    @Test
    public void passedSessionReachesTheFaceServerShowsSuccessAndThePageLearnsTheCheckPassed() throws Exception {
        WebActivity page = openPageLoggedIn();
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, startFaceCheck(page)).create().start().get();
        CwBaseLiveFragment fragment = fragment(live);
        fragment.startLive();
        List<Integer> steps = new ArrayList<>();

        for (int step = 0; step < 4; step++) {
            steps.add(fragment.getCurrentAction());
            engineReports(fragment, 1);
        }

        assertEquals(1, (int) steps.get(0));
        assertEquals(4, steps.stream().distinct().count());
        Intent result = AccountBackend.awaitStarted(live);
        assertEquals(CwLiveCode.SUCCESS, result.getIntExtra("result_code", 0));
        Activity resultPage = Robolectric.buildActivity(LiveResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, resultPage.findViewById(cn.lansatec.libproject.R.id.cw_live_result_pass).getVisibility());
        WebView web = page.findViewById(R.id.web);
        AccountBackend.await(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        assertEquals("javascript:getFaceCheckResult('认证通过',true)", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void payloadTheFaceServerRefusesEndsOnTheNetworkFailurePage() {
        List<String> errors = new ArrayList<>();
        CwLiveSdk.newInstance().setAccessToken("no-such-token").setCertifyId("no-such-certify-id")
                .setIpStr(backend.server.baseUrl() + "/face");
        LiveActivity live = capturePage(errors);
        CwBaseLiveFragment fragment = fragment(live);

        for (int step = 0; step < 4; step++) {
            engineReports(fragment, 1);
        }

        Intent result = AccountBackend.awaitStarted(live);
        assertEquals(CwLiveCode.NETWORK_ERR, result.getIntExtra("result_code", 0));
        assertEquals(String.valueOf(CwLiveCode.NETWORK_ERR), errors.get(0));
    }

    @Test
    public void actionNotDoneInTimeOffersARetryThatStartsOver() {
        List<String> errors = new ArrayList<>();
        LiveActivity live = capturePage(errors);
        CwBaseLiveFragment fragment = fragment(live);
        engineReports(fragment, 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));

        assertEquals(String.valueOf(CwLiveCode.TIME_OUT), errors.get(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(cn.lansatec.libproject.R.string.cw_live_tips_dialog_timeout),
                ((TextView) dialog.findViewById(cn.lansatec.libproject.R.id.cw_live_dialog_title)).getText().toString());
        dialog.findViewById(cn.lansatec.libproject.R.id.cw_live_restart).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, fragment.getCurrentAction());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void faceChangeReportedByTheEngineEndsTheSessionOnTheFailurePage() {
        List<String> errors = new ArrayList<>();
        LiveActivity live = capturePage(errors);
        CwBaseLiveFragment fragment = fragment(live);
        engineReports(fragment, 1);

        engineReports(fragment, -7);

        assertEquals(String.valueOf(CwLiveCode.CHANGE_FACE), errors.get(0));
        Intent result = shadowOf(live).getNextStartedActivity();
        assertEquals(CwLiveCode.CHANGE_FACE, result.getIntExtra("result_code", 0));
    }

    @Test
    public void backOnTheGuidePageReportsTheCancel() {
        List<String> errors = new ArrayList<>();
        CwLiveSdk.newInstance().startLive(app, callback(errors)).setCName("张三丰").setCId("110101199001011234").start();
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveStartActivity.class.getName(), guide.getComponent().getClassName());
        LiveStartActivity start = Robolectric.buildActivity(LiveStartActivity.class, guide).setup().get();

        start.onBackPressed();

        assertEquals(String.valueOf(CwLiveCode.LIVE_START_CANCEL), errors.get(0));
        assertTrue(start.isFinishing());
    }

    /** The bridge page in WebActivity with the stand-in's user logged in. */
    private WebActivity openPageLoggedIn() {
        LoginInfo user = AccountBackend.login(AccountBackend.PHONE, AccountBackend.PASSWORD).data;
        ApiProvider.getService(LoginApi.class).saveSession(user.getMobile(), user.getUserId(), user.getAccessToken(),
                user.getRefreshToken(), user.getTenantId(), user.getMobile(), "", 0);
        Intent intent = new Intent(app, WebActivity.class).putExtra("loadurl", backend.server.baseUrl() + "/pages/bridge");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /**
     * The page's checkFaceNew, with the face server at the stand-in; through the guide page's start
     * button to the capture page's intent.
     */
    private Intent startFaceCheck(WebActivity page) throws Exception {
        WebView web = page.findViewById(R.id.web);
        NativeWebViewProxy bridge = (NativeWebViewProxy) shadowOf(web).getJavascriptInterface("native");
        bridge.checkFaceNew(new JSONObject()
                .put("idNo", "110101199001011234").put("name", "张三丰")
                .put("cwBaseUrl", backend.server.baseUrl() + "/face")
                .put("cwSm2Publickey", backend.server.publicKeyHex()).toString());
        Intent guide = AccountBackend.awaitStarted(page);
        assertEquals(LiveStartActivity.class.getName(), guide.getComponent().getClassName());
        LiveStartActivity start = Robolectric.buildActivity(LiveStartActivity.class, guide).setup().get();
        start.findViewById(cn.lansatec.libproject.R.id.cw_start_live_button).performClick();
        Intent capture = shadowOf(start).getNextStartedActivity();
        assertNotNull(capture);
        assertEquals(LiveActivity.class.getName(), capture.getComponent().getClassName());
        return capture;
    }

    /**
     * A session started through CwLiveSdk, on its capture page past the guide page, with the
     * session running as after a successful engine start.
     */
    private LiveActivity capturePage(List<String> errors) {
        CwLiveSdk.newInstance().startLive(app, callback(errors)).setCName("张三丰").setCId("110101199001011234").start();
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveStartActivity.class.getName(), guide.getComponent().getClassName());
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).create().start().get();
        fragment(live).startLive();
        return live;
    }

    private static CwBaseLiveFragment fragment(FragmentActivity activity) {
        return (CwBaseLiveFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** One frame's result as an engine reports it: one face, and the stage code. */
    private static void engineReports(CwBaseLiveFragment fragment, int detectCode) {
        FaceDetectFrame frame = new FaceDetectFrame(new byte[640 * 480 * 3 / 2], 640 * 480 * 3 / 2, 640, 480, 1, 5, 3, 32, 0, 2);
        FaceInfo[] faces = {new FaceInfo(new DetectResult())};
        ((LivePresenter) fragment.presenter).onFaceDetect(detectCode, 0, 1, faces, frame);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
