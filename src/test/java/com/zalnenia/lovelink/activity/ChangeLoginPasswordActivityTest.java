package com.zalnenia.lovelink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.zalnenia.lovelink.bean.LoginInfo;
import com.zalnenia.lovelink.databinding.ActivityChangeLoginPasswordLayoutBinding;
import com.zalnenia.lovelink.databinding.ActivityChangeSureLoginPasswordLayoutBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.api.ApiProvider;
import app.api.LoginApi;

/** Changing the signed-in user's password: the old one first, then the new one with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ChangeLoginPasswordActivityTest {

    private AccountBackend backend;

    @Before
    public void setUp() {
        backend = new AccountBackend();
        LoginInfo info = AccountBackend.login(AccountBackend.PHONE, AccountBackend.PASSWORD).data;
        ApiProvider.getService(LoginApi.class).saveSession(info.getMobile(), info.getUserId(), info.getAccessToken(),
                info.getRefreshToken(), info.getTenantId(), info.getMobile(), "", 0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The old password is checked on the first screen, and the new password and SMS code on the
     * second. The intent the first screen starts is handed to the second, so anything it carries
     * goes along.
     */
    @Test
    public void changedPasswordIsTheOneTheStandInChecks() {
        ChangeLoginPasswordActivity check = Robolectric.buildActivity(ChangeLoginPasswordActivity.class).setup().get();
        // The binding is read from the private field "binding" by reflection. A rename fails only
        // when the test runs, not when it compiles.
        ActivityChangeLoginPasswordLayoutBinding old = ReflectionHelpers.getField(check, "binding");
        old.passwordEdit.setText(AccountBackend.PASSWORD);
        old.confirmText.performClick();
        Intent next = AccountBackend.awaitStarted(check);
        assertEquals(ChangeSureLoginPasswordActivity.class.getName(), next.getComponent().getClassName());

        ChangeSureLoginPasswordActivity change = Robolectric.buildActivity(ChangeSureLoginPasswordActivity.class, next).setup().get();
        ActivityChangeSureLoginPasswordLayoutBinding form = ReflectionHelpers.getField(change, "binding");
        // Each checkbox shows its own field.
        form.firstCheckBox.performClick();
        // Ticking the first checkbox unmasks only the second field, and the third field stays
        // masked.
        assertTrue(form.secondEditText.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertTrue(form.thirdEditText.getTransformationMethod() instanceof PasswordTransformationMethod);

        form.secondEditText.setText("Change0000!");
        form.thirdEditText.setText("Change0000!");
        form.firstText.performClick();
        // The SMS code is sent asynchronously. Reading it before the backend has recorded one
        // would type null.
        AccountBackend.await(() -> backend.server.lastSmsCode(AccountBackend.PHONE) != null);
        form.firstEditText.setText(backend.server.lastSmsCode(AccountBackend.PHONE));
        form.secondText.performClick();

        assertEquals(AccountBackend.MAIN, AccountBackend.awaitStarted(change).getComponent().getClassName());
        // Code 0 on a fresh login with the new password shows the backend stored the change.
        assertEquals(0, AccountBackend.login(AccountBackend.PHONE, "Change0000!").code);
    }
}
