package com.zalnenia.lovelink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.gesture.GesturePasswordSwitchActivity;
import com.zalnenia.lovelink.activity.privacy.PrivacyActivity;
import com.zalnenia.lovelink.bean.LoginInfo;
import com.zalnenia.lovelink.bean.UpdateApkBean;
import com.zalnenia.lovelink.databinding.ActivitySettingBinding;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.zalnenia.lovelink.view.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.common.util.AppContextHolder;
import app.common.util.JsonPrefs;
import app.crypto.Sm3Util;
import app.http.model.HttpResult;
import app.net.callback.LoginCallback;

/** The settings screen as the Mine tab opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private AccountBackend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = new AccountBackend();
        app = RuntimeEnvironment.getApplication();
        // The holder gets the test's application before any screen is built.
        AppContextHolder.setAppContext(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void settingsOpensAsTheMineTabOpensItAndEachRowOpensItsScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // MineFragment's settings button calls exactly this with its activity.
        SettingActivity.launch(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
        // The generated binding class is how rows are reached by name.
        ActivitySettingBinding binding = bindingOf(settings);
        assertOpens(settings, binding.itemAccount.getRoot(), ChangePasswordActivity.class);
        assertOpens(settings, binding.itemPassword.getRoot(), GesturePasswordSwitchActivity.class);
        assertOpens(settings, binding.itemNotify.getRoot(), NewMessageActivity.class);
        assertOpens(settings, binding.itemAccountInfo.getRoot(), PrivacyActivity.class);
    }

    @Test
    public void updateRowShowsTheStandInsNewerVersionAndDownloadOpensItsLink() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ActivitySettingBinding binding = bindingOf(settings);

        binding.itemUpdate.getRoot().performClick();
        // The dialog shows only after the update check has gone to the backend and back.
        AccountBackend.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("V9.9.0", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        RecyclerView remarks = dialog.findViewById(R.id.rv_update_list);
        // The backend's seed has three remark lines, and each becomes one row.
        assertEquals(3, remarks.getAdapter().getItemCount());
        // The "download" text is the last view of update_layout.
        ViewGroup panel = (ViewGroup) remarks.getParent();
        // This depends on the layout order. Moving the download text breaks the click.
        panel.getChildAt(panel.getChildCount() - 1).performClick();
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://download.example/lovelink/lovelink-9.9.0.apk", view.getDataString());
    }

    @Test
    public void upToDateVersionReportsSo() {
        // The stand-in names the manifest's version as its current release.
        synchronized (backend.server) {
            JsonObject seed = ReflectionHelpers.getField(backend.server, "seed");
            // With the manifest's own version as the release, there is no newer one to offer.
            seed.getAsJsonObject("update").addProperty("brand", "1.0.0");
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        bindingOf(settings).itemUpdate.getRoot().performClick();

        assertEquals("已是最新版本", AccountBackend.awaitToast());
        // Only the toast shows, and no update dialog opens.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The bean is built directly, without the backend, to check forced updates alone.
        UpdateApkBean bean = new UpdateApkBean();
        bean.setBrand("9.9.0");
        bean.setRemark("a;b");
        bean.setLink("https://download.example/x.apk");
        // doUpdate true marks the update as forced, so Back must not close the dialog.
        bean.setDoUpdate(true);
        UpdateDialog dialog = new UpdateDialog(settings);
        dialog.setApkBean(bean);
        dialog.show();

        dialog.onBackPressed();

        assertTrue(dialog.isShowing());
    }

    @Test
    public void logoutReturnsToLoginAndARestartStaysLoggedOut() {
        LoginApi api = ApiProvider.getService(LoginApi.class);
        // The account is logged in through the API, not the screen, so the test starts logged in.
        LoginInfo info = login();
        api.saveSession(info.getMobile(), info.getUserId(), info.getAccessToken(), info.getRefreshToken(),
                info.getTenantId(), info.getMobile(), "", 0);
        assertTrue(api.isLoggedIn());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The button opens a popup. Idling the main looper lets it show before it is looked up.
        bindingOf(settings).actionButton.performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_sent_t).performClick();
        // Logout finishes the screen asynchronously, so the test waits for that before checking.
        AccountBackend.await(settings::isFinishing);

        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(api.isLoggedIn());
        // The stored token is cleared to an empty string, not left as it was.
        assertEquals("", JsonPrefs.getValue("TOKEN"));

        // A restart through the launcher routes to the login again.
        api.setAgreed(true);
        PrivacyActivity launcher = Robolectric.buildActivity(PrivacyActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newMessageRowsOpenTheSystemSettings() {
        NewMessageActivity screen = Robolectric.buildActivity(NewMessageActivity.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The screen's root view is the last child of the content frame.
        ViewGroup root = (ViewGroup) content.getChildAt(content.getChildCount() - 1);

        // The rows are found by position: child 1 opens notification settings and child 2 opens
        // app details.
        root.getChildAt(1).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        root.getChildAt(2).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    private static ActivitySettingBinding bindingOf(SettingActivity settings) {
        ViewGroup content = settings.findViewById(android.R.id.content);
        // The content frame's last child is the view the binding is attached to.
        return DataBindingUtil.getBinding(content.getChildAt(content.getChildCount() - 1));
    }

    private static void assertOpens(SettingActivity settings, View row, Class<?> screen) {
        row.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // The assertion message names the screen whose row failed to open.
        assertNotNull(screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private LoginInfo login() {
        // The slot gets the LoginInfo on success or the whole response on error. On error the cast
        // below throws ClassCastException, and the test stops there.
        final Object[] result = new Object[1];
        // The password is sent as its lowercase hex SM3 digest. The phone and password must match
        // an account the backend has.
        String sm3 = Sm3Util.digestHex("Passw0rd!".getBytes()).toLowerCase();
        ApiProvider.getService(LoginApi.class).loginByPassword("13800000000", sm3, "", "", new LoginCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<LoginInfo>> response) {
                result[0] = response.getBody().data;
            }

            @Override
            public void onError(HttpResult<LzyResponse<LoginInfo>> response) {
                result[0] = response;
            }
        });
        AccountBackend.await(() -> result[0] != null);
        return (LoginInfo) result[0];
    }

}
