package com.zalnenia.lovelink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.ViewIds;
import com.netease.nis.quicklogin.ui.CmccLoginActivity;
import com.zalnenia.lovelink.EApplication;
import com.zalnenia.lovelink.utils.onePassLogin.QuickLoginUtil;
import com.zalnenia.lovelink.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.api.ApiProvider;
import app.api.LoginApi;

/** One-click login through the quick-login stand-in and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
// The served WeChat OpenSDK jar has no stack map frames; instrumented, it gets them and loads on the JVM.
@Config(application = OneClickLoginActivityTest.AgreedApp.class, instrumentedPackages = "com.tencent.mm.opensdk")
public class OneClickLoginActivityTest {

    /** A number the backend stand-in has no account for. */
    private static final String SIM_PHONE = "13912345678";

    /** The app started on a phone with that SIM, after the user agreed to the privacy terms earlier. */
    public static class AgreedApp extends EApplication {
        @Override
        public void onCreate() {
            // The property is set before super.onCreate, which starts the number prefetch. Set any
            // later, the prefetch would find no SIM number.
            System.setProperty(QuickLogin.MOBILE_SETTING, SIM_PHONE);
            ApiProvider.init(this);
            // The agreement is stored before startup so the app starts as for a user who agreed
            // earlier.
            ApiProvider.getService(LoginApi.class).setAgreed(true);
            super.onCreate();
        }
    }

    private AccountBackend backend;

    @Before
    public void setUp() {
        // A new backend is created for each test and stopped in tearDown.
        backend = new AccountBackend();
        // The number prefetch that the app started answers.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Both settings outlive the test. The system property is JVM-wide and the QuickLoginUtil
        // instance is reused, so a leftover prefetch flag would carry into the next test.
        System.clearProperty(QuickLogin.MOBILE_SETTING);
        QuickLoginUtil.getInstance(RuntimeEnvironment.getApplication()).setPrefetchSucceeded(false);
    }

    @Test
    public void newUserLogsInWithTheSimNumberAndGoesOnToSetAPassword() {
        OneClickLoginActivity oneClick = Robolectric.buildActivity(OneClickLoginActivity.class).setup().get();
        CmccLoginActivity page = openAuthorisationPage();
        // Only the first three and last four digits show: 13912345678 becomes 139****5678.
        assertEquals("139****5678", ((EditText) page.findViewById(ViewIds.yd_et_number)).getText().toString());

        // The privacy box is ticked before the authorise button is pressed.
        page.findViewById(ViewIds.yd_cb_privacy).performClick();
        page.findViewById(ViewIds.yd_btn_oauth).performClick();

        Intent started = awaitStarted(oneClick, NewUserSetPassActivity.class);
        assertNotNull(started);
        // The backend has no account for this number, so the login goes on to
        // NewUserSetPassActivity with the full, unmasked number.
        assertEquals(SIM_PHONE, started.getStringExtra("phone_number"));
        assertTrue(ApiProvider.getService(LoginApi.class).isLoggedIn());
    }

    @Test
    public void cancelledAuthorisationReturnsToPasswordLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_phone_login).performClick();
        Intent oneClickIntent = awaitStarted(login, OneClickLoginActivity.class);
        OneClickLoginActivity oneClick = Robolectric.buildActivity(OneClickLoginActivity.class, oneClickIntent).setup().get();
        CmccLoginActivity page = openAuthorisationPage();

        page.onBackPressed();

        // Back on the authorisation page finishes both that page and the one-click screen, but
        // leaves the password login open.
        assertTrue(page.isFinishing());
        assertTrue(oneClick.isFinishing());
        assertFalse(login.isFinishing());
    }

    /**
     * The carrier's authorisation page as the quick-login SDK opens it. The SDK keeps the
     * application it was first set up with, which in a later test is an earlier test's, so the page
     * is built here from the state the SDK handed it rather than from the started intent.
     */
    private static CmccLoginActivity openAuthorisationPage() {
        return Robolectric.buildActivity(CmccLoginActivity.class).setup().get();
    }

    /** The given activity once the screen started it (the SDK's page may be started before it). */
    private static Intent awaitStarted(Activity screen, Class<?> target) {
        // A one-element array lets the lambda hand back the intent it finds.
        Intent[] found = new Intent[1];
        AccountBackend.await(() -> {
            // Each poll takes one started intent off the queue. Intents for other activities are
            // dropped and cannot be read afterwards.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(target.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
