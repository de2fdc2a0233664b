package com.ixnetec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.input.InputManagerGlobal;
import android.media.projection.IMediaProjectionManager;
import android.net.Uri;
import android.os.IBinder;
import android.view.InputEvent;

import com.bridalix.drisk.NativeTool;
import com.bridalix.drisk.service.IsolatedService;
import com.google.gson.JsonObject;
import com.ixnetec.sdk.entity.StrategyBean;
import com.ixnetec.sdk.receiver.StrategyReceiver;
import com.ixnetec.sdk.service.CrashService;
import com.zalnenia.lovelink.activity.AccountBackend;
import com.zalnenia.lovelink.activity.privacy.PrivacyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.core.CrashHandler2;
import app.core.FloatingImageWindow;
import app.core.HookInstaller;
import app.core.MonitorState;
import app.core.PathProvider;
import app.core.ReflectUtils;
import app.core.ReportHelper;

/** What the device-risk SDK watches once it has started: crashes, hijacking, screen recording, strategy, service calls. */
@RunWith(RobolectricTestRunner.class)
public class RiskSdkMonitorsTest extends RiskSdkTestBase {

    /** Turns an event on in the start-up configuration that the stand-in answers with. */
    private void enable(String event) {
        JsonObject item = new JsonObject();
        item.addProperty("eventId", 90);
        item.addProperty("eventUrl", event);
        backend.risk.startUp().getAsJsonArray("eventInfoList").add(item);
    }

