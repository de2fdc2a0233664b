package com.zalnenia.lovelink.activity.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.zalnenia.lovelink.activity.AccountBackend;
import com.zalnenia.lovelink.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiProvider;
import app.api.LoginApi;

/**
 * The app's start through its manifest. Activities are named as the manifest and the intents name
 * them, so this compiles while the screens they lead to are still left out of the build.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private AccountBackend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = new AccountBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void firstStartShowsTheAgreementAndConsentLeadsToLogin() throws Exception {
        Activity launcher = startLauncher();

        assertEquals("com.zalnenia.lovelink.activity.privacy.PrivacyActivity", launcher.getClass().getName());
        View agree = launcher.findViewById(R.id.tv_agreet);
        // isShown also requires every ancestor to be visible, not just the view itself.
        assertTrue(agree.isShown());
        agree.performClick();

        assertTrue(ApiProvider.getService(LoginApi.class).isAgreed());
        assertTrue(launcher.isFinishing());
        // Starts are read from the application, whose shadow records starts made from any context.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zalnenia.lovelink.activity.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void decliningClosesTheAppWithoutConsent() throws Exception {
        Activity launcher = startLauncher();

        launcher.findViewById(R.id.tv_logout).performClick();

        assertTrue(launcher.isFinishing());
        assertFalse(ApiProvider.getService(LoginApi.class).isAgreed());
        // Declining starts no other screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void afterConsentThePrivacyPageOpensEachDocument() throws Exception {
        // With consent already stored, the privacy page is built directly by name instead of
        // through the launcher.
        ApiProvider.getService(LoginApi.class).setAgreed(true);
        String name = "com.zalnenia.lovelink.activity.privacy.PrivacyActivity";
        Activity page = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                new Intent().setClassName(app, name)).setup().get();

        String[][] rows = {
                {"用户协议", "https://portal.example/pages/protocol/index-andr"},
                {"隐私政策", "https://portal.example/pages/policy/index-andr"},
                {"免责声明", "https://portal.example/pages/my/info/disclaimer"}};
        for (String[] row : rows) {
            ((View) findText(page.getWindow().getDecorView(), row[0]).getParent()).performClick();
            // Each intent is taken right after its click, so intents pair up with rows in order.
            Intent web = shadowOf(app).getNextStartedActivity();
            assertEquals("com.zalnenia.lovelink.activity.WebActivity", web.getComponent().getClassName());
            assertEquals(row[1], web.getStringExtra("loadurl"));
        }
        // Opening the documents must leave the privacy page open.
        assertFalse(page.isFinishing());
    }

    /** Opens the activity that the manifest declares as the launcher, as the home screen does. */
    private Activity startLauncher() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher activity, so the screen that opens is unambiguous.
        assertEquals(1, found.size());
        String name = found.get(0).activityInfo.name;
        // Names the component explicitly, as the launcher's intent does.
        main.setClassName(app, name);
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares characters against the CharSequence, so styled text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
