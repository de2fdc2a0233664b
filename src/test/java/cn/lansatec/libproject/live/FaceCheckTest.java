package cn.lansatec.libproject.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.AccountBackend;
import com.zalnenia.lovelink.activity.WebActivity;
import com.zalnenia.lovelink.bean.LoginInfo;
import com.zalnenia.lovelink.utils.NativeWebViewProxy;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import app.api.ApiProvider;
import app.api.LoginApi;
import cn.lansatec.libproject.EnterInfoActivity;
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

        String message = CwLiveCode.getMessageByCode(CwLiveCode.INIT_FAIL);
        WebView web = page.findViewById(R.id.web);
        String failed = "javascript:getFaceCheckResult('" + message + "',false)";
        AccountBackend.await(() -> failed.equals(shadowOf(web).getLastEvaluatedJavascript()));
        assertEquals(failed, shadowOf(web).getLastEvaluatedJavascript());
        assertTrue(ShadowToast.showedToast("认证失败：" + message));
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoChecksForTwoPeopleInARowEachSendTheirOwnPhoto() throws Exception {
        WebActivity page = openPageLoggedIn();
        // A camera app takes each person's photo, in a colour of its own.
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        String[] people = {"张三丰", "李四"};
        int[] colors = {Color.RED, Color.BLUE};
        for (int person = 0; person < 2; person++) {
            Intent photoScreen = checkFaceNew(page, people[person], CwLiveSdk.COMPARE_PHOTO, backend.server.baseUrl() + "/face");
            assertEquals(EnterInfoActivity.class.getName(), photoScreen.getComponent().getClassName());
            Activity entry = Robolectric.buildActivity(EnterInfoActivity.class, photoScreen).setup().get();
            entry.findViewById(cn.lansatec.libproject.R.id.cw_rl_selectimage).performClick();
            entry.findViewById(cn.lansatec.libproject.R.id.cw_btn_take_photo).performClick();
            Intent capture = shadowOf(entry).getNextStartedActivity();
            try (OutputStream out = app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(jpeg(colors[person]));
            }
            shadowOf(entry).receiveResult(capture, Activity.RESULT_OK, null);
            entry.findViewById(cn.lansatec.libproject.R.id.cw_selectimage_next_button).performClick();
            LiveActivity live = passSession(pastGuidePage(shadowOf(entry).getNextStartedActivity()));

            assertEquals(CwLiveCode.SUCCESS, AccountBackend.awaitStarted(live).getIntExtra("result_code", 0));
            String certifyId = ReflectionHelpers.getField(CwLiveSdk.newInstance(), "certifyId");
            byte[] sent = Base64.decode(backend.server.livenessImage(certifyId), Base64.DEFAULT);
            int pixel = BitmapFactory.decodeByteArray(sent, 0, sent.length).getPixel(50, 50);
            assertEquals(Color.red(colors[person]), Color.red(pixel), 4);
        }
    }

    @Test
    public void faceServerAnswering502EndsInTheFailureToastOnTheMainThread() throws Exception {
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gateway.createContext("/", exchange -> {
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        gateway.start();
        try {
            WebActivity page = openPageLoggedIn();
            String face = "http://127.0.0.1:" + gateway.getAddress().getPort() + "/face";
            LiveActivity live = passSession(pastGuidePage(checkFaceNew(page, "张三丰", 0, face)));

            String toast = "认证失败：" + CwLiveCode.getMessageByCode(CwLiveCode.NETWORK_ERR);
            AccountBackend.await(() -> ShadowToast.showedToast(toast));
            assertTrue(ShadowToast.showedToast(toast));
            assertEquals(CwLiveCode.NETWORK_ERR, AccountBackend.awaitStarted(live).getIntExtra("result_code", 0));
        } finally {
            gateway.stop(0);
        }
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

    /** The page's checkFaceNew, with the face server at the stand-in, on to the capture page's intent. */
    private Intent startFaceCheck(WebActivity page) throws Exception {
        return pastGuidePage(checkFaceNew(page, "张三丰", 0, backend.server.baseUrl() + "/face"));
    }

    /** The page's checkFaceNew for the person, with the face server given; the screen it opens. */
    private Intent checkFaceNew(WebActivity page, String name, int compareSource, String faceServer) throws Exception {
        WebView web = page.findViewById(R.id.web);
        NativeWebViewProxy bridge = (NativeWebViewProxy) shadowOf(web).getJavascriptInterface("native");
        bridge.checkFaceNew(new JSONObject()
                .put("idNo", "110101199001011234").put("name", name).put("compareSource", compareSource)
                .put("cwBaseUrl", faceServer)
                .put("cwSm2Publickey", backend.server.publicKeyHex()).toString());
        return AccountBackend.awaitStarted(page);
    }

    /** Through the guide page's start button to the capture page's intent. */
    private static Intent pastGuidePage(Intent guide) {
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

    /** The capture page with each of the four steps done, as the engine reports them. */
    private static LiveActivity passSession(Intent capture) {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, capture).create().start().get();
        fragment(live).startLive();
        for (int step = 0; step < 4; step++) {
            engineReports(fragment(live), 1);
        }
        return live;
    }

    /** A photo the camera takes: one colour. */
    private static byte[] jpeg(int color) {
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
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
