package com.zalnenia.lovelink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalnenia.lovelink.MainActivity;

import com.zalnenia.lovelink.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiProvider;
import app.api.LoginApi;

/** Password login against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private AccountBackend backend;

    @Before
    public void setUp() {
        backend = new AccountBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void passwordLoginReachesMainWithTheStandInsUser() {
        LoginActivity activity = AccountBackend.loginOnScreen(AccountBackend.PHONE, AccountBackend.PASSWORD);

        Intent started = AccountBackend.awaitStarted(activity);
        assertEquals(AccountBackend.MAIN, started.getComponent().getClassName());
        LoginApi api = ApiProvider.getService(LoginApi.class);
        assertEquals(AccountBackend.PHONE, api.getUsername());
        assertFalse(api.getAccessToken().isEmpty());
        // The phone is offered again on the next visit.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(AccountBackend.PHONE, ((EditText) next.findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = AccountBackend.loginOnScreen(AccountBackend.PHONE, "Wrong0000!");

        assertEquals("密码错误", AccountBackend.awaitToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneIsRefusedByTheScreen() {
        LoginActivity activity = AccountBackend.loginOnScreen("", AccountBackend.PASSWORD);
        ShadowLooper.idleMainLooper();

        assertEquals("手机号不能为空", AccountBackend.lastToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ApiProvider.getService(LoginApi.class).isLoggedIn());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText(AccountBackend.PHONE);
        activity.findViewById(R.id.tv_get_code).performClick();
        assertEquals("验证码已发送", AccountBackend.awaitToast());
        String sent = backend.server.lastSmsCode(AccountBackend.PHONE);
        String wrong = (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1);
        ((EditText) activity.findViewById(R.id.et_code)).setText(wrong);
        ((EditText) activity.findViewById(R.id.et_password)).setText(AccountBackend.PASSWORD);
        activity.findViewById(R.id.linear_read).performClick();
        ShadowToast.reset();
        activity.findViewById(R.id.tv_login).performClick();

        assertEquals("短信验证码错误", AccountBackend.awaitToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ApiProvider.getService(LoginApi.class).isLoggedIn());
    }

    @Test
    public void smsCodeRequestWithTheBackendDownLeavesTheScreenUp() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        backend.server.stop();
        ((EditText) activity.findViewById(R.id.et_username)).setText(AccountBackend.PHONE);
        activity.findViewById(R.id.tv_get_code).performClick();
        AccountBackend.awaitIdle();

        assertFalse(activity.isFinishing());
    }

    @Test
    public void groupNameShowsAfterLogin() {
        Intent started = AccountBackend.awaitStarted(AccountBackend.loginOnScreen(AccountBackend.PHONE, AccountBackend.PASSWORD));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        ViewPager pager = main.findViewById(R.id.vp_main);
        AccountBackend.await(() -> pager.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        TextView group = main.findViewById(R.id.tv_home_grpname);
        AccountBackend.await(() -> group.getText().length() > 0);

        assertEquals("爱链科技", group.getText().toString());
    }
}
