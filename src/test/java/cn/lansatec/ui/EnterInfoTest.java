package cn.lansatec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.AccountBackend;
import com.zalnenia.lovelink.activity.WebActivity;
import com.zalnenia.lovelink.bean.LoginInfo;
import com.zalnenia.lovelink.utils.NativeWebViewProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import app.api.ApiProvider;
import app.api.LoginApi;
import cn.lansatec.libproject.EnterInfoActivity;
import cn.lansatec.libproject.LiveStartActivity;
import cn.lansatec.libproject.OcrActivity;
import cn.lansatec.libproject.OcrBuilder;
import cn.lansatec.sdk.ocr.entity.CardInfo;

/**
 * The entry screens that CwLiveSdk opens before liveness, against the backend stand-in (its face
 * server reads cards with tesseract) and the OCR engine stand-in, which refuses every licence.
 * Images are drawn and encoded for real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnterInfoTest extends LiveSdkTestBase {

    /**
     * The card drawing and the OCR checks both use these two strings, so changing either one
     * changes both sides together.
     */
    private static final String NAME = "张三丰";
    /**
     * Eighteen characters with a final X. Dropping the first character gives 17, which the entry
     * screen must refuse.
     */
    private static final String ID_NUMBER = "11010119900101123X";

    @Test
    public void manualEntryGoesOnToLivenessOnlyWithAnIdNumberOfAValidLength() {
        // A null image with manual input makes the session open the entry screen first. The
        // next-started intent is that screen.
        CwLiveSdk.newInstance().startLive(app, callback(new ArrayList<>()))
                .setImg(null).setInputType(CwLiveSdk.INPUT_MANUAL).setCompareSource(CwLiveSdk.COMPARE_ID).start();
        Activity entry = openEntry(shadowOf(app).getNextStartedActivity());
        EditText name = entry.findViewById(cn.lansatec.libproject.R.id.cw_et_user_name);
        EditText id = entry.findViewById(cn.lansatec.libproject.R.id.cw_et_user_cardno);
        name.setText(NAME);

        // Seventeen characters, one short, so the click below must start nothing.
        id.setText(ID_NUMBER.substring(1));
        entry.findViewById(cn.lansatec.libproject.R.id.cw_user_info_next_button).performClick();
        assertNull(shadowOf(entry).getNextStartedActivity());
        // Past the button's guard against double taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The full eighteen characters pass, and the same click now moves on to liveness.
        id.setText(ID_NUMBER);
        entry.findViewById(cn.lansatec.libproject.R.id.cw_user_info_next_button).performClick();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(LiveStartActivity.class.getName(), next.getComponent().getClassName());
        // newInstance hands back the shared session. Reading its private fields shows what the
        // entry screen stored.
        assertEquals(NAME, ReflectionHelpers.getField(CwLiveSdk.newInstance(), "cName"));
        assertEquals(ID_NUMBER, ReflectionHelpers.getField(CwLiveSdk.newInstance(), "cId"));
        // Moving on closes the entry screen, so back does not return to it.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void pageFaceCheckByIdCardPhotoEndsAtTheRefusedOcrLicence() throws Exception {
        Activity entry = openEntry(startFaceCheck(CwLiveSdk.INPUT_OCR));

        entry.findViewById(cn.lansatec.libproject.R.id.cw_rl_ocr).performClick();
        Intent capture = shadowOf(entry).getNextStartedActivity();
        assertEquals(OcrActivity.class.getName(), capture.getComponent().getClassName());
        // setup runs the creation steps, and the licence check fails during them before any
        // capture starts.
        ActivityController<OcrActivity> ocr = Robolectric.buildActivity(OcrActivity.class, capture).setup();

        // awaitToast waits for the toast, which the screen may show off the test thread.
        assertEquals("SDK授权失败,请检查授权码", AccountBackend.awaitToast());
        assertTrue(ocr.get().isFinishing());
        // Destroyed so the finished capture screen does not outlive the test.
        ocr.pause().stop().destroy();
    }

    @Test
    public void capturedIdCardFillsNameAndIdNumberFromTheOnlineOcr() throws Exception {
        Activity entry = openEntry(startFaceCheck(CwLiveSdk.INPUT_OCR));
        entry.findViewById(cn.lansatec.libproject.R.id.cw_rl_ocr).performClick();
        Bitmap card = drawIdCard();

        // Hands the card on as the capture screen would after a shot, without running that screen.
        OcrBuilder.getCwOcrConfig().getCardCaptureCallback()
                .onCardCaptureCallback(captured(card), "");

        EditText name = entry.findViewById(cn.lansatec.libproject.R.id.cw_et_ocr_user_name);
        EditText id = entry.findViewById(cn.lansatec.libproject.R.id.cw_et_ocr_user_cardno);
        // The online OCR answers asynchronously, so the ID field is the signal that the fields
        // were filled.
        AccountBackend.await(() -> id.getText().length() > 0);
        assertEquals(NAME, name.getText().toString());
        assertEquals(ID_NUMBER, id.getText().toString());
    }

    @Test
    public void cardWithoutReadableFieldsShowsTheFailureAndLeavesTheFieldsEmpty() throws Exception {
        Activity entry = openEntry(startFaceCheck(CwLiveSdk.INPUT_OCR));
        entry.findViewById(cn.lansatec.libproject.R.id.cw_rl_ocr).performClick();
        // Same size as the drawn card but all white, so the OCR finds no field.
        Bitmap blank = Bitmap.createBitmap(640, 404, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);

        OcrBuilder.getCwOcrConfig().getCardCaptureCallback().onCardCaptureCallback(captured(blank), "");

        TextView status = entry.findViewById(cn.lansatec.libproject.R.id.cw_tv_ocr_recog_status);
        // The status is set asynchronously, once the OCR has answered.
        AccountBackend.await(() -> status.getText().length() > 0);
        assertEquals("身份证识别失败", status.getText().toString());
        // A failed read must leave the ID field untouched rather than clearing it to something
        // else.
        assertEquals("", ((EditText) entry.findViewById(cn.lansatec.libproject.R.id.cw_et_ocr_user_cardno)).getText().toString());
    }

    @Test
    public void pickedPhotoReachesTheSessionAsBase64() throws Exception {
        CwLiveSdk.newInstance().startLive(app, callback(new ArrayList<>()))
                .setImg(null).setInputType(CwLiveSdk.INPUT_GIVEN).setCompareSource(CwLiveSdk.COMPARE_PHOTO).start();
        Activity entry = openEntry(shadowOf(app).getNextStartedActivity());
        entry.findViewById(cn.lansatec.libproject.R.id.cw_rl_selectimage).performClick();
        entry.findViewById(cn.lansatec.libproject.R.id.cw_btn_choose_picture).performClick();
        // Started for a result, so the reply must come back through receiveResult with this same
        // intent.
        Intent pick = shadowOf(entry).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // The picked file is a real JPEG of the card in the app's cache directory.
        Files.write(photo.toPath(), jpeg(drawIdCard()));

        shadowOf(entry).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        entry.findViewById(cn.lansatec.libproject.R.id.cw_selectimage_next_button).performClick();

        assertEquals(LiveStartActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        String img = ReflectionHelpers.getField(CwLiveSdk.newInstance(), "img");
        // Only the standard Base64 alphabet is allowed. This rules out the line breaks that the
        // DEFAULT flag adds when encoding.
        assertTrue(img.matches("[A-Za-z0-9+/=]+"));
        byte[] sent = Base64.decode(img, Base64.DEFAULT);
        // Every JPEG starts with the bytes FF D8, so this shows that JPEG data was encoded.
        assertEquals((byte) 0xFF, sent[0]);
        assertEquals((byte) 0xD8, sent[1]);
        Bitmap shown = ((BitmapDrawable) ((ImageView) entry.findViewById(cn.lansatec.libproject.R.id.cw_iv_selectimage))
                .getDrawable()).getBitmap();
        Bitmap decoded = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // The sent image must have the shown image's size, not necessarily the picked file's.
        assertEquals(shown.getWidth(), decoded.getWidth());
        assertEquals(shown.getHeight(), decoded.getHeight());
    }

    private Activity openEntry(Intent intent) {
        // Precondition: every path into these tests must land on the entry screen.
        assertEquals(EnterInfoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EnterInfoActivity.class, intent).setup().get();
    }

    /**
     * The bridge page's checkFaceNew for the stand-in's logged-in user, asking for the name and ID
     * to be entered the given way; the screen that the face check opens.
     */
    private Intent startFaceCheck(int inputType) throws Exception {
        // The bridge call needs a saved session, so the user is logged in and the session stored
        // first.
        LoginInfo user = AccountBackend.login(AccountBackend.PHONE, AccountBackend.PASSWORD).data;
        ApiProvider.getService(LoginApi.class).saveSession(user.getMobile(), user.getUserId(), user.getAccessToken(),
                user.getRefreshToken(), user.getTenantId(), user.getMobile(), "", 0);
        Intent intent = new Intent(app, WebActivity.class).putExtra("loadurl", backend.server.baseUrl() + "/pages/bridge");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web);
        // The page registers its JavaScript bridge under the name "native".
        NativeWebViewProxy bridge = (NativeWebViewProxy) shadowOf(web).getJavascriptInterface("native");
        // These differ from NAME and ID_NUMBER, so fields filled later come from the card and not
        // from this call.
        bridge.checkFaceNew(new JSONObject()
                .put("idNo", "110101199001011234").put("name", "李四").put("inputType", inputType)
                .put("cwBaseUrl", backend.server.baseUrl() + "/face")
                .put("cwSm2Publickey", backend.server.publicKeyHex()).toString());
        // Waits for the activity that the page starts once the face check is under way.
        return AccountBackend.awaitStarted(page);
    }

    /** The front of an ID card: the name and the ID number on white, as a camera would see them. */
    private static Bitmap drawIdCard() {
        // 640 by 404 is about 1.58 to 1, close to the shape of an ID-1 card.
        Bitmap card = Bitmap.createBitmap(640, 404, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        // The y values 90, 160 and 340 are text baselines, so the rows do not overlap at 36 px
        // text.
        canvas.drawText("姓名  " + NAME, 40, 90, paint);
        canvas.drawText("性别  男    民族  汉", 40, 160, paint);
        canvas.drawText("公民身份号码  " + ID_NUMBER, 40, 340, paint);
        return card;
    }

    /** A card as the capture screen hands it on: its image, and that image as a JPEG. */
    private static CardInfo captured(Bitmap card) {
        // The image bytes and the JPEG bytes are encoded separately, so the card holds two
        // distinct arrays.
        CardInfo info = new CardInfo(0, jpeg(card), card.getWidth(), card.getHeight());
        info.setJpgData(jpeg(card));
        return info;
    }

    private static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 95 of 100 keeps the text sharp enough for the OCR.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }
}
