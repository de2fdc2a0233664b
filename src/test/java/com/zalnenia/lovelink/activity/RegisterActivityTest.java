package com.zalnenia.lovelink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zalnenia.lovelink.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.api.ApiProvider;
import app.api.LoginApi;

/** Registration with the stand-in's captcha and SMS code, then the automatic login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final String NEW_PHONE = "13912345678";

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
    public void registerThenLogsInAsThatUser() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        text(activity, R.id.et_username, NEW_PHONE);
        // Both password fields must hold the same value.
        text(activity, R.id.et_password, "Newpass1!");
        text(activity, R.id.et_ok_password, "Newpass1!");

        // A wrong captcha is refused with the server's message.
        String uuid = awaitCaptcha(activity);
        text(activity, R.id.et_number_code, "wrong");
        activity.findViewById(R.id.tv_get_code).performClick();
        assertEquals("图片验证码错误", AccountBackend.awaitToast());
        // A refused captcha makes the screen fetch a new one. Waiting until uuid changes keeps the
        // next answer from being read for the old captcha.
        AccountBackend.await(() -> !uuid.equals(ReflectionHelpers.getField(activity, "uuid")));

        // captchaCode gives the answer for the uuid the screen holds now.
        text(activity, R.id.et_number_code, backend.server.captchaCode(awaitCaptcha(activity)));
        activity.findViewById(R.id.tv_get_code).performClick();
        AccountBackend.await(() -> backend.server.lastSmsCode(NEW_PHONE) != null);
        text(activity, R.id.et_code, backend.server.lastSmsCode(NEW_PHONE));
        activity.findViewById(R.id.tv_login).performClick();

        Intent started = AccountBackend.awaitStarted(activity);
        assertEquals(AccountBackend.MAIN, started.getComponent().getClassName());
        assertEquals(NEW_PHONE, ApiProvider.getService(LoginApi.class).getUsername());
        // After registering, the screen finishes, so Back does not return to it.
        assertTrue(activity.isFinishing());
    }

    private static String awaitCaptcha(RegisterActivity activity) {
        // uuid stays null until the captcha answer arrives.
        AccountBackend.await(() -> ReflectionHelpers.getField(activity, "uuid") != null);
        return ReflectionHelpers.getField(activity, "uuid");
    }

    private static void text(RegisterActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }
}
