package com.zalnenia.lovelink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zalnenia.lovelink.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Resetting a forgotten password through the stand-in's captcha and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveActivityTest {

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
    public void retrieveChangesThePasswordTheStandInChecks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetrieveActivity.class)
                .putExtra("phone", AccountBackend.PHONE);
        RetrieveActivity activity = Robolectric.buildActivity(RetrieveActivity.class, intent).setup().get();
        text(activity, R.id.et_password, "Reset0000!");
        text(activity, R.id.et_ok_password, "Reset0000!");
        AccountBackend.await(() -> ReflectionHelpers.getField(activity, "uuid") != null);
        text(activity, R.id.et_number_code, backend.server.captchaCode(ReflectionHelpers.getField(activity, "uuid")));

        // The phone goes out RSA-encrypted, so the code is read where the stand-in delivers it.
        String sms = smsSentBy(() -> activity.findViewById(R.id.tv_get_code).performClick());
        text(activity, R.id.et_code, sms);
        // The stand-in prints the code before it answers; the answer's toast comes first.
        AccountBackend.await(() -> "验证码已发送".equals(AccountBackend.lastToast()));
        ShadowToast.reset();
        activity.findViewById(R.id.tv_login).performClick();

        assertEquals("修改密码成功", AccountBackend.awaitToast());
        assertTrue(activity.isFinishing());
        assertEquals(0, AccountBackend.login(AccountBackend.PHONE, "Reset0000!").code);
        assertEquals("密码错误", AccountBackend.login(AccountBackend.PHONE, AccountBackend.PASSWORD).msg);
    }

    @Test
    public void forgotPasswordWithoutAValidPhoneOpensAnEmptyForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();

        RetrieveActivity activity = Robolectric.buildActivity(RetrieveActivity.class, intent).setup().get();

        assertEquals("", ((EditText) activity.findViewById(R.id.et_username)).getText().toString());
    }

    private static String smsSentBy(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Pattern code = Pattern.compile("\\[sms\\] to .*验证码为 (\\d+)");
        Matcher[] found = new Matcher[1];
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
            AccountBackend.await(() -> (found[0] = code.matcher(printed.toString())).find());
        } finally {
            System.setOut(out);
        }
        return found[0].group(1);
    }

    private static void text(RetrieveActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }
}
