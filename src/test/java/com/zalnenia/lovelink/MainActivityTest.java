package com.zalnenia.lovelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalnenia.lovelink.activity.AccountBackend;
import com.zalnenia.lovelink.bean.LayoutTypeInfo;
import com.zalnenia.lovelink.bean.LoginInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.zalnenia.lovelink.utils.JSNativeWebViewProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.crypto.Sm3Util;
import app.http.model.HttpResult;
import app.net.callback.LoginCallback;

/**
 * The main screen after a logged-in start, its tabs built from the backend stand-in's layout types.
 * The screens are named as the manifest and the intents name them, so this compiles while the tab
 * pages are still left out of the build.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String MAIN = "com.zalnenia.lovelink.MainActivity";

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
    public void loggedInStartOpensMainAndEachTabShowsItsPage() throws Exception {
        // A stored session makes the launcher send the user to the main screen instead of login.
        logIn();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, "com.zalnenia.lovelink.activity.privacy.PrivacyActivity");
        Activity launcher = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // Once the launcher has routed the start on, it finishes itself.
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MAIN, next.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
        ViewPager pager = awaitTabs(main);

        // Tab title and page class, in tab order; index 2 is the web page, which gets a url
        // instead of layout data.
        String[][] expected = {{"首页", "HomeFragment"}, {"服务", "ServiceFragment"},
                {"商城", "WebViewFragment"}, {"保障", "GuaranteeFragment"}, {"我的", "MineFragment"}};
        LinearLayout tabs = main.findViewById(R.id.ll_tabs);
        assertEquals(expected.length, tabs.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(expected[i][0], tab.getText().toString());
            tab.performClick();
            // Runs the looper so the page switch and the fragment's resume happen before the
            // asserts.
            ShadowLooper.idleMainLooper();

            assertEquals(i, pager.getCurrentItem());
            assertTrue(tab.isSelected());
            // page() must return the fragment the pager shows, not a new one; a new one would be
            // neither resumed nor attached.
            Fragment page = page(pager, i);
            assertEquals(expected[i][1], page.getClass().getSimpleName());
            assertTrue(page.isResumed());
            assertSame(pager, page.getView().getParent());
            if (i == 2) {
                assertEquals("https://portal.example/pages/mall/index", page.getArguments().getString("url"));
            } else {
                LayoutTypeInfo data = (LayoutTypeInfo) page.getArguments().getSerializable("data");
                assertEquals(expected[i][0], data.getLayoutName());
            }
        }
    }

    @Test
    public void startOpensTheGivenTabAndSwitchesARunningMainScreen() throws Exception {
        logIn();
        Class<?> mainClass = Class.forName(MAIN);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start(Context, int) is static; 4 asks for the last tab.
        mainClass.getMethod("start", Context.class, int.class).invoke(null, caller, 4);
        Intent mine = shadowOf(app).getNextStartedActivity();
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(activityClass(mine), mine).setup();
        ViewPager pager = awaitTabs(controller.get());
        assertEquals(4, pager.getCurrentItem());

        // Starting again from the running main screen must set CLEAR_TOP and SINGLE_TOP, so the
        // same instance gets the intent.
        mainClass.getMethod("start", Context.class, int.class).invoke(null, controller.get(), 2);
        Intent mall = shadowOf(app).getNextStartedActivity();
        // Only these two flags are checked; others may be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                mall.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Delivered to the existing activity: the pager must switch without the screen being
        // recreated.
        controller.newIntent(mall);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void drawerListsTheGroupsAndSwitchesToTheChosenOne() throws Exception {
        logIn();
        Intent intent = new Intent().setClassName(app, MAIN);
        Activity main = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        awaitTabs(main);

        // openDrawer is static and takes no arguments, so it is invoked with a null target.
        Class.forName(MAIN).getMethod("openDrawer").invoke(null);
        View drawer = main.findViewById(R.id.fl_drawer);
        ListView groups = main.findViewById(R.id.lv_groups);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        AccountBackend.await(() -> groups.getAdapter() != null);
        assertEquals(3, groups.getAdapter().getCount());
        assertEquals("爱链健康", groups.getAdapter().getItem(1));

        // Position 1 with id 1; no row view is needed for the click.
        groups.performItemClick(null, 1, 1);

        assertEquals("2", ApiProvider.getService(LoginApi.class).getGrpId());
        assertEquals(View.GONE, drawer.getVisibility());
    }

    @Test
    public void webTabLogoutLeadsANewStartToLogin() throws Exception {
        logIn();
        // The tab extra opens the web page directly.
        Intent intent = new Intent().setClassName(app, MAIN).putExtra("tab", 2);
        Activity main = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        WebView web = page(awaitTabs(main), 2).getView().findViewById(R.id.webView);

        ((JSNativeWebViewProxy) shadowOf(web).getJavascriptInterface("native")).logout();

        assertTrue(main.isFinishing());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, "com.zalnenia.lovelink.activity.privacy.PrivacyActivity");
        Activity launcher = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // Logout cleared the session, so the next start from the launcher goes to login.
        assertEquals("com.zalnenia.lovelink.activity.LoginActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** Agrees to the privacy terms and logs the stand-in's user in, as the login screen does. */
    private void logIn() {
        LoginApi api = ApiProvider.getService(LoginApi.class);
        api.setAgreed(true);
        final Object[] result = new Object[1];
        // The password is sent as a lower-case hex SM3 digest, as the login screen sends it.
        api.loginByPassword("13800000000", Sm3Util.digestHex("Passw0rd!".getBytes()).toLowerCase(), "", "",
                new LoginCallback() {
                    @Override
                    public void onSuccess(HttpResult<LzyResponse<LoginInfo>> response) {
                        result[0] = response.getBody().data;
                    }

                    @Override
                    public void onError(HttpResult<LzyResponse<LoginInfo>> response) {
                        // On error the message ends the wait. The cast below then throws, which
                        // stops the test.
                        result[0] = response.getErrorMessage();
                    }
                });
        AccountBackend.await(() -> result[0] != null);
        LoginInfo info = (LoginInfo) result[0];
        api.saveSession(info.getMobile(), info.getUserId(), info.getAccessToken(), info.getRefreshToken(),
                info.getTenantId(), info.getMobile(), "", 0);
        assertTrue(api.isLoggedIn());
    }

    private static ViewPager awaitTabs(Activity main) {
        ViewPager pager = main.findViewById(R.id.vp_main);
        AccountBackend.await(() -> pager.getAdapter() != null);
        // await does not fail on timeout, so the missing adapter is reported here.
        assertNotNull("no layout types arrived", pager.getAdapter());
        // One more looper run attaches the pages before they are read.
        ShadowLooper.idleMainLooper();
        return pager;
    }

    private static Fragment page(ViewPager pager, int position) {
        if (pager.getAdapter() instanceof FragmentStatePagerAdapter) {
            return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
        }
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

}