    /** The saved crashes, as the SDK's provider serves them. */
    private int crashRows() {
        try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://com.ixnetec.sdk.provider/CARSHDATA"),
                null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void anUncaughtExceptionIsSavedUploadedOnceAndItsRowRemoved() throws Exception {
        consent();
        CrashHandler2 handler = (CrashHandler2) Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler before = handler.defaultHandler;
        // Android's own handler ends the process and never returns; this one stops the thread there.
        handler.defaultHandler = (thread, ex) -> {
            throw new ThreadDeath();
        };
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("risk test crash");
            });
            crashing.start();
            crashing.join(10000);
        } finally {
            handler.defaultHandler = before;
        }
        assertEquals(1, crashRows());
        Intent started = null;
        for (Intent service : shadowOf(app).getAllStartedServices()) {
            if ("com.ixnetec.crash.action".equals(service.getAction())) {
                started = service;
            }
        }
        assertNotNull(started);

        Robolectric.buildService(CrashService.class, started).create().startCommand(0, 1);
        AccountBackend.await(() -> crashRows() == 0);

        List<String> sent = backend.risk.received("/publicLog/appCollapse");
        assertEquals(1, sent.size());
        JSONObject crash = new JSONObject(sent.get(0));
        assertEquals("java.lang.IllegalStateException", crash.getString("exceptionType"));
        assertEquals("risk test crash", crash.getString("errorMessage"));
        assertEquals(0, crashRows());
    }

    @Test
    public void aBacklogOfSavedCrashesIsClearedAndTheNextCrashIsStillSaved() throws Exception {
        consent();
        // The service's database helper is static; this run's application gets its own.
        CrashService.dbHelper = null;
        try {
            for (int i = 0; i < 6; i++) {
                CrashService.saveCrash(app, PathProvider.getPath(), ReportHelper.encryptDes("{\"crash\":" + i + "}"), null);
                Thread.sleep(2);
            }
            List<Intent> started = shadowOf(app).getAllStartedServices();
            Intent last = started.get(started.size() - 1);
            Robolectric.buildService(CrashService.class, last).create().startCommand(0, 1);
            AccountBackend.await(() -> crashRows() == 0);
            CrashService.saveCrash(app, PathProvider.getPath(), ReportHelper.encryptDes("{}"), null);

            assertEquals(1, crashRows());
        } finally {
            CrashService.dbHelper = null;
        }
    }

    @Test
    public void aCrashLogLeftByAnEarlierRunIsSentAndDeletedFiveSecondsAfterTheStart() throws Exception {
        consent();
        File log = new File(MonitorState.version, "tombstone_00001.native.xcrash");
        log.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("signal 11 (SIGSEGV)".getBytes("UTF-8"));
        }

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        AccountBackend.await(() -> !log.exists());

        assertEquals(Collections.singletonList("signal 11 (SIGSEGV)"), backend.risk.received("/publicLog/appCollapse"));
    }

    /** The system refuses to inject input into the window of another app that lies on top. */
    @Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
    public static class ForeignWindowOnTop extends ShadowInputManagerGlobal {
        @Implementation
        protected boolean injectInputEvent(InputEvent event, int mode) {
            throw new SecurityException("Injecting to another application requires INJECT_EVENTS permission");
        }
    }

    @Test
    @Config(shadows = ForeignWindowOnTop.class)
    public void anotherAppsWindowOverAPausedActivityIsReportedAsHijacking() throws Exception {
        enable("/publicLog/hijackingAttack");
        ActivityController<PrivacyActivity> screen = consent();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.example.overlay", "com.example.overlay.FakeLoginActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        screen.pause().windowFocusChanged(false);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        AccountBackend.await(() -> backend.risk.received("/publicLog/hijackingAttack").size() == 1);

        JSONObject report = new JSONObject(backend.risk.received("/publicLog/hijackingAttack").get(0));
        assertEquals(PrivacyActivity.class.getName(), report.getString("targetActivityName"));
    }

    @Test
    public void aScreenRecordingBroadcastOrANewDisplayUploadsTheRecordingReport() throws Exception {
        enable("/publicLog/screenRecording");
        consent();

        Intent scan = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                Uri.parse("file:///sdcard/Movies/screen-20261214.mp4"));
        // The host registers the manifest's receiver without the filter's file scheme, so the
        // broadcast is handed to the receiver it registered, as the system would deliver it.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent(scan.getAction()))) {
            receiver.onReceive(app, scan);
        }
        AccountBackend.await(() -> backend.risk.received("/publicLog/screenRecording").size() == 1);

        // A screen shared to another display.
        ShadowDisplayManager.addDisplay("w400dp-h300dp");
        AccountBackend.await(() -> backend.risk.received("/publicLog/screenRecording").size() == 2);

        List<String> reports = backend.risk.received("/publicLog/screenRecording");
        assertTrue(hasStep(reports.get(0), "获取到操作的目录或参数为: file:///sdcard/Movies/screen-20261214.mp4"));
        assertTrue(hasStep(reports.get(1), "获取到操作的目录或参数为: unknown"));
    }

    /** Whether the report lists the step; steps made in the same millisecond may come in either order. */
    private static boolean hasStep(String report, String content) throws Exception {
        org.json.JSONArray steps = new JSONObject(report).getJSONArray("attackStep");
        for (int i = 0; i < steps.length(); i++) {
            if (content.equals(steps.getJSONObject(i).getString("content"))) {
                return true;
            }
        }
        return false;
    }

    /** A floating image (a red square) in the app's cache. */
    private File ball() throws Exception {
        File ball = new File(app.getCacheDir(), "ball.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFE53935);
        try (FileOutputStream out = new FileOutputStream(ball)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return ball;
    }

    @Test
    public void theStartUpStrategysFloatingImageShowsOnTheActivityInFront() throws Exception {
        backend.risk.startUp().getAsJsonObject("strategyInfo").addProperty("ballPic", ball().getPath());

        Activity front = front(agree());
        AccountBackend.await(() -> FloatingImageWindow.InstanceHolder.INSTANCE.overlayView != null);

        assertSame(front, FloatingImageWindow.InstanceHolder.INSTANCE.overlayView.getView().getContext());
        assertTrue(FloatingImageWindow.InstanceHolder.INSTANCE.overlayView.getView().isAttachedToWindow());
    }

    @Test
    public void aStrategyBroadcastShowsItsToastAndTheFloatingImage() throws Exception {
        front(consent());
        StrategyBean bean = new StrategyBean();
        bean.toastContent = "检测到风险, 请谨慎操作";
        bean.ballPic = ball().getPath();

        Intent intent = new Intent(app, StrategyReceiver.class).putExtra("StrategyBean", bean);
        app.sendBroadcast(intent);
        AccountBackend.await(() -> FloatingImageWindow.InstanceHolder.INSTANCE.overlayView != null);

        assertEquals("检测到风险, 请谨慎操作", ShadowToast.getTextOfLatestToast());
        assertTrue(FloatingImageWindow.InstanceHolder.INSTANCE.overlayView.getView().isAttachedToWindow());
    }

    @Test
    public void aMediaProjectionCallFromAListenedPackageBecomesOneUpload() throws Exception {
        // The host's service manager has no screen-capture service; a device has one.
        ShadowServiceManager.addBinderService(Context.MEDIA_PROJECTION_SERVICE, IMediaProjectionManager.class,
                ReflectionHelpers.createNullProxy(IMediaProjectionManager.class));
        consent();
        // Behind the licence check: the app has named the SDK it listens to.
        HookInstaller.getInstance().listenerPackages.add(ListenedSdk.class.getName());
        try {
            @SuppressWarnings("unchecked")
            Map<String, IBinder> cache = (Map<String, IBinder>) ReflectUtils.readStaticField(Class.forName("android.os.ServiceManager"), "sCache");
            IBinder binder = cache.get("media_projection");
            assertNotNull(binder);

            ListenedSdk.askForProjectionTwice(binder);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            AccountBackend.await(() -> backend.risk.received("/publicLog/sdkPermUp").size() == 1);
        } finally {
            HookInstaller.getInstance().listenerPackages.clear();
        }

        JSONObject report = new JSONObject(backend.risk.received("/publicLog/sdkPermUp").get(0));
        assertEquals(1, report.getJSONArray("spuList").length());
        assertEquals(ListenedSdk.class.getName(), report.getJSONArray("spuList").getJSONObject(0).getString("sdkFlagName"));
    }

    /** A third-party SDK inside the app that asks for the screen-capture service. */
    static class ListenedSdk {
        static void askForProjectionTwice(IBinder binder) {
            for (int i = 0; i < 2; i++) {
                binder.queryLocalInterface("android.media.projection.IMediaProjectionManager");
            }
        }
    }

    @Test
    public void theIsolatedServiceIsAskedAndTheEngineToldWhatItAnswered() {
        NativeTool.isolationFlags = 0;
        // The host runs every component in this one process: the service's binder is handed back as
        // the isolated process would hand it.
        IsolatedService service = Robolectric.buildService(IsolatedService.class).create().get();
        Intent bind = new Intent(app, IsolatedService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));

        consent();
        AccountBackend.await(() -> NativeTool.isolationFlags != 0);

        // Neither isolated nor apart from the app: the engine is told to stop the service and end the process.
        assertEquals(3, NativeTool.isolationFlags);
        assertTrue(shadowOf(app).getUnboundServiceConnections().size() > 0);
    }
}
