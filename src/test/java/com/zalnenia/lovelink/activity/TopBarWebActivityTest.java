package com.zalnenia.lovelink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.utils.TopBarNativeWebViewProxy;
import com.zalnenia.lovelink.view.SharePopView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.api.ApiProvider;
import selector.PictureSelectorActivity;

/** native.upload on the top-bar page, answered with the picture the user chose. */
@RunWith(RobolectricTestRunner.class)
public class TopBarWebActivityTest {

    @Test
    public void galleryPictureGoesBackToThePageThatAskedForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiProvider.init(app);
        SPUtils.getInstance("elove.config").clear(true);
        Intent intent = new Intent(app, TopBarWebActivity.class).putExtra("loadurl", "https://portal.example/pages/kefu");
        TopBarWebActivity activity = Robolectric.buildActivity(TopBarWebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web);
        TopBarNativeWebViewProxy bridge = (TopBarNativeWebViewProxy) shadowOf(web).getJavascriptInterface("native");
        // A device's MIME table knows png; Robolectric's starts empty.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0};
        File picture = new File(app.getCacheDir(), "card_back.png");
        Files.write(picture.toPath(), png);

        String[] answer = new String[1];
        // The page's call blocks the bridge thread until the picture is there.
        Thread page = new Thread(() -> answer[0] = bridge.upload("2"));
        page.start();
        ShadowActivity.IntentForResult picker = null;
        long deadline = System.currentTimeMillis() + 10000;
        while (picker == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            picker = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        page.join(10000);

        assertEquals("data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP), answer[0]);
    }

    @Test
    public void shareAndDownloadFromTheBridgeThreadShowTheSheetAndOpenOnlyWebAddresses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiProvider.init(app);
        Intent intent = new Intent(app, TopBarWebActivity.class).putExtra("loadurl", "https://portal.example/pages/kefu");
        TopBarWebActivity activity = Robolectric.buildActivity(TopBarWebActivity.class, intent).setup().get();
        TopBarNativeWebViewProxy bridge = (TopBarNativeWebViewProxy) shadowOf((WebView) activity.findViewById(R.id.web)).getJavascriptInterface("native");
        // A device without an app for the address.
        shadowOf(app).checkActivities(true);

        Throwable[] failure = new Throwable[1];
        Thread page = new Thread(() -> {
            try {
                bridge.goShare("{\"title\":\"LoveLink\",\"link\":\"https://portal.example/share\"}");
                bridge.downloadFile("content://com.zalnenia.lovelink.fileprovider/files/token.xml");
                bridge.downloadFile("https://portal.example/files/policy.pdf");
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        page.start();
        page.join(10000);
        ShadowLooper.idleMainLooper();

        assertEquals(null, failure[0]);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SharePopView && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(app).checkActivities(false);
        bridge.downloadFile("content://com.zalnenia.lovelink.fileprovider/files/token.xml");
        bridge.downloadFile("https://portal.example/files/policy.pdf");
        assertEquals("https://portal.example/files/policy.pdf", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
