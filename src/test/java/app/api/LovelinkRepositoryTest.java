package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalnenia.lovelink.activity.AccountBackend;
import com.zalnenia.lovelink.bean.LoginInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.crypto.Sm3Util;
import app.http.model.HttpResult;
import app.net.callback.BooleanCallback;
import app.net.callback.LoginCallback;

/** The repository against the backend stand-in, called as the login screen calls it. */
@RunWith(RobolectricTestRunner.class)
public class LovelinkRepositoryTest {

    private AccountBackend backend;

    @Before
    public void setUp() {
        backend = new AccountBackend();
    }

    @After
    public void tearDown() {
        // Stops the server this test's setUp started.
        backend.stop();
    }

    @Test
    public void passwordLoginReturnsTheUsersSession() {
        Result result = login("13800000000", "Passw0rd!");

        assertNotNull(result.success);
        LzyResponse<LoginInfo> body = result.success.getBody();
        assertEquals(0, body.code);
        assertFalse(body.data.getAccessToken().isEmpty());
        assertEquals("13800000000", body.data.getMobile());
    }

    @Test
    public void wrongPasswordAnswersTheServersMessage() {
        Result result = login("13800000000", "wrong");

        // A wrong password still reaches onSuccess: the server answers a non-zero code with its
        // message and no data.
        LzyResponse<LoginInfo> body = result.success.getBody();
        assertTrue(body.code != 0);
        assertFalse(body.msg.isEmpty());
        assertNull(body.data);
    }

    @Test
    public void savedSessionAuthorizesLaterCalls() {
        LoginApi api = ApiProvider.getService(LoginApi.class);
        LoginInfo info = login("13800000000", "Passw0rd!").success.getBody().data;
        // Saving the session is what makes isLoggedIn true and lets checkPassword go out
        // authorized.
        api.saveSession(info.getMobile(), info.getUserId(), info.getAccessToken(), info.getRefreshToken(),
                info.getTenantId(), info.getMobile(), "", 0);

        // Holds either the body or the error message, whichever callback runs. If the message
        // arrives, the cast below fails and so does the test.
        final Object[] checked = new Object[1];
        // The password is checked as its lowercase hex SM3 digest, the same form used at login.
        api.checkPassword(Sm3Util.digestHex("Passw0rd!".getBytes()).toLowerCase(), new BooleanCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> response) {
                checked[0] = response.getBody();
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> response) {
                checked[0] = response.getErrorMessage();
            }
        });
        AccountBackend.await(() -> checked[0] != null);

        assertTrue(api.isLoggedIn());
        LzyResponse<?> body = (LzyResponse<?>) checked[0];
        assertEquals(0, body.code);
        assertEquals(Boolean.TRUE, body.data);
    }

    @Test
    public void unreachableBackendReachesOnError() {
        // Only the HTTP server stops, so the request fails at connection and lands in onError.
        backend.server.stop();

        Result result = login("13800000000", "Passw0rd!");

        assertNull(result.success);
        assertNotNull(result.error.getErrorMessage());
    }

    private Result login(String phone, String password) {
        Result result = new Result();
        // Only the lowercase hex SM3 digest is sent, never the plain password.
        String sm3 = Sm3Util.digestHex(password.getBytes()).toLowerCase();
        ApiProvider.getService(LoginApi.class).loginByPassword(phone, sm3, "", "", result);
        // The callbacks arrive asynchronously, so this waits for whichever comes first.
        AccountBackend.await(() -> result.success != null || result.error != null);
        return result;
    }

    private static class Result implements LoginCallback {
        HttpResult<LzyResponse<LoginInfo>> success;
        HttpResult<LzyResponse<LoginInfo>> error;

        @Override
        public void onSuccess(HttpResult<LzyResponse<LoginInfo>> response) {
            success = response;
        }

        @Override
        public void onError(HttpResult<LzyResponse<LoginInfo>> response) {
            error = response;
        }
    }
}
