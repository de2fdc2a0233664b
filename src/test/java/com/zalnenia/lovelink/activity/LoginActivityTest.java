package com.zalnenia.lovelink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zalnenia.lovelink.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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
        LoginActivity activity = login(AccountBackend.PHONE, AccountBackend.PASSWORD);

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
        LoginActivity activity = login(AccountBackend.PHONE, "Wrong0000!");

        assertEquals("密码错误", AccountBackend.awaitToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneIsRefusedByTheScreen() {
        LoginActivity activity = login("", AccountBackend.PASSWORD);
        ShadowLooper.idleMainLooper();

        assertEquals("手机号不能为空", AccountBackend.lastToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ApiProvider.getService(LoginApi.class).isLoggedIn());
    }

    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.linear_read).performClick();
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }
}
