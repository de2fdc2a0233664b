package com.ixnetec.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.AccountBackend;
import com.zalnenia.lovelink.activity.privacy.PrivacyActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.CallbackRegistry;
import app.core.FloatingImageWindow;
import app.core.HijackMonitor;
import app.core.MockLocationDetector;
import app.core.StrategyLoader;

/** The device-risk SDK tests' start: the backend stand-in, a network that the SDK sees, and the user's consent. */
public abstract class RiskSdkTestBase {

    protected AccountBackend backend;
    protected Application app;

    @Before
    public void setUp() {
        backend = new AccountBackend();
        app = RuntimeEnvironment.getApplication();
        // Granted at install on a device; the SDK uploads only with a network it can see.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // The SDK's state lives in statics, which a new process starts without.
        CallbackRegistry.InstanceHolder.INSTANCE.listeners.clear();
        HijackMonitor.currentActivity = null;
        FloatingImageWindow.InstanceHolder.INSTANCE.overlayView = null;
        StrategyLoader.ConfigHolder.INSTANCE.loading = false;
        MockLocationDetector.mockDetected = false;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Agrees on the launcher's privacy page, as a first start does, and waits until the configuration has been applied. */
    protected ActivityController<PrivacyActivity> consent() {
        return consent("/publicLog/userInfo");
    }

    /** The same, waiting until the configuration has turned the event on. */
    protected ActivityController<PrivacyActivity> consent(String event) {
        ActivityController<PrivacyActivity> launcher = agree();
        AccountBackend.await(() -> WxgzHellper.checkEvent(event));
        return launcher;
    }

    /** Agrees on the launcher's privacy page, which starts the SDK, without waiting for its configuration. */
    protected ActivityController<PrivacyActivity> agree() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<PrivacyActivity> launcher = Robolectric.buildActivity(PrivacyActivity.class, main).setup();
        launcher.get().findViewById(R.id.tv_agreet).performClick();
        return launcher;
    }

    /** Opens the activity that the launcher routed to, as the system brings it to the front. */
    protected Activity front(ActivityController<PrivacyActivity> launcher) throws ClassNotFoundException {
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }
}
