package com.zalnenia.lovelink.activity.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnenia.lovelink.activity.AccountBackend;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.LoginActivity;
import com.zalnenia.lovelink.bean.LoginInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.zalnenia.lovelink.view.LockView;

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
import app.crypto.Sm3Util;
import app.http.model.HttpResult;
import app.net.callback.BooleanCallback;
import app.net.callback.LoginCallback;
import util.GestureStorage;

/** The gesture screens against the backend stand-in, entered as the app enters them. */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordFlowTest {

    private static final String PHONE = "13800000000";
    private static final String PASSWORD = "Passw0rd!";
    /**
     * Dots are numbered 0 to 8 row by row on a 3x3 grid. PATTERN runs along the top row and down
     * the right column; OTHER runs down the left column and along the bottom row. Both start at 0
     * and end at 8, so they differ only in between.
     */
    private static final int[] PATTERN = {0, 1, 2, 5, 8};
    private static final int[] OTHER = {0, 3, 6, 7, 8};

    private AccountBackend backend;
    private LoginApi api;

    @Before
    public void setUp() {
        backend = new AccountBackend();
        // Clears the stored gestures so state from an earlier test does not carry over.
        GestureStorage.reset();
        api = ApiProvider.getService(LoginApi.class);
        // Every test starts logged in, because the gesture requests need a session.
        signIn();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void gestureSetOnTheSwitchPageLogsInToMainActivity() {
        GesturePasswordSwitchActivity switchPage = start(GesturePasswordSwitchActivity.class, null);
        // With no gesture set, turning the switch on leads first to the login-password check.
        checkBox(switchPage).performClick();
        Intent verify = shadowOf(switchPage).getNextStartedActivity();
        assertEquals(GestureLoginPasswordSwitchActivity.class.getName(), verify.getComponent().getClassName());

        GestureLoginPasswordSwitchActivity passwordPage = start(GestureLoginPasswordSwitchActivity.class, verify);
        ((EditText) passwordPage.findViewById(R.id.et_password)).setText(PASSWORD);
        clickRow(passwordPage, "下一步");
        Intent draw = awaitStarted(passwordPage);
        GesturePasswordActivity drawPage = start(GesturePasswordActivity.class, draw);
        LockView lock = drawPage.findViewById(R.id.lockview);
        draw(lock, PATTERN);
        // The second stroke repeats the first as a confirmation.
        draw(lock, PATTERN);
        // The page finishing marks the save as complete.
        AccountBackend.await(drawPage::isFinishing);
        assertEquals("手势密码设置成功", lastToast());

        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_username)).setText(PHONE);
        login.findViewById(R.id.tv_gesture_password).performClick();
        Intent gestureLogin = awaitStarted(login);
        LoginGesturePasswordActivity gesturePage = start(LoginGesturePasswordActivity.class, gestureLogin);
        draw(gesturePage.findViewById(R.id.lockview), PATTERN);
        Intent main = awaitStarted(gesturePage);
        assertEquals("com.zalnenia.lovelink.MainActivity", main.getComponent().getClassName());
        assertTrue(api.isLoggedIn());
    }

    @Test
    public void wrongPatternIsRefused() {
        setGesture(PATTERN);
        Intent intent = new Intent().putExtra("type", 4).putExtra("phone", PHONE);
        LoginGesturePasswordActivity gesturePage = start(LoginGesturePasswordActivity.class, intent);

        draw(gesturePage.findViewById(R.id.lockview), OTHER);
        AccountBackend.await(() -> lastToast() != null);

        assertEquals("手势密码错误", lastToast());
        // A refused pattern starts nothing and keeps the page open for another try.
        assertNull(shadowOf(gesturePage).getNextStartedActivity());
        assertFalse(gesturePage.isFinishing());
    }

    @Test
    public void switchingGestureOffMakesLoginSayItIsNotEnabled() {
        setGesture(PATTERN);
        GesturePasswordSwitchActivity switchPage = start(GesturePasswordSwitchActivity.class, null);
        CheckBox box = checkBox(switchPage);
        // The switch state loads asynchronously; wait until it shows the stored gesture before
        // clicking.
        AccountBackend.await(box::isChecked);

        box.performClick();
        AccountBackend.await(() -> "手势密码开关设置成功".equals(lastToast()));
        assertEquals("手势密码开关设置成功", lastToast());
        assertFalse(box.isChecked());

        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_username)).setText(PHONE);
        login.findViewById(R.id.tv_gesture_password).performClick();
        AccountBackend.await(() -> "您暂未开启手势密码登录".equals(lastToast()));
        assertEquals("您暂未开启手势密码登录", lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void modifyRowChecksTheOldGestureThenReplacesIt() {
        setGesture(PATTERN);
        GesturePasswordSwitchActivity switchPage = start(GesturePasswordSwitchActivity.class, null);
        clickRow(switchPage, "修改手势密码");
        Intent modify = shadowOf(switchPage).getNextStartedActivity();
        assertEquals(GesturePasswordActivity.class.getName(), modify.getComponent().getClassName());
        GesturePasswordActivity drawPage = start(GesturePasswordActivity.class, modify);
        LockView lock = drawPage.findViewById(R.id.lockview);

        draw(lock, OTHER);   // not the old gesture: refused, draw the old one again
        AccountBackend.await(() -> "密码错误，请重新输入密码".equals(lastToast()));
        assertEquals("密码错误，请重新输入密码", lastToast());
        // After the right old pattern, the message changes to ask for the new one.
        draw(lock, PATTERN);
        TextView message = drawPage.findViewById(R.id.tv_message);
        AccountBackend.await(() -> "请绘制解锁图案".equals(message.getText().toString()));
        assertEquals("请绘制解锁图案", message.getText().toString());
        draw(lock, OTHER);
        draw(lock, OTHER);
        AccountBackend.await(drawPage::isFinishing);

        // The server now accepts the new pattern and refuses the old one.
        assertEquals(Boolean.TRUE, checkOnServer(OTHER));
        assertEquals(Boolean.FALSE, checkOnServer(PATTERN));
    }

    @Test
    public void forgotRowResetsTheGestureAfterTheLoginPassword() {
        setGesture(PATTERN);
        GesturePasswordSwitchActivity switchPage = start(GesturePasswordSwitchActivity.class, null);
        clickRow(switchPage, "忘记手势密码");
        Intent verify = shadowOf(switchPage).getNextStartedActivity();
        assertEquals(GestureLoginPasswordSwitchActivity.class.getName(), verify.getComponent().getClassName());
        GestureLoginPasswordSwitchActivity passwordPage = start(GestureLoginPasswordSwitchActivity.class, verify);
        ((EditText) passwordPage.findViewById(R.id.et_password)).setText(PASSWORD);
        clickRow(passwordPage, "下一步");
        GesturePasswordActivity drawPage = start(GesturePasswordActivity.class, awaitStarted(passwordPage));

        LockView lock = drawPage.findViewById(R.id.lockview);
        draw(lock, OTHER);
        draw(lock, OTHER);
        AccountBackend.await(drawPage::isFinishing);

        assertEquals(Boolean.TRUE, checkOnServer(OTHER));
    }

    // ---------------------------------------------------------------------------------------

    private void signIn() {
        // onError leaves the slot null, so a failed login never satisfies the wait.
        final LoginInfo[] info = new LoginInfo[1];
        api.loginByPassword(PHONE, digest(PASSWORD), "", "", new LoginCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<LoginInfo>> response) {
                info[0] = response.getBody().data;
            }

            @Override
            public void onError(HttpResult<LzyResponse<LoginInfo>> response) {
            }
        });
        AccountBackend.await(() -> info[0] != null);
        api.saveSession(PHONE, info[0].getUserId(), info[0].getAccessToken(), info[0].getRefreshToken(),
                info[0].getTenantId(), PHONE, "", 0);
    }

    private void setGesture(int[] dots) {
        final Object[] done = new Object[1];
        // The server receives the digest of the dots as a digit string; {0, 1, 2, 5, 8} is sent as
        // the digest of "01258".
        api.setGesturePassword(digest(pattern(dots)), new BooleanCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> response) {
                done[0] = response.getBody().data;
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> response) {
                done[0] = response.getErrorMessage();
            }
        });
        AccountBackend.await(() -> done[0] != null);
        // An error puts a String in the slot, so this assertion also fails on a request error.
        assertEquals(Boolean.TRUE, done[0]);
    }

    private Boolean checkOnServer(int[] dots) {
        final Object[] result = new Object[1];
        api.checkGesturePassword(PHONE, digest(pattern(dots)), new BooleanCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<Boolean>> response) {
                // A non-zero code counts as a refusal, so a wrong pattern yields FALSE rather than
                // whatever data came back.
                result[0] = response.getBody().code == 0 ? response.getBody().data : Boolean.FALSE;
            }

            @Override
            public void onError(HttpResult<LzyResponse<Boolean>> response) {
                result[0] = response.getErrorMessage();
            }
        });
        AccountBackend.await(() -> result[0] != null);
        // After a request error the slot holds a String, and this cast throws.
        return (Boolean) result[0];
    }

    private static String pattern(int[] dots) {
        StringBuilder sb = new StringBuilder();
        for (int dot : dots) {
            // No separator is needed because every dot is a single digit from 0 to 8.
            sb.append(dot);
        }
        return sb.toString();
    }

    private static String digest(String text) {
        return Sm3Util.digestHex(text.getBytes()).toLowerCase();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work posted during creation and resume before the test touches any views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static CheckBox checkBox(Activity activity) {
        // Returns the first CheckBox found depth first; the screen is expected to have only one.
        return (CheckBox) find(activity.getWindow().getDecorView(), CheckBox.class, null);
    }

    /** Clicks the view that shows the text (or the row holding it), as a user tapping it. */
    private static void clickRow(Activity activity, String title) {
        View view = find(activity.getWindow().getDecorView(), TextView.class, title);
        // Rows often take clicks on a container, so the walk climbs from the text to the nearest
        // ancestor with a listener. If none has one, the walk passes the decor view and the cast
        // fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, Class<?> type, String text) {
        // A null text matches any view of the type. When a text is given, the type must be
        // TextView or a subclass, or the cast throws.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Depth first, children in order; the first match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast; ToastUtils shows it in a view of its own. */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        // When the toast carries a custom view, its text is taken from the first TextView inside
        // that view.
        if (text == null && toast.getView() != null) {
            TextView view = (TextView) find(toast.getView(), TextView.class, null);
            text = view == null ? null : view.getText().toString();
        }
        return text;
    }

    /** Drags one stroke through the centres of the given dots. */
    private static void draw(LockView lock, int[] dots) {
        // Points are computed from the size, so an unlaid view would put every point in the
        // padding corner.
        assertTrue("lock view not laid out", lock.getWidth() > 0);
        // Each cell is a third of the content area. With a width of 900 and no padding, a cell is
        // 300 wide, and dot 5 (column 2, row 1) sits at x = 750, y = 450.
        float cellW = (lock.getWidth() - lock.getPaddingLeft() - lock.getPaddingRight()) / 3f;
        float cellH = (lock.getHeight() - lock.getPaddingTop() - lock.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = lock.getPaddingLeft() + cellW * (dots[i] % 3 + 0.5f);
            float y = lock.getPaddingTop() + cellH * (dots[i] / 3 + 0.5f);
            // The first point sends DOWN, the last sends UP and the rest send MOVE; a single-dot
            // pattern would send only DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The down time stays at t while each event time advances by 1 ms.
            MotionEvent event = MotionEvent.obtain(t, t + i, action, x, y, 0);
            lock.dispatchTouchEvent(event);
            event.recycle();
        }
        // Lets the view's completion callbacks run before the caller checks results.
        ShadowLooper.idleMainLooper();
    }

    private static Intent awaitStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent found is kept in the
        // slot rather than fetched again.
        AccountBackend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

}
